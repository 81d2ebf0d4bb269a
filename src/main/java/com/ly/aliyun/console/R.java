package com.ly.aliyun.console;

public final class R {
    private R() {
    }
}
