package com.norrario.player.task;

import java.io.File;
import java.util.Locale;

/**
 * 按扩展名判断是否为视频文件
 */
class VideoFileChecker {
	private static final String[] EXTENSIONS = { ".3gp", ".asf", ".avi", ".f4v", ".flv", ".m4v",
			".mkv", ".mov", ".mp4", ".mpeg", ".mpg", ".rm", ".rmvb", ".ts", ".webm", ".wmv" };

	static boolean isVideo(File file) {
		String name = file.getName().toLowerCase(Locale.US);
		for (String ext : EXTENSIONS) {
			if (name.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}
}
