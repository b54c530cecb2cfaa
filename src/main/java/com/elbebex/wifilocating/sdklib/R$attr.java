/*
 * Holds integer attribute IDs that the styleable offset arrays reference.
 */
package com.elbebex.wifilocating.sdklib;

/**  Attribute declarations. 
 */
public final class R$attr {
public static final int ap_connected = 0x7f010005;
public static final int state_encrypted = 0x7f01005c;
	}
