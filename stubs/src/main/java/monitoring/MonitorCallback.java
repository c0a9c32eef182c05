// Stand-in for the maker's monitor callback (crash/ANR/network reports); the monitor host is not part of this build.
package monitoring;

public class MonitorCallback {
}
