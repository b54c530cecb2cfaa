/*
 * Holds one parsed server answer (file MD5, download URL and CPU type) together with the
 * PlayerDownloader that created it.
 */
package com.norrario.player.task;

public class DownloadInfo {
    final PlayerDownloader downloader;
    
    public String md5,downloadUrl,cpuType;
    
    public DownloadInfo(PlayerDownloader downloader){
      this.downloader = downloader;
    }
  }
