/*
 * Reports the byte length of ApplicationCache.db in the given directory; a missing file yields 0.
 */
package com.syrilin.browser;

import java.io.File;

public class DbFileSizeSource implements CacheSizeSource {

  private String cacheDir;

  public DbFileSizeSource(String cacheDir) {
    this.cacheDir = cacheDir;
  }

  @Override
  public long getSize() {
    File databaseFile = new File(cacheDir + File.separator + "ApplicationCache.db");
    return databaseFile.length();
  }

}
