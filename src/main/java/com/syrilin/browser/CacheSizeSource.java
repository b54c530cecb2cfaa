package com.syrilin.browser;

/**
 * Source of a cache size value
 */
public interface CacheSizeSource {
  /**
   * Current size in bytes; it sets the minimum of the cache limit.
   */
  long getSize();
}
