/*
 * Builds a one-line baby label from name, birth year and sex, and copies baby lists. Both bind
 * methods set the same text.
 */
package com.example.kwmodulesearch.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.example.kwmodulesearch.model.BabyInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows a baby as "name · age · boy/girl" and copies the baby list for the edit page.
 */
public class BabyBinder {

    public static void bindBabyText(BabyInfo babyInfo, TextView textView) {
        textView.setText(describe(babyInfo));
    }

    public static void bindBabyInfo(BabyInfo babyInfo, TextView textView) {
        textView.setText(describe(babyInfo));
    }

    /**
     * Null gives a new empty list. Otherwise an ArrayList copy of the element references is
     * returned, so editing the copy leaves the caller's list intact.
     */
    public static ArrayList<BabyInfo> convertBabyList(List<BabyInfo> list) {
        return list == null ? new ArrayList<BabyInfo>() : new ArrayList<>(list);
    }

    /**
     * babyInfo must not be null, because getName is called on it directly.
     */
    private static String describe(BabyInfo babyInfo) {
        StringBuilder text = new StringBuilder(TextUtils.isEmpty(babyInfo.getName()) ? "宝宝" : babyInfo.getName());
        String birthday = babyInfo.getBirthday();
        // Only the first four characters are read as a year; month and day are ignored. For
        // example, "2021-05-01" read in 2024 gives 3, shown as "3岁".
        if (birthday != null && birthday.length() >= 4 && TextUtils.isDigitsOnly(birthday.substring(0, 4))) {
            int years = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
            // A birth year equal to or after the current year gives years <= 0 and shows "未满1岁".
            text.append(" · ").append(years <= 0 ? "未满1岁" : years + "岁");
        }
        // Sex "1" or "2" adds a label; any other value, null included, adds nothing.
        if ("1".equals(babyInfo.getSex())) {
            text.append(" · 男孩");
        } else if ("2".equals(babyInfo.getSex())) {
            text.append(" · 女孩");
        }
        return text.toString();
    }
}
