// Stand-in for the Foscam camera SDK's MotionDetectConfig1 (the extended motion detection settings, one
// sensitivity per area).
package com.daltavia.sdk;

public class MotionDetectConfig1 {
    public int isPirAlarmEnable;
    public int[] sensitivity = new int[1];
}
