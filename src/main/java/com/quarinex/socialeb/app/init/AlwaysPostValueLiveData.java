/*
 * Overrides postValue so that every posted value reaches observers, rather than only the latest of
 * several pending posts. It does this by scheduling its own setValue on the main thread.
 */
package com.quarinex.socialeb.app.init;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.quarinex.component.util.Logger;

public class AlwaysPostValueLiveData<T> extends MutableLiveData<T> {

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void postValue(final T value) {
    Logger.debug("INITPROGRESS postValue => " + value);
    // Posts one Runnable per call, so values are delivered in posting order. setValue must run on
    // the main thread, hence the main-looper handler.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Logger.debug("INITPROGRESS setValue => " + value);
        setValue(value);
      }
    });
  }
}
