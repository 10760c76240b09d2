/*
 * Stand-in for the FingerprintIdentify library's BaseFingerprint: only its listener interface,
 * through which an identification reports its outcome. Written from this project's callers only.
 */
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
