// Stand-in for the Foscam camera SDK's ResetPointList: the PTZ preset point names.
package com.daltavia.sdk;

public class ResetPointList {
    public String[] pointName;
}
