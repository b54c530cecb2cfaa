package com.elbebex.wifilocating.sdk.util;

import android.content.Context;

/**
 * Looks up the app's own resources by name, as the SDK ships without an R class of its own; 0
 * when there is none.
 */
public final class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }
}
