/*
 * Base content URI from which the bookmark, history and search URIs are built.
 */
package com.syrilin.provider;

import android.net.Uri;

public class ProviderContract {
    public static final Uri contentUri = Uri.parse("content://com.syrilin_phone");
}
