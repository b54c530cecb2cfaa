/*
 * Static checks of a response's retCd against two fixed codes; a null response gives false for
 * both. Subclasses inherit them and call them unqualified.
 */
package com.fenrovio.wifikey.wifilocating.remote;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

public abstract class ResponseChecker {
	private static final String SUCESS_CODE = "0";
	private static final String CODE_SN_INVALID = "H.SEC.0099";

	/**
	 * 返回是否成功 true为成功 false为失败
	 */
	public static boolean isSuccess(DefaultJsonResponseModel response) {
		return response != null && SUCESS_CODE.equals(response.getRetCd());
	}

	public static boolean isDeviceKeyInvalid(DefaultJsonResponseModel response) {
		return (response != null && CODE_SN_INVALID.equals(response.getRetCd()));
	}
}
