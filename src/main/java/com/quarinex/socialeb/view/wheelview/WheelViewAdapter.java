/*
 * Supplies WheelView with its item count and with a view for each index it shows.
 */
package com.quarinex.socialeb.view.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据：条目数和第 index 项的视图
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
