// Stand-in for the maker's component library: one page of a list, and whether it replaces the list (refresh) or is appended (load more).
package com.quarinex.component.base.vm;

import java.util.ArrayList;
import java.util.List;

public class LevelList<T> {

    public enum Level {
        REFRESH, LOAD_MORE
    }

    private Level level = Level.REFRESH;
    private List<T> data = new ArrayList<>();

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean isRefresh() {
        return level == Level.REFRESH;
    }
}
