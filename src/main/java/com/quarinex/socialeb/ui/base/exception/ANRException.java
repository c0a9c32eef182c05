/*
 * Runtime exception whose stack trace is replaced with the main thread's stack as it stands at
 * construction.
 */
package com.quarinex.socialeb.ui.base.exception;

import android.os.Looper;

public class ANRException extends RuntimeException {

    public ANRException() {
        super("应用程序无响应");
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        this.setStackTrace(mainThread.getStackTrace());
    }
}
