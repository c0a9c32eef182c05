/*
 * WheelView calls this after its current item changes, passing the old and new index.
 */
package com.quarinex.socialeb.view.wheelview;

/**
 * 滚轮当前项变化回调
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
