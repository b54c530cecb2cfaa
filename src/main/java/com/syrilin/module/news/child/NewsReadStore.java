/*
 * Contract for tracking which news ids were read, with methods to save and load that state through
 * a Context and to clear it.
 */
package com.syrilin.module.news.child;

import android.content.Context;

import java.util.ArrayList;

public interface NewsReadStore {
    public void save(Context context);

    public boolean isRead(Long id);

    public ArrayList<Long> load(Context context);

    public void clear();

    public void markRead(Long id);

}
