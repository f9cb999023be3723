// Stand-in for the Foscam camera SDK's native library behind the in-tree FosSdkJNI, as a Robolectric shadow
// (registered in robolectric.properties). Like the real SDK it reaches a camera by its P2P UID: a handle's login
// opens a session through the TUTK stand-in (com.tutk.IOTC) to the camera logged in under that UID (the LanCamera
// stand-in) and checks the account; every call then goes to that camera as its CGI command, so the camera's state is
// what the app reads and changes, whichever way it talks to it. Video frames come as the format asked: the camera's
// H.264 stream as it gives it (format 0, and the raw reads), or its pictures decoded to RGBA (format 2). Native methods
// not written here return Robolectric's default (0, FOSCMDRET_OK, with nothing filled in); none that the live view
// (video, sound, two-way talk, PTZ, zoom), the multi-camera grid, the add-camera test screen (P2P restart, stream types
// and encoder settings), the advanced settings or the time sync call is left so.
package com.daltavia.sdk;

import com.drarinex.drarinex.host.DeviceVideoDecoder;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(FosSdkJNI.class)
public class ShadowFosSdkJNI {
    /** Handle states as CheckHandle reports them (ConnectionFoscam.handleStatus reads them). */
    static final int STATE_INIT = 0, STATE_ONLINE = 2, STATE_OFFLINE = 3, STATE_USRNAMEORPWD_ERR = 6;
    private static final Pattern TAG = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private static final class Handle {
        final String uid;
        final String user;
        String pwd;
        int sid = -1;
        int state = STATE_INIT;
        boolean video;
        boolean audio;

        Handle(String uid, String user, String pwd) {
            this.uid = uid;
            this.user = user == null ? "" : user;
            this.pwd = pwd == null ? "" : pwd;
        }
    }

    private static final Map<Integer, Handle> handles = new ConcurrentHashMap<>();
    private static final AtomicInteger nextHandle = new AtomicInteger(1);

    @Resetter
    public static void reset() {
        for (Handle h : handles.values()) {
            close(h);
        }
        handles.clear();
    }

    /** No native libraries to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int Create(String host, String did, String user, String pwd, int maxRetryCount,
                                int reConnectInterval, int walkspace, int resolution) {
        int handle = nextHandle.getAndIncrement();
        handles.put(handle, new Handle(did, user, pwd));
        return handle;
    }

    @Implementation
    protected static void Release(int handle) {
        Handle h = handles.remove(handle);
        if (h != null) {
            close(h);
        }
    }

    /** The handle's state; an online handle whose camera went away is offline. */
    @Implementation
    protected static int CheckHandle(int handle, Integer support) {
        Handle h = handles.get(handle);
        if (h == null) {
            return FosResult.FOSCMDRET_HANDLEERR;
        }
        synchronized (h) {
            if (h.state == STATE_ONLINE && IOTCAPIs.IOTC_Session_Check(h.sid, new St_SInfo()) < 0) {
                close(h);
                h.state = STATE_OFFLINE;
            }
            return h.state;
        }
    }

    /**
     * The SDK's P2P layer starts again: each logged-in handle gets a new session to its camera by UID (at the endpoint
     * the P2P service has for it now) and logs in again; the video and sound its old session carried end with it.
     */
    @Implementation
    protected static int ReInitP2P() {
        for (Handle h : handles.values()) {
            synchronized (h) {
                if (h.state != STATE_ONLINE) {
                    continue;
                }
                close(h);
                h.sid = IOTCAPIs.IOTC_Connect_ByUID(h.uid);
                int res = h.sid < 0 ? FosResult.FOSCMDRET_TIMEOUT : code(h, cgi(h, "getDevState"));
                h.state = res == FosResult.FOSCMDRET_OK ? STATE_ONLINE
                        : res == FosResult.FOSUSRRET_USRNAMEORPWD_ERR ? STATE_USRNAMEORPWD_ERR : STATE_OFFLINE;
            }
        }
        return FosResult.FOSCMDRET_OK;
    }

