package com.syrilin.common;

import android.os.Environment;

/**
 * 存储路径
 */
public class StoragePaths {

	/** 离线下载（图片分享等）的缓存目录，以分隔符结尾，文件名直接拼在后面 */
	public static String offlineCacheDir = Environment.getExternalStorageDirectory().getPath()
			+ "/ExampleBrowserOffline/";
}
