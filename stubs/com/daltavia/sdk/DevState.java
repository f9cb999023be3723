// Stand-in for the Foscam camera SDK's DevState: the device state the app reads (infrared LED on = 1).
package com.daltavia.sdk;

public class DevState {
    public int infraLedState;
}
