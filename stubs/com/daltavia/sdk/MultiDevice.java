// Stand-in for the Foscam camera SDK type MultiDevice, named by FosSdkJNI's native signatures; the app reads none
// of its fields.
package com.daltavia.sdk;

public class MultiDevice {
}
