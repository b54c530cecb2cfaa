package com.syrilin.common.util;

/**
 * 在后台把url下载到离线缓存目录
 */
class DownloadTask implements Runnable {

	private final String url;

	DownloadTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		String path = ApplicationUtils.downloadFile(url);
		LogUtils.debug("DownloadTask", "downloaded " + url + " -> " + path);
	}
}
