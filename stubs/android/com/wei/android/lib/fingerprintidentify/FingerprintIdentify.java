/*
 * Stand-in for the FingerprintIdentify library's FingerprintIdentify. A fingerprint sensor is a
 * device; this plain stand-in answers as a phone on which no finger is enrolled, so no
 * identification can start. Written from this project's callers only.
 */
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public FingerprintIdentify(Context context) {
    }

    public boolean isRegisteredFingerprint() {
        return false;
    }

    /**
     * Identification needs an enrolled finger. With none it does not start, and the listener is
     * never called: LoginActivity checks isRegisteredFingerprint() and then shows no prompt, and
     * its callbacks dismiss that prompt, so they must not run without it.
     */
    public void startIdentify(int maxTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
    }

    public void cancelIdentify() {
    }
}
