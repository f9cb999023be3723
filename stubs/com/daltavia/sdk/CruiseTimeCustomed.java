// Stand-in for the Foscam camera SDK type CruiseTimeCustomed, named by FosSdkJNI's native signatures; the app reads none
// of its fields.
package com.daltavia.sdk;

public class CruiseTimeCustomed {
}
