// Stand-in for the Foscam camera SDK's DevSystemTime: the camera clock and time settings as the app reads and
// sets them (mon counts from 1, timeZone in seconds west of UTC, dst in minutes).
package com.daltavia.sdk;

public class DevSystemTime {
    public int timeSource;
    public String ntpServer;
    public int timeZone;
    public int isDst;
    public int dst;
    public int year;
    public int mon;
    public int day;
    public int hour;
    public int minute;
}
