package com.fenrovio.wifikey.wifilocating;

/**
 * The keys a device uses until the service hands it its own in the sn of a reply: ak and ai are
 * the AES key and IV of the ed field, mk the key of the request sign. They are the app's
 * placeholder keys, the same that QueryApi gives.
 */
public class FallbackKeys {
	public static final String DEFAULT_AK = "YOUR_AES_KEY";
	public static final String DEFAULT_AI = "YOUR_AES_IV";
	public static final String DEFAULT_MK = "YOUR_SIGN_SALT";
}
