package com.renririo.logger;

public final class R {
    private R() {
    }
}
