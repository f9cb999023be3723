// Stand-in for the Foscam camera SDK's MotionDetectConfig (the older motion detection settings).
package com.daltavia.sdk;

public class MotionDetectConfig {
    public int isPirAlarmEnable;
    public int sensitivity;
}
