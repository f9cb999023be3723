// Stand-in for the Foscam camera SDK's native library behind the in-tree FosSdkJNI, as a Robolectric shadow
// (registered in robolectric.properties): a plain camera that logs in, reports plain device values, keeps the
// settings it is given, and sends no video. Native methods not written here return Robolectric's default (0,
// which is FOSCMDRET_OK, with nothing filled in).
package com.daltavia.sdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(FosSdkJNI.class)
public class ShadowFosSdkJNI {
    private static final Set<Integer> handles = new HashSet<>();
    private static final List<String> presets = new ArrayList<>();
    private static int nextHandle = 1;
    private static int infraLedState;
    private static String selfTestPoint = "";
    private static DevSystemTime time = new DevSystemTime();
    private static MotionDetectConfig motion = new MotionDetectConfig();
    private static MotionDetectConfig1 motion1 = new MotionDetectConfig1();
    private static OSDSetting osd = new OSDSetting();

    @Resetter
    public static void reset() {
        handles.clear();
        presets.clear();
        nextHandle = 1;
        infraLedState = 0;
        selfTestPoint = "";
        time = new DevSystemTime();
        motion = new MotionDetectConfig();
        motion1 = new MotionDetectConfig1();
        osd = new OSDSetting();
    }

    /** No native libraries to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    private static int check(int handle) {
        return handles.contains(handle) ? FosResult.FOSCMDRET_OK : FosResult.FOSCMDRET_HANDLEERR;
    }

    @Implementation
    protected static int Create(String host, String did, String user, String pwd, int maxRetryCount,
                                int reConnectInterval, int walkspace, int resolution) {
        handles.add(nextHandle);
        return nextHandle++;
    }

    @Implementation
    protected static void Release(int handle) {
        handles.remove(handle);
    }

    @Implementation
    protected static int CheckHandle(int handle, Integer support) {
        return check(handle);
    }

    @Implementation
    protected static int Login(int handle, Integer nLoginStatus, int timeout) {
        return check(handle);
    }

    @Implementation
    protected static int GetP2PMode(int handle, P2PModeInfo info) {
        info.mode = 2;
        return check(handle);
    }

    @Implementation
    protected static int GetDevInfo(int handle, int channel, DevInfo devInfo) {
        devInfo.hardwareVer = "1.0.0.0";
        devInfo.firmwareVer = "1.0.0.0";
        return check(handle);
    }

    @Implementation
    protected static int GetProductAllInfo(int handle, int channel, ProductAllInfo info) {
        info.modelName = "Stand-in camera";
        info.appVer = "1.0.0.0";
        info.reserve = new int[0];
        info.reserveFlag = new int[0];
        return check(handle);
    }

    @Implementation
    protected static int GetDevState(int handle, int channel, DevState devState) {
        devState.infraLedState = infraLedState;
        return check(handle);
    }

    @Implementation
    protected static int OpenInfraLed(int handle, int channel, Integer support) {
        infraLedState = 1;
        return check(handle);
    }

    @Implementation
    protected static int CloseInfraLed(int handle, int channel, Integer support) {
        infraLedState = 0;
        return check(handle);
    }

    /** The clock is the host's; the time settings are the last ones set. */
    @Implementation
    protected static int GetSystemTime(int handle, int channel, DevSystemTime t) {
        Calendar now = Calendar.getInstance();
        t.timeSource = time.timeSource;
        t.ntpServer = time.ntpServer;
        t.timeZone = time.timeZone;
        t.isDst = time.isDst;
        t.dst = time.dst;
        t.year = now.get(Calendar.YEAR);
        t.mon = now.get(Calendar.MONTH) + 1;
        t.day = now.get(Calendar.DAY_OF_MONTH);
        t.hour = now.get(Calendar.HOUR_OF_DAY);
        t.minute = now.get(Calendar.MINUTE);
        return check(handle);
    }

    @Implementation
    protected static int SetSystemTime(int handle, int channel, DevSystemTime t) {
        time = t;
        return check(handle);
    }

    /** The app passes the preset's name in the password slot. */
    @Implementation
    protected static int PTZAddPresetPoint(int handle, String name, int presetPoint, ResetPointList list) {
        if (!presets.contains(name)) {
            presets.add(name);
        }
        return PTZGetPresetPointList(handle, 0, list);
    }

    @Implementation
    protected static int PTZDelPresetPoint(int handle, String name, int presetPoint, ResetPointList list) {
        presets.remove(name);
        return PTZGetPresetPointList(handle, 0, list);
    }

    @Implementation
    protected static int PTZGetPresetPointList(int handle, int channel, ResetPointList list) {
        list.pointName = presets.toArray(new String[0]);
        return check(handle);
    }

    @Implementation
    protected static int PTZSetPrePointForSelfTest(int handle, String point, int presetPoint) {
        selfTestPoint = point;
        return check(handle);
    }

    @Implementation
    protected static int PTZGetPrePointForSelfTest(int handle, int presetPoint, StrData point) {
        point.str = selfTestPoint;
        return check(handle);
    }

    @Implementation
    protected static int GetMotionDetectConfig(int handle, int channel, MotionDetectConfig c) {
        c.isPirAlarmEnable = motion.isPirAlarmEnable;
        c.sensitivity = motion.sensitivity;
        return check(handle);
    }

    @Implementation
    protected static int SetMotionDetectConfig(int handle, int channel, MotionDetectConfig c) {
        motion = c;
        return check(handle);
    }

    @Implementation
    protected static int GetMotionDetectConfig1(int handle, int channel, MotionDetectConfig1 c) {
        c.isPirAlarmEnable = motion1.isPirAlarmEnable;
        c.sensitivity = motion1.sensitivity.clone();
        return check(handle);
    }

    @Implementation
    protected static int SetMotionDetectConfig1(int handle, int channel, MotionDetectConfig1 c) {
        motion1 = c;
        return check(handle);
    }

    @Implementation
    protected static int GetOSDSetting(int handle, int channel, OSDSetting s) {
        s.isEnableTimeStamp = osd.isEnableTimeStamp;
        s.isEnableDevName = osd.isEnableDevName;
        s.dispPos = osd.dispPos;
        s.isEnableOSDMask = osd.isEnableOSDMask;
        s.isEnableTempAndHumid = osd.isEnableTempAndHumid;
        return check(handle);
    }

    @Implementation
    protected static int SetOSDSetting(int handle, OSDSetting s, int channel) {
        osd = s;
        return check(handle);
    }

    /** The camera's web interface is not there. */
    @Implementation
    protected static int CallCGIRaw(int handle, String strCmd, StrData input, Integer encodeOrDecode, int timeout) {
        return FosResult.FOSCMDRET_UNSUPPORT;
    }
}
