// Replacement for the mdroid helper library (not served): request helpers for RxJava 1.
package com.mdroid.appbase.http;

import java.net.SocketTimeoutException;

import rx.functions.Func2;

public class ApiUtils {

    private static final int TIMEOUT_RETRIES = 3;

    /**
     * For Observable.retry: tries again, up to 3 times, only when the request timed out.
     */
    public static Func2<Integer, Throwable, Boolean> timeoutRetry() {
        return new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer count, Throwable error) {
                return count <= TIMEOUT_RETRIES && error instanceof SocketTimeoutException;
            }
        };
    }
}