    @Implementation
    protected static int Login(int handle, Integer nLoginStatus, int timeout) {
        Handle h = handles.get(handle);
        if (h == null) {
            return FosResult.FOSCMDRET_HANDLEERR;
        }
        synchronized (h) {
            if (h.sid < 0) {
                h.sid = IOTCAPIs.IOTC_Connect_ByUID(h.uid);
                if (h.sid < 0) {
                    h.state = STATE_OFFLINE;
                    return FosResult.FOSCMDRET_TIMEOUT;
                }
            }
        }
        Map<String, String> answer = cgi(h, "getDevState");
        int res = code(h, answer);
        h.state = res == FosResult.FOSCMDRET_OK ? STATE_ONLINE
                : res == FosResult.FOSUSRRET_USRNAMEORPWD_ERR ? STATE_USRNAMEORPWD_ERR : STATE_OFFLINE;
        return res;
    }

    @Implementation
    protected static int Logout(int handle, int timeout) {
        Handle h = handles.get(handle);
        if (h != null) {
            close(h);
            h.state = STATE_INIT;
        }
        return FosResult.FOSCMDRET_OK;
    }

    /** Reads the handle's session under its lock, as CheckHandle does: a check beside a request would take its answer's first byte. */
    @Implementation
    protected static int GetP2PMode(int handle, P2PModeInfo info) {
        Handle h = handles.get(handle);
        St_SInfo session = new St_SInfo();
        if (h == null) {
            return FosResult.FOSCMDRET_FAILD;
        }
        synchronized (h) {
            if (IOTCAPIs.IOTC_Session_Check(h.sid, session) < 0) {
                return FosResult.FOSCMDRET_FAILD;
            }
        }
        info.mode = session.Mode;
        info.remoteIP = new String(session.RemoteIP, StandardCharsets.US_ASCII);
        return FosResult.FOSCMDRET_OK;
    }

