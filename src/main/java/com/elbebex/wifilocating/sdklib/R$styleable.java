package com.elbebex.wifilocating.sdklib;

/**  Attribute declarations. 
 */
public final class R$styleable {
		/**  Attributes that can be used with a AccessPointConnectState.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AccessPointConnectState_ap_connected com.elbebex.wifilocating.sdklib:ap_connected}</code></td><td></td></tr>
           </table>
           @see #AccessPointConnectState_ap_connected
         */
public static final int[] AccessPointConnectState = {
			0x7f010005
		};
		/**
           <p>This symbol is the offset where the {@link com.elbebex.wifilocating.sdklib.R$attr#ap_connected}
           attribute's value can be found in the {@link #AccessPointConnectState} array.
        */
public static final int AccessPointConnectState_ap_connected = 0;
		/**  Attributes that can be used with a WifiEncryptionState.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #WifiEncryptionState_state_encrypted com.elbebex.wifilocating.sdklib:state_encrypted}</code></td><td></td></tr>
           </table>
           @see #WifiEncryptionState_state_encrypted
         */
public static final int[] WifiEncryptionState = {
			0x7f01005c
		};
		/**
           <p>This symbol is the offset where the {@link com.elbebex.wifilocating.sdklib.R$attr#state_encrypted}
           attribute's value can be found in the {@link #WifiEncryptionState} array.
        */
public static final int WifiEncryptionState_state_encrypted = 0;
	}
