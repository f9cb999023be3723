// Stand-in for the Foscam camera SDK's StrData: a string the native call fills in.
package com.daltavia.sdk;

public class StrData {
    public String str;
}
