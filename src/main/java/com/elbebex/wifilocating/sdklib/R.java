package com.elbebex.wifilocating.sdklib;

public final class R {
}
