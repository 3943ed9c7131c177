/*
 * Looks up resource ids at run time through Resources.getIdentifier in the context's own package,
 * with one thin method per resource type. Each get call creates a new RLoader around the given
 * context, and callers must check for 0 before using an id.
 */
package com.ds.commom;

import android.content.Context;

/**
 * Finds resource ids by name in the app's package (0 when absent).
 */
public class RLoader {

    private Context mContext;

    private RLoader(Context context) {
        mContext = context;
    }

    public static RLoader get(Context context) {
        return new RLoader(context);
    }

    private int find(String name, String type) {
        // getIdentifier matches on name, type and package together. Only the context's package is
        // searched, so resources of other packages are not found.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public int layout(String name) {
        return find(name, "layout");
    }

    public int id(String name) {
        return find(name, "id");
    }

    public int drawable(String name) {
        return find(name, "drawable");
    }

    public int style(String name) {
        return find(name, "style");
    }

    public int string(String name) {
        return find(name, "string");
    }

    public int color(String name) {
        return find(name, "color");
    }

    public int dimen(String name) {
        return find(name, "dimen");
    }

    public int anim(String name) {
        return find(name, "anim");
    }
}
