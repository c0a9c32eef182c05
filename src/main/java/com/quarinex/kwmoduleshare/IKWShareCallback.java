/*
 * Five outcomes a channel can report; onShareSuccess2Wx is a success signal separate from
 * onShareSuccess.
 */
package com.quarinex.kwmoduleshare;

/**
 * A channel's report back to the panel.
 */
public interface IKWShareCallback {

    void onShareSuccess();

    void onShareSuccess2Wx();

    void onShareFail();

    void onShareCancel();

    void onShareDone();
}
