// Stand-in for the maker's launch-time reporter: the log host is not part of this build; the last times are kept.
package services;

public class Kibanaer {
    private long launchTime;
    private long optimizedLaunchTime;

    public void reportLaunchTime(long time) {
        launchTime = time;
    }

    public void reportOptimizedLaunchTime(long time) {
        optimizedLaunchTime = time;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public long getOptimizedLaunchTime() {
        return optimizedLaunchTime;
    }
}
