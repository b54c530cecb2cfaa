/*
 * Supplies a disk's available and total byte counts for cache-limit calculation.
 */
package com.syrilin.browser;

public interface DiskSpaceInfo {
  long getAvailableBytes();
  long getTotalBytes();
}
