package com.syrilin.browser;

import android.os.StatFs;

public class StatFsDiskSpaceInfo implements DiskSpaceInfo {

  private StatFs statFs;

  public StatFsDiskSpaceInfo(String dir) {
    statFs = new StatFs(dir);
  }

  @Override
  public long getAvailableBytes() {
    // The long cast makes the product 64-bit, so large volumes do not overflow int.
    return statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
  }

  @Override
  public long getTotalBytes() {
    return statFs.getBlockCount() * (long) statFs.getBlockSize();
  }

}
