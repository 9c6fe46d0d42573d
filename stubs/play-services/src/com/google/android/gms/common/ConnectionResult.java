/*
 * Stand-in for Google Play services, which runs in the Play services app of a device and is not
 * on any machine here. Not the real library: only the members this app calls, doing their work
 * through Android's own LocationManager.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
