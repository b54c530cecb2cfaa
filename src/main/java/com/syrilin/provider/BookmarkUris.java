package com.syrilin.provider;

import android.net.Uri;

/**
 * A container for adapter URIs that are specific to bookmarks.
 */
public final class BookmarkUris {

	public static final Uri bookmarks = Uri.withAppendedPath(
            ProviderContract.contentUri, "bookmarks");
	
    public static final Uri folder = Uri.withAppendedPath(bookmarks, "folder");

}
