/*
 * Content URI for searches, made by appending a segment to the base provider URI.
 */
package com.syrilin.provider;

import android.net.Uri;

public final class SearchUris {
	
	public static final Uri searches = Uri.withAppendedPath(
            ProviderContract.contentUri, "searches");

}
