/*
 * Callbacks through which a sliding layout reports page changes, scroll progress and scroll start.
 */
package com.syrilin.module.news;

public abstract interface NewsSlidingCallback {
  public abstract void onPageChanged(int newPageIndex);
  public abstract void onScrollProgress(int index, float progress);
  public abstract void onScrollStart();
}
