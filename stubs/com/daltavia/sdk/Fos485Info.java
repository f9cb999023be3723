// Stand-in for the Foscam camera SDK type Fos485Info, named by FosSdkJNI's native signatures; the app reads none
// of its fields.
package com.daltavia.sdk;

public class Fos485Info {
}
