/*
 * Stand-in for Google Play services, which runs in the Play services app of a device and is not
 * on any machine here. Not the real library: only the members this app calls, doing their work
 * through Android's own LocationManager.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that is already known, handed to its callback on the main thread. */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
