// Stand-in for alibaba's alpha start-up task library (com.alibaba.android.alpha), which no registry serves.
// A named unit of start-up work; the app runs each one itself, in order, on the calling thread.
package com.alibaba.android.alpha;

public abstract class Task {
    private final String name;

    public Task(String name) {
        this.name = name;
    }

    public abstract void run();

}
