/*
 * Startup stages in ascending order. InitProgressWaiter compares them by declaration order, so a
 * new stage must be placed by when it completes.
 */
package com.quarinex.socialeb.app.init;

public enum InitProgress {

  ACCOUNT,

  INTERNAL,

  FINISH_ALL
}
