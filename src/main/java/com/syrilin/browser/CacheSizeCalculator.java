/*
 * Derives a cache size limit from disk capacity. A DiskSpaceInfo supplies total and free bytes,
 * and computeCacheLimit turns them into a limit. The constructor then keeps the larger of a
 * quarter of that limit and the size the CacheSizeSource reports.
 */
package com.syrilin.browser;

import android.content.Context;

public class CacheSizeCalculator {

  private DiskSpaceInfo diskInfo;
  private final long diskLimit;
  private long sizeLimit;

  public CacheSizeCalculator(Context context, DiskSpaceInfo diskInfo, CacheSizeSource source) {
    this.diskInfo = diskInfo;
    diskLimit = computeDiskLimit();
    sizeLimit = Math.max(diskLimit / 4, source.getSize());
  }

  /**
   * Divides the total by 2^(floor(log10 of total MB)+1), caps the result at half the free space,
   * and rounds up to a whole MB. Example: 16384 MB total and 2048 MB free give divisor 32, so
   * min(512, 1024) = 512 MB. Invalid sizes, or a result under 1 MB, give 0.
   */
  static long computeCacheLimit(long diskTotalSize, long diskAvaiableSize) {
    if (diskTotalSize <= 0 || diskAvaiableSize <= 0 || diskAvaiableSize > diskTotalSize) {
      return 0;
    }

    long sizeInMb = diskTotalSize / (1024 * 1024);
    int cutoff = 0;
    cutoff = (int) Math.floor(Math.log10(sizeInMb));
    int divisor = 2 << cutoff;
    long cacheSize = (long) (diskTotalSize / divisor);
    long availableLimitSize = diskAvaiableSize / 2;
    long finalLimitSize = (long) Math.min(Math.floor(cacheSize), Math.floor(availableLimitSize));

    if (finalLimitSize < 1024 * 1024) {
      return 0;
    } else {
      long absLimitInMb = (long) (finalLimitSize / (1024 * 1024));
      long absLimitInByte = 0;

      if (finalLimitSize % (1024 * 1024) != 0) {
        absLimitInByte = (absLimitInMb + 1) * 1024 * 1024;
      } else {
        absLimitInByte = (absLimitInMb) * 1024 * 1024;
      }
      return absLimitInByte;
    }

  }

  private long computeDiskLimit() {
    long remaining = diskInfo.getAvailableBytes();
    long total = diskInfo.getTotalBytes();

    return computeCacheLimit(total, remaining);
  }

  public long getSizeLimit() {
    return sizeLimit;
  }

}
