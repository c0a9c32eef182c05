/*
 * Runs an action once shared startup progress reaches a stage, either immediately or from a
 * one-shot observer.
 */
package com.quarinex.socialeb.app.init;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class InitProgressWaiter {

  private final MutableLiveData<InitProgress> progress;

  public InitProgressWaiter(MutableLiveData<InitProgress> progress) {
    this.progress = progress;
  }

  public void whenReached(final InitProgress target, final InitAction action) {
    InitProgress current = progress.getValue();
    // Compares stages by ordinal. If progress is already at or past the target (for example
    // INTERNAL while waiting for ACCOUNT), the action runs right away on the calling thread.
    if (current != null && current.compareTo(target) >= 0) {
      action.run();
    } else {
      progress.observeForever(new Observer<InitProgress>() {
        @Override
        public void onChanged(InitProgress initProgress) {
          // Only an exact match with the target triggers the action. The observer removes itself
          // first, so the action runs at most once.
          if (initProgress == target) {
            progress.removeObserver(this);
            action.run();
          }
        }
      });
    }
  }
}
