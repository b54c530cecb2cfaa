/*
 * A FileOutputStream that adds each written byte count to its PlayerDownloader's downloadedBytes.
 * That counter is what copyStream's progress messages read, so the percent reflects bytes already
 * handed to the file.
 */
package com.norrario.player.task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 写入文件时累计下载器的已下载字节数
 */
final class DownloadFileStream extends FileOutputStream {
  final PlayerDownloader downloader;
  public DownloadFileStream(PlayerDownloader downloader, File file) throws FileNotFoundException {
    super(file);
    this.downloader = downloader;
  }

  @Override
  public void write(byte[] buffer, int offset, int count) throws IOException {
    super.write(buffer, offset, count);
    // The counter moves only after super.write returns; a failing write throws before the count
    // changes.
    this.downloader.downloadedBytes = this.downloader.downloadedBytes + count;
  }
}
