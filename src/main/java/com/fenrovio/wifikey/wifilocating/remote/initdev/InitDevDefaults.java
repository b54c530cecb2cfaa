/*
 * Empty subclass that exposes the FallbackKeys constants, such as DEFAULT_AK, here.
 */
package com.fenrovio.wifikey.wifilocating.remote.initdev;

import com.fenrovio.wifikey.wifilocating.FallbackKeys;

public final class InitDevDefaults extends FallbackKeys {
}
