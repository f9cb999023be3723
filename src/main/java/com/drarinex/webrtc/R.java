package com.drarinex.webrtc;

public final class R {

    private R() {
    }
}
