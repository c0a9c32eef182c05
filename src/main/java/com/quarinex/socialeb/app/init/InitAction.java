/*
 * Marks a Runnable as a startup step that InitProgressWaiter runs once a given progress stage is
 * reached.
 */
package com.quarinex.socialeb.app.init;

public abstract class InitAction implements Runnable {
}
