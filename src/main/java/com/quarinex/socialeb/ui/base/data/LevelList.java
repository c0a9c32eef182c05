/*
 * Pairs a list with whether it came from a refresh or a load-more; isRefresh is false while no
 * level is set.
 */
package com.quarinex.socialeb.ui.base.data;

import java.util.Collections;
import java.util.List;

/**
 * List 泛型，带level（刷新/加载）
 */
public class LevelList<T> {

    public enum Level {REFRESH, LOAD_MORE}

    private Level level;

    private List<T> data;

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean isRefresh() {
        return level == Level.REFRESH;
    }


    public List<T> getData() {
        // Never returns null: an unset list yields an immutable empty list.
        if (data == null) {
            return Collections.emptyList();
        }
        return data;
    }
}
