package com.syrilin.provider;

import android.net.Uri;

/**
 * A container for adapter URIs that are specific to history.
 */
public class HistoryUris {
	
	public static final Uri history = Uri.withAppendedPath(
            ProviderContract.contentUri, "history");

}
