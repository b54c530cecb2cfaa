package com.pelvivia.crash;

/** 统计上传的约定 */
public final class Constants {

	/** 统计服务器地址，数据与到达统计都发往这里 */
	public static final String SEND_URL = "https://stats.example/index.php?action=session";

	/** 上传时存放（加密后）数据的表单参数名 */
	public static final String SEND_PARAM = "data";

	private Constants() {
	}
}