    @Implementation
    protected static int GetDevInfo(int handle, int channel, DevInfo devInfo) {
        Map<String, String> a = cgi(handles.get(handle), "getDevInfo");
        if (ok(a)) {
            devInfo.hardwareVer = a.get("hardwareVer");
            devInfo.firmwareVer = a.get("firmwareVer");
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int GetProductAllInfo(int handle, int channel, ProductAllInfo info) {
        Map<String, String> a = cgi(handles.get(handle), "getProductAllInfo");
        if (ok(a)) {
            info.modelName = a.get("modelName");
            info.appVer = a.get("appVer");
            info.wifiType = number(a, "wifiType");
            info.p2pFlag = number(a, "p2pFlag");
            info.ptFlag = number(a, "ptFlag");
            info.audioFlag = number(a, "audioFlag");
            info.talkFlag = number(a, "talkFlag");
            info.onvifFlag = number(a, "onvifFlag");
            info.reserve = new int[0];
            info.reserveFlag = new int[0];
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int GetDevState(int handle, int channel, DevState devState) {
        Map<String, String> a = cgi(handles.get(handle), "getDevState");
        if (ok(a)) {
            devState.infraLedState = number(a, "infraLedState");
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int OpenInfraLed(int handle, int channel, Integer support) {
        return code(handles.get(handle), cgi(handles.get(handle), "openInfraLed"));
    }

    @Implementation
    protected static int CloseInfraLed(int handle, int channel, Integer support) {
        return code(handles.get(handle), cgi(handles.get(handle), "closeInfraLed"));
    }

    @Implementation
    protected static int MirrorVideo(int handle, int enable, int stream) {
        return code(handles.get(handle), cgi(handles.get(handle), "mirrorVideo", "isMirror", enable));
    }

    @Implementation
    protected static int FlipVideo(int handle, int enable, int stream) {
        return code(handles.get(handle), cgi(handles.get(handle), "flipVideo", "isFlip", enable));
    }

    @Implementation
    protected static int GetMirrorState(int handle, int channel, Integer number) {
        return value(handle, "getMirrorAndFlipSetting", "isMirror", number);
    }

    @Implementation
    protected static int GetFlipState(int handle, int channel, Integer number) {
        return value(handle, "getMirrorAndFlipSetting", "isFlip", number);
    }

    /** One value of the camera's answer to cmd, written into the app's Integer as the native side writes it. */
    private static int value(int handle, String cmd, String key, Integer out) {
        Map<String, String> a = cgi(handles.get(handle), cmd);
        if (ok(a)) {
            try {
                Field value = Integer.class.getDeclaredField("value");
                value.setAccessible(true);
                value.setInt(out, number(a, key));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return code(handles.get(handle), a);
    }

    /** The app passes the timeout second and the mode (0 auto, 1 manual) third. */
    @Implementation
    protected static int SetInfraLedConfig(int handle, int timeout, int mode) {
        return code(handles.get(handle), cgi(handles.get(handle), "setInfraLedConfig", "mode", mode));
    }

    @Implementation
    protected static int GetInfraLedConfig(int handle, int timeout, Integer mode) {
        return value(handle, "getInfraLedConfig", "mode", mode);
    }

    /** The app passes the timeout second and the port third. */
    @Implementation
    protected static int SetP2PPort(int handle, int timeout, int port) {
        return code(handles.get(handle), cgi(handles.get(handle), "setP2PPort", "p2pPort", port));
    }

    @Implementation
    protected static int GetP2PPort(int handle, int timeout, Integer port) {
        return value(handle, "getP2PPort", "p2pPort", port);
    }

    @Implementation
    protected static int RebootSystem(int handle, int timeout) {
        return code(handles.get(handle), cgi(handles.get(handle), "rebootSystem"));
    }

    /** Pan and tilt as the app numbers them (command second, timeout third): 0 right, 1 up, 2 down, 3 left, 9 stop. */
    @Implementation
    protected static int PtzCmd(int handle, int command, int timeout) {
        String[] cgi = {"ptzMoveRight", "ptzMoveUp", "ptzMoveDown", "ptzMoveLeft", null, null, null, null, null, "ptzStopRun"};
        if (command < 0 || command >= cgi.length || cgi[command] == null) {
            return FosResult.FOSCMDRET_ARGS_ERR;
        }
        return code(handles.get(handle), cgi(handles.get(handle), cgi[command]));
    }

    /** Zoom (command second, timeout third): 0 in, 1 out, 2 stop. */
    @Implementation
    protected static int PTZZoom(int handle, int command, int timeout) {
        String[] cgi = {"zoomIn", "zoomOut", "zoomStop"};
        if (command < 0 || command >= cgi.length) {
            return FosResult.FOSCMDRET_ARGS_ERR;
        }
        return code(handles.get(handle), cgi(handles.get(handle), cgi[command]));
    }

    /** The stream type (0..3) the camera's main stream sends; the app passes the timeout second. */
    @Implementation
    protected static int GetMainVideoStreamType(int handle, int timeout, Integer streamType) {
        return value(handle, "getMainVideoStreamType", "streamType", streamType);
    }

    @Implementation
    protected static int GetSubVideoStreamType(int handle, int timeout, Integer streamType) {
        return value(handle, "getSubVideoStreamType", "streamType", streamType);
    }

    /** The encoder settings of the main stream's type (the app passes the timeout third). */
    @Implementation
    protected static int SetVideoStreamParam(int handle, VideoStreamParam p, int timeout) {
        return streamParam(handle, "setVideoStreamParam", p);
    }

    @Implementation
    protected static int SetSubVideoStreamParam(int handle, VideoStreamParam p, int timeout) {
        return streamParam(handle, "setSubVideoStreamParam", p);
    }

    private static int streamParam(int handle, String cmd, VideoStreamParam p) {
        return code(handles.get(handle), cgi(handles.get(handle), cmd, "streamType", p.streamType,
                "resolution", p.resolution, "bitRate", p.bitRate, "frameRate", p.frameRate, "GOP", p.GOP, "isVBR", p.isVBR));
    }

    /** The image file at the path is sent to the camera, which installs it (progress stays 0: done). */
    @Implementation
    protected static int FwUpgrade(int handle, int channel, String strPathIn, Integer pdata) {
        String image;
        try {
            image = new String(Files.readAllBytes(Paths.get(strPathIn)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return FosResult.FOSCMDRET_ARGS_ERR;
        }
        return code(handles.get(handle), cgi(handles.get(handle), "fwUpgrade", "image", image));
    }

    /** The clock is the camera's; the time settings are the last ones set. */
    @Implementation
    protected static int GetSystemTime(int handle, int channel, DevSystemTime t) {
        Map<String, String> a = cgi(handles.get(handle), "getSystemTime");
        if (ok(a)) {
            t.timeSource = number(a, "timeSource");
            t.ntpServer = a.get("ntpServer");
            t.timeZone = number(a, "timeZone");
            t.isDst = number(a, "isDst");
            t.dst = number(a, "dst");
            t.year = number(a, "year");
            t.mon = number(a, "mon");
            t.day = number(a, "day");
            t.hour = number(a, "hour");
            t.minute = number(a, "minute");
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int SetSystemTime(int handle, int channel, DevSystemTime t) {
        return code(handles.get(handle), cgi(handles.get(handle), "setSystemTime", "timeSource", t.timeSource,
                "ntpServer", t.ntpServer, "timeZone", t.timeZone, "isDst", t.isDst, "dst", t.dst));
    }

    /** The app passes the preset's name in the password slot. */
    @Implementation
    protected static int PTZAddPresetPoint(int handle, String name, int presetPoint, ResetPointList list) {
        cgi(handles.get(handle), "ptzAddPresetPoint", "name", name);
        return PTZGetPresetPointList(handle, 0, list);
    }

    @Implementation
    protected static int PTZDelPresetPoint(int handle, String name, int presetPoint, ResetPointList list) {
        cgi(handles.get(handle), "ptzDeletePresetPoint", "name", name);
        return PTZGetPresetPointList(handle, 0, list);
    }

    @Implementation
    protected static int PTZGetPresetPointList(int handle, int channel, ResetPointList list) {
        Map<String, String> a = cgi(handles.get(handle), "getPTZPresetPointList");
        if (ok(a)) {
            list.pointName = new String[number(a, "cnt")];
            for (int i = 0; i < list.pointName.length; i++) {
                list.pointName[i] = a.get("point" + i);
            }
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int PTZGoToPresetPoint(int handle, String name, int timeout) {
        return code(handles.get(handle), cgi(handles.get(handle), "ptzGotoPresetPoint", "name", name));
    }

    @Implementation
    protected static int PTZSetSelfTestMode(int handle, int mode, int timeout) {
        return code(handles.get(handle), cgi(handles.get(handle), "setPTZSelfTestMode", "mode", mode));
    }

    @Implementation
    protected static int PTZGetSelfTestMode(int handle, int timeout, Integer mode) {
        return value(handle, "getPTZSelfTestMode", "mode", mode);
    }

    @Implementation
    protected static int PTZSetPrePointForSelfTest(int handle, String point, int presetPoint) {
        return code(handles.get(handle), cgi(handles.get(handle), "setPTZPrePointForSelfTest", "name", point));
    }

    @Implementation
    protected static int PTZGetPrePointForSelfTest(int handle, int presetPoint, StrData point) {
        Map<String, String> a = cgi(handles.get(handle), "getPTZPrePointForSelfTest");
        point.str = ok(a) ? a.get("name") : "";
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int GetMotionDetectConfig(int handle, int channel, MotionDetectConfig c) {
        Map<String, String> a = cgi(handles.get(handle), "getMotionDetectConfig");
        if (ok(a)) {
            c.isPirAlarmEnable = number(a, "isPirAlarmEnable");
            c.sensitivity = number(a, "sensitivity");
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int SetMotionDetectConfig(int handle, int channel, MotionDetectConfig c) {
        return code(handles.get(handle), cgi(handles.get(handle), "setMotionDetectConfig",
                "isPirAlarmEnable", c.isPirAlarmEnable, "sensitivity", c.sensitivity));
    }

    @Implementation
    protected static int GetMotionDetectConfig1(int handle, int channel, MotionDetectConfig1 c) {
        Map<String, String> a = cgi(handles.get(handle), "getMotionDetectConfig1");
        if (ok(a)) {
            c.isPirAlarmEnable = number(a, "isPirAlarmEnable");
            c.sensitivity = new int[] {number(a, "sensitivity1")};
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int SetMotionDetectConfig1(int handle, int channel, MotionDetectConfig1 c) {
        return code(handles.get(handle), cgi(handles.get(handle), "setMotionDetectConfig1",
                "isPirAlarmEnable", c.isPirAlarmEnable, "sensitivity1", c.sensitivity.length > 0 ? c.sensitivity[0] : 0));
    }

    @Implementation
    protected static int GetOSDSetting(int handle, int channel, OSDSetting s) {
        Map<String, String> a = cgi(handles.get(handle), "getOSDSetting");
        if (ok(a)) {
            s.isEnableTimeStamp = number(a, "isEnableTimeStamp");
            s.isEnableDevName = number(a, "isEnableDevName");
            s.dispPos = number(a, "dispPos");
            s.isEnableOSDMask = number(a, "isEnableOSDMask");
            s.isEnableTempAndHumid = number(a, "isEnableTempAndHumid");
        }
        return code(handles.get(handle), a);
    }

    @Implementation
    protected static int SetOSDSetting(int handle, OSDSetting s, int channel) {
        return code(handles.get(handle), cgi(handles.get(handle), "setOSDSetting", "isEnableTimeStamp", s.isEnableTimeStamp,
                "isEnableDevName", s.isEnableDevName, "dispPos", s.dispPos, "isEnableOSDMask", s.isEnableOSDMask,
                "isEnableTempAndHumid", s.isEnableTempAndHumid));
    }

    @Implementation
    protected static int ChangePassword(int handle, int channel, String userName, String oldPassword, String newPassword) {
        Handle h = handles.get(handle);
        Map<String, String> a = cgi(h, "changePassword", "usrName", userName, "oldPwd", oldPassword, "newPwd", newPassword);
        if (ok(a)) {
            h.pwd = newPassword;
        }
        return code(h, a);
    }

    /** strCmd is a CGI path with its query (/cgi-bin/CGIProxy.fcgi?cmd=...); the camera's answer goes into input. */
    @Implementation
    protected static int CallCGIRaw(int handle, String strCmd, StrData input, Integer encodeOrDecode, int timeout) {
        Handle h = handles.get(handle);
        int query = strCmd.indexOf('?');
        byte[] answer = request(h, query < 0 ? strCmd : strCmd.substring(query + 1));
        if (answer == null) {
            return code(h, null);
        }
        input.str = new String(answer, StandardCharsets.UTF_8);
        return FosResult.FOSCMDRET_OK;
    }

    @Implementation
    protected static int OpenVideo(int handle, int channel, int quality) {
        Handle h = handles.get(handle);
        if (h == null || h.state != STATE_ONLINE) {
            return FosResult.FOSCMDRET_NOLOGIN;
        }
        h.video = true;
        return FosResult.FOSCMDRET_OK;
    }

    @Implementation
    protected static int CloseVideo(int handle, int channel) {
        Handle h = handles.get(handle);
        if (h == null) {
            return FosResult.FOSCMDRET_HANDLEERR;
        }
        h.video = false;
        return FosResult.FOSCMDRET_OK;
    }

    @Implementation
    protected static int OpenAudio(int handle, int channel, int timeout) {
        Handle h = handles.get(handle);
        if (h == null || h.state != STATE_ONLINE) {
            return FosResult.FOSCMDRET_NOLOGIN;
        }
        h.audio = true;
        return FosResult.FOSCMDRET_OK;
    }

    @Implementation
    protected static int CloseAudio(int handle, int channel) {
        Handle h = handles.get(handle);
        if (h == null) {
            return FosResult.FOSCMDRET_HANDLEERR;
        }
        h.audio = false;
        return FosResult.FOSCMDRET_OK;
    }

    /** The camera's sound since the last call, as it sends it (8 kHz 16-bit mono PCM); none while audio is closed. */
    @Implementation
    protected static int GetAudioData(int handle, FrameData frameData) {
        Handle h = handles.get(handle);
        frameData.len = 0;
        if (h == null || h.state != STATE_ONLINE || !h.audio) {
            return FosResult.FOSCMDRET_NOLOGIN;
        }
        byte[] pcm = request(h, query(h, "getAudioFrame"));
        if (pcm == null) {
            return FosResult.FOSCMDRET_TIMEOUT;
        }
        frameData.data = pcm;
        frameData.len = pcm.length;
        frameData.mediatype = 1;
        return FosResult.FOSCMDRET_OK;
    }

    /** Two-way talk: the camera's speaker takes the phone's voice from this handle's session (timeout second). */
    @Implementation
    protected static int OpenTalk(int handle, int timeout) {
        Handle h = handles.get(handle);
        if (h == null || h.state != STATE_ONLINE) {
            return FosResult.FOSCMDRET_NOLOGIN;
        }
        return code(h, cgi(h, "openTalk"));
    }

    @Implementation
    protected static int CloseTalk(int handle, int timeout) {
        return code(handles.get(handle), cgi(handles.get(handle), "closeTalk"));
    }

    /** The microphone's first len bytes of PCM go to the camera, which plays them while this session's talk is open. */
    @Implementation
    protected static int SendTalkData(int handle, byte[] data, int len) {
        Handle h = handles.get(handle);
        if (data == null || len < 0 || len > data.length) {
            return FosResult.FOSCMDRET_ARGS_ERR;
        }
        return code(h, cgi(h, "talkData", "data", Base64.getEncoder().encodeToString(Arrays.copyOf(data, len))));
    }

    /**
     * The next frame of the opened video, about ten a second, in the format asked: 0 the camera's H.264 access unit
     * as its stream gives it (Annex B, in an array of its own length), 2 its current picture decoded to RGBA.
     */
    @Implementation
    protected static int GetVideoData2(int handle, FrameData frameData, int format, Integer info) {
        Handle h = handles.get(handle);
        frameData.len = 0;
        if (h == null || h.state != STATE_ONLINE || !h.video) {
            return FosResult.FOSCMDRET_NOLOGIN;
        }
        if (format == 0) {
            return accessUnit(h, frameData);
        }
        if (format != 2) {
            return FosResult.FOSCMDRET_ARGS_ERR;
        }
        byte[] jpeg = request(h, query(h, "snapPicture2"));
        BufferedImage image = null;
        try {
            image = jpeg == null ? null : ImageIO.read(new ByteArrayInputStream(jpeg));
        } catch (IOException ignored) {
        }
        if (image == null) {
            return FosResult.FOSCMDRET_FAILD;
        }
        int w = image.getWidth(), hgt = image.getHeight();
        byte[] rgba = frameData.data != null && frameData.data.length >= w * hgt * 4 ? frameData.data : new byte[w * hgt * 4];
        for (int y = 0, i = 0; y < hgt; y++) {
            for (int x = 0; x < w; x++, i += 4) {
                int p = image.getRGB(x, y);
                rgba[i] = (byte) (p >> 16);
                rgba[i + 1] = (byte) (p >> 8);
                rgba[i + 2] = (byte) p;
                rgba[i + 3] = (byte) 0xFF;
            }
        }
        frameData.data = rgba;
        frameData.len = w * hgt * 4;
        frameData.picWidth = w;
        frameData.picHeight = hgt;
        frameData.mediatype = 0;
        frameData.decfmt = format;
        frameData.isKey = 1;
        frameData.frameRate = 10;
        return FosResult.FOSCMDRET_OK;
    }

    /**
     * The next frame of the opened video as the camera's stream gives it (raw: its H.264 access unit, as GetVideoData2's
     * format 0). The two Integers are left as they are: the app passes shared boxed values and reads frameData.
     */
    @Implementation
    protected static int GetRawData3Ex(int handle, FrameData frameData, Integer outBufLen, Integer outputRecordStatus) {
        Handle h = handles.get(handle);
        frameData.len = 0;
        if (h == null || h.state != STATE_ONLINE || !h.video) {
            return FosResult.FOSCMDRET_NOLOGIN;
        }
        return accessUnit(h, frameData);
    }

    /** The camera's next H.264 access unit (Annex B, in an array of its own length) with its picture size. */
    private static int accessUnit(Handle h, FrameData frameData) {
        byte[] frame = request(h, query(h, "getVideoFrame"));
        int[] size = frame == null ? null : DeviceVideoDecoder.pictureSize(frame);
        if (size == null) {
            return FosResult.FOSCMDRET_FAILD;
        }
        frameData.data = frame;
        frameData.len = frame.length;
        frameData.picWidth = size[0];
        frameData.picHeight = size[1];
        frameData.mediatype = 0;
        frameData.decfmt = 0;
        frameData.isKey = 1;
        frameData.frameRate = 10;
        frameData.videobitRate = frame.length * 8 * 10;
        return FosResult.FOSCMDRET_OK;
    }

    // ---- the camera, over the handle's P2P session

    /** The session to the camera ends, and with it the video and sound it carried. */
    private static void close(Handle h) {
        synchronized (h) {
            h.video = false;
            h.audio = false;
            if (h.sid >= 0) {
                IOTCAPIs.IOTC_Session_Close(h.sid);
                h.sid = -1;
            }
        }
    }

    private static String query(Handle h, String cmd, Object... params) {
        StringBuilder q = new StringBuilder("cmd=").append(cmd);
        for (int i = 0; i < params.length; i += 2) {
            q.append('&').append(params[i]).append('=').append(encode(String.valueOf(params[i + 1])));
        }
        return q.toString();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** One request on the session (the handle's account added); null when there is no session to the camera. */
    private static byte[] request(Handle h, String query) {
        if (h == null) {
            return null;
        }
        synchronized (h) {
            if (h.sid < 0) {
                return null;
            }
            byte[] line = (query + "&usr=" + encode(h.user) + "&pwd=" + encode(h.pwd) + "\n").getBytes(StandardCharsets.UTF_8);
            if (IOTCAPIs.IOTC_Session_Write(h.sid, line, line.length, (byte) 0) < 0) {
                return null;
            }
            byte[] head = read(h.sid, 4);
            if (head == null) {
                return null;
            }
            int length = (head[0] & 0xFF) << 24 | (head[1] & 0xFF) << 16 | (head[2] & 0xFF) << 8 | head[3] & 0xFF;
            return read(h.sid, length);
        }
    }

    private static byte[] read(int sid, int length) {
        byte[] buf = new byte[length];
        for (int got = 0; got < length; ) {
            byte[] chunk = new byte[length - got];
            int n = IOTCAPIs.IOTC_Session_Read(sid, chunk, chunk.length, 3000, (byte) 0);
            if (n < 0) {
                return null;
            }
            System.arraycopy(chunk, 0, buf, got, n);
            got += n;
        }
        return buf;
    }

    /** The camera's CGI answer as tag -> text (with "result"), or null without a session. */
    private static Map<String, String> cgi(Handle h, String cmd, Object... params) {
        byte[] answer = request(h, query(h, cmd, params));
        if (answer == null) {
            return null;
        }
        Map<String, String> tags = new LinkedHashMap<>();
        Matcher m = TAG.matcher(new String(answer, StandardCharsets.UTF_8));
        while (m.find()) {
            tags.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return tags;
    }

    private static boolean ok(Map<String, String> answer) {
        return answer != null && "0".equals(answer.get("result"));
    }

    /** The SDK's result for a CGI answer. */
    private static int code(Handle h, Map<String, String> answer) {
        if (h == null) {
            return FosResult.FOSCMDRET_HANDLEERR;
        }
        if (answer == null) {
            return h.sid < 0 ? FosResult.FOSCMDRET_NOLOGIN : FosResult.FOSCMDRET_TIMEOUT;
        }
        switch (answer.getOrDefault("result", "-1")) {
            case "0":
                return FosResult.FOSCMDRET_OK;
            case "-2":
                return FosResult.FOSUSRRET_USRNAMEORPWD_ERR;
            default:
                return FosResult.FOSCMDRET_UNSUPPORT;
        }
    }

    private static int number(Map<String, String> answer, String key) {
        try {
            return Integer.parseInt(answer.get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
