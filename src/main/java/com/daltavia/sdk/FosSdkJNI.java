/*
 * Binds Java calls to a native SDK through JNI. A static initializer first loads the dependency
 * libraries and then FosSdkJni, and every other member is a public static native declaration that
 * the JVM resolves against those loaded libraries. No Java-side state is kept. The only link
 * between calls visible here is the int handle that most declarations take first; the Create
 * variants return an int and take no handle. Besides int returns, many declarations take data
 * objects, arrays, ArrayLists or boxed Integers, and the native code fixes how each of those is
 * used.
 */
package com.daltavia.sdk;

import java.util.ArrayList;

/**
 * Holds no fields and no Java logic, so it is used only through its static members. With the
 * default JNI naming, each method binds to a C symbol built from the package, the class name and
 * the method name, for example Java_com_daltavia_sdk_FosSdkJNI_Init. Renaming the class, moving
 * the package or renaming a method therefore breaks the link at call time, not at compile time.
 * Because every method is static, the native functions receive the class reference rather than an
 * instance.
 */
public class FosSdkJNI {
    // Load each native dependency separately so one missing library does not block the rest
    static {
        try {
            // System.loadLibrary maps the bare name to a platform file name, for example
            // libfaac.so on Linux, and searches the library path for it. Loading the same library
            // again in the same class loader does nothing.
            System.loadLibrary("faac");
        } catch (UnsatisfiedLinkError e) {
            // The trace goes to standard error and the block moves on to the next try, so class
            // initialization still completes even when this library is absent.
            e.printStackTrace();
        }
        try {
            System.loadLibrary("mp4v2");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        try {
            // These two loads share one try. If openal fails, openal_aec is never attempted,
            // although the later groups still run.
            System.loadLibrary("openal");
            System.loadLibrary("openal_aec");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        try {
            // This load has its own try, so a failure here does not stop the ssl load below. The
            // order still puts crypto into the process before ssl.
            System.loadLibrary("crypto");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        try {
            // If ssl fails, p2pJni in the same try is skipped. If ssl succeeds but p2pJni fails,
            // ssl stays loaded.
            System.loadLibrary("ssl");
            System.loadLibrary("p2pJni");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        try {
            // RDTAPIs is reached only if IOTCAPIs loaded without error.
            System.loadLibrary("IOTCAPIs");
            System.loadLibrary("RDTAPIs");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        try {
            // These two prints bracket the main load. Seeing "in" without "out" means loadLibrary
            // threw, and the stack trace follows on standard error.
            System.out.println("System.loadLibrary('FosSdkJni') in");
            // Loaded last, so every dependency load above has already been attempted before this
            // library is linked.
            System.loadLibrary("FosSdkJni");
            System.out.println("System.loadLibrary('FosSdkJni') out");
        } catch (UnsatisfiedLinkError e) {
            // When this load fails the class still initializes. Each native method below then
            // throws UnsatisfiedLinkError on its first call, not here.
            e.printStackTrace();
        }
    }

    /**
     * The Java parameter list must match what the native function reads, in both order and type.
     * JNI does not check this when it binds by short name, so changing a signature without
     * changing the native side leaves arguments mismatched.
     */
    public static native int AddAccount (int handle, int channel, String account, String password, int privilege);
    public static native int AddMusicList (int handle, int channel, MusicList musicList, CurListInfo curListInfo);
    public static native int AddMultiDev (int handle, int index, MultiDevice multiDevice);
    public static native void CancelAllNetCmd (int handle);
    public static native int ChangePassword (int handle, int channel, String userName, String oldPassword, String newPassword);
    public static native int ChangeUserNameAndPwdTogether (int handle, int channel, String oldUserName, String oldPassword, String newUserName, String newPassword);
    public static native int ChangeUsrName (int handle, int channel, String userName, String newUserName);
    /**
     * Integer is immutable from Java, so an Integer argument can carry data back only through the
     * exact object the caller passed. Callers that read such a parameter after the call must keep
     * their own reference to that object.
     */
    public static native int CheckDuplexVoice (int handle, int channel, Integer duplexVoice);
    public static native int CheckHandle (int handle, Integer support);
    public static native int ClosePBVideo (int handle, int channel);
    public static native int ClearIOAlarmOutput (int handle, int channel);
    /**
     * CloseInfraLed and OpenInfraLed share a parameter list. The caller picks the direction by
     * choosing which one to call, not by passing a flag.
     */
    public static native int CloseInfraLed (int handle, int channel, Integer support);
    public static native int OpenInfraLed (int handle, int channel, Integer support);
    public static native int CloseVideo (int handle, int channel);
    public static native int CloseAudio (int handle, int channel);
    public static native int CloseTalk (int handle, int channel);
    public static native int RetainHandle (int handle, Integer support);
    /**
     * SnapFile and SnapFileNew2 take an ArrayList argument and return an int, while SnapFileNew
     * returns an ArrayList itself. The raw ArrayList type means the compiler checks nothing about
     * the element type.
     */
    public static native int SnapFile (int handle, int channel, ArrayList pictureList, Integer getType, GetSnapFileMsg getSnapFileMsg);
    public static native ArrayList SnapFileNew (int handle, int channel, Integer getType, GetSnapFileNewMsg getSnapFileMsg);
    public static native int SnapFileNew2 (int handle, int channel, ArrayList pictureList, Integer getType, GetSnapFileNewMsg getSnapFileMsg);
    /**
     * Marked deprecated, so callers get a compiler warning. It returns the list directly, while
     * SnapFile takes the same GetSnapFileMsg type and receives the list as an argument.
     */
    @Deprecated
    public static native ArrayList SnapFile2 (int handle, int channel, Integer getType, GetSnapFileMsg getSnapFileMsg);
    public static native int ChangeNetMode (int handle, int channel, int netMode);
    /**
     * CallCGIRaw and CallCGIRawAndEncode have the same parameter list, and only the bound native
     * function differs.
     */
    public static native int CallCGIRaw (int handle, String strCmd, StrData input, Integer encodeOrDecode, int timeout);
    public static native int CallCGIRawAndEncode(int handle, String strCmd, StrData input, Integer encodeOrDecode, int timeout);
    /**
     * DecSnap takes a raw image buffer and a boxed length. DecSnapPic takes a file path instead.
     */
    public static native int DecSnap (int handle, byte[] ImageBuf, Integer ImageLen);
    public static native int DecSnapPic (int handle, String filePathAndName);
    /**
     * Returns void, so a caller can see any outcome only through the StreamParamSupported object
     * passed in.
     */
    public static native void StreamParamSupported (int handle, int streamParamFlag, int targetChannel, int disconnFlag, StreamParamSupported streamParamSupported);
    public static native int GetAlarmRecordConfig (int handle, int channel, AlarmRecordConfig pdata);
	public static native int GetAudioAlarmConfig (int handle, int channel, AudioAlarmSetting pdata);
	public static native int GetAudioData (int handle, FrameData frameData);
    public static native int GetAudioData2 (int handle, FrameData frameData, Integer nBufLen);
    public static native int GetAudioVolume (int handle, int book, Integer pdata);
    public static native int GetAudioPBData (int handle, FrameData frameData, Integer nBufLen);
    public static native int GetCloudConfig (int handle, int channel, CloudConfig cloudConfig);
    public static native int GetCloudQuota (int handle, int channel, CloudConfig quotaType);
    public static native int GetCloudToken (int handle, int channel, CloudConfig token);
    public static native int GetDDNSConfig (int handle, int channel, DDNSConfig ddns);
    /**
     * Takes no handle, unlike the per-device calls around it.
     */
    public static native int GetDiscoveryState ();
    public static native int GetDeFrameLevel (int handle, int book, Integer pdata);
    public static native int GetDevInfo (int handle, int channel, DevInfo devInfo);
    public static native int GetDevName (int handle, int channel, StrData deviceName);
    public static native int GetDevState (int handle, int channel, DevState devState);
    public static native int GetEvent (int handle, FosEvet_Data eventData);
    public static native int GetFlipState (int handle, int channel, Integer number);
    public static native int GetFoscamRtmp (int handle, int channel, BaiduRtmpConfig baiduRtmpConfig);
    public static native int GetFtpConfig (int handle, int channel, FTPConfig ftpConfig);
    public static native int GetGeneratePubKey (int handle, int book, GeneratePubkey generatePubKey);
    public static native int GetH264FrmRefMode (int handle, int channel, Integer h264FrmRefMode);
    public static native int GetHDRMode (int handle, int channel, Integer pdata);
    public static native int GetHumidityAlarmConfig (int handle, int channel, HumidityAlarmConfig hmAbnConfig);
    public static native int GetHumidityState (int handle, int channel, Integer humiState);
    public static native int GetOSDSetting (int handle, int channel, OSDSetting osdSetting);
    public static native int GetInfraLedConfig (int handle, int channel, Integer pdata);
    /**
     * Here the data object comes before the channel, the reverse of most neighbouring getters.
     * Because FosImge and int are different types, a swapped call fails to compile.
     */
    public static native int GetImageSetting (int handle, FosImge pdata, int channel);
    public static native int ImageCmd (int handle, int channel, int cmd, int value);
    public static native int GetInfo4APP (int handle, Info4APP info4APP);
	public static native int GetSoftApConfig (int handle, int channel, SoftAPConfig softApData);
	public static native int GetIOAlarmConfig (int handle, int channel, IOAlarmConfig ioAlarmConfig);
    public static native int GetIpInfo (int handle, int channel, IPInfo ipInfo);
    public static native int GetLedEnableState (int handle, int channel, Integer number);
    public static native int GetLocalAlarmRecordConfig (int handle, int channel, LocalAlarmRecordConfig pdata);
    public static native int GetMJStream (int handle, int channel, StrData decGetMJDomain);
    public static native int GetMainVideoStreamType (int handle, int channel, Integer number);
    public static native int GetMusicListsName (int handle, int channel, MusicListNameList musicListsName);
    public static native int GetMusicDormantTime (int handle, int channel, Integer pdata);
    public static native int GetMusicsNameOfList (int handle, int channel, String listName, MusicList musicList);
    public static native int GetMusicPlayMode (int handle, int channel, Integer pdata);
    public static native int GetMusicPlayPath (int handle, int channel, Integer pdata);
    public static native int GetMusicPlayState (int handle, int channel, MusicPlayStateInfo musicPlayStateInfo);
    public static native int GetMirrorState (int handle, int channel, Integer number);
    public static native int GetMirrorAndFlipState (int handle, int channel, MirrorAndFlipState mirrorAndFlipState);
    public static native int GetMotionDetectConfig (int handle, int channel, MotionDetectConfig motionConfig);
    public static native int GetMotionDetectConfig1 (int handle, int channel, MotionDetectConfig1 motionConfig);
    public static native int GetMultiDevDetailInfo (int handle, int channel, int number, MultiDevice multiDevice);
    public static native int GetMultiDevList (int handle, int channel, DeviceList deviceList);
    public static native int GetNightLightState (int handle, int channel, Integer isOpen);
    public static native int GetOneKeyAlarmConfig (int handle, int channel, OneKeyAlarmConfig oneKeyConfig);
    public static native int GetOsdMaskArea (int handle, int book, OSDMaskArea osdMaskArea);
    public static native int GetOSDMask (int handle, int book, Integer pdata);
    public static native int GetPBFrameSize (int handle);
    public static native int GetP2PEnable (int handle, int book, Integer pdata);
    public static native int GetP2PInfo (int handle, int channel, P2PInfo p2pInfo);
    public static native int GetP2PMode (int handle, P2PModeInfo p2pModeInfo);
    public static native int GetPCAudioAlarmCfg (int handle, int book, Integer pdata);
    public static native int GetP2PPort (int handle, int book, Integer pdata);
    public static native int GetPPPoEConfig (int handle, int channel, PPPOEConfig pppoeConfig);
    public static native int GetPortInfo (int handle, int channel, PortInfo portInfo);
    public static native int GetPowerFreq (int handle, Integer powerFreq);
    public static native int GetProductAllInfo (int handle, int channel, ProductAllInfo productAllInfo);
    public static native int GetProductAppVer (int handle, int channel, StrData appVer);
    public static native int GetProductWifiType (int handle, int channel, Integer wifiType);
    public static native int GetProductTalkFlag (int handle, int channel, Integer talkFlag);
    public static native int GetProductZoomFlag (int handle, int channel, Integer zoomFlag);
    public static native int GetProductRs485Flag (int handle, int channel, Integer rs485Flag);
    public static native int GetProductPtFlag (int handle, int channel, Integer ptFlag);
    public static native int GetProductSdFlag (int handle, int channel, Integer sdFlag);
    public static native int GetProductWpsFlag (int handle, int channel, Integer wpsFlag);
    public static native int GetProductAudioFlag (int handle, int channel, Integer audioFlag);
    public static native int GetProductOnvifFlag (int handle, int channel, Integer onvifFlag);
	public static native int GetProductOutdoorFlag (int handle, int channel, Integer outdoorFlag);
	public static native int GetProductLanguage (int handle, int channel, Integer language);
	public static native int GetProductModel (int handle, int channel, Integer modelNum);
    public static native int GetProductModelName (int handle, int channel, StrData modelName);
    public static native int GetProductSensorType (int handle, int channel, Integer sensorType);
	public static native int GetProductIoAlarmFlag (int handle, int channel, Integer ioAlarmFlag);
    public static native int GetProductP2pFlag (int handle, int channel, Integer p2pFlag);
    public static native int GetPushConfig (int handle, int channel, PushConfig pushConfig);
    public static native int GetRatio (int handle, int channel, Integer ratio);
    /**
     * In this family, the 2 variants add a second boxed Integer after the length. The 3 variants
     * swap the byte array for a FrameData, and GetRawData3Ex also drops the int type argument.
     */
    public static native int GetRawData (int handle, byte[] imageBuffer, int type, Integer outBufLen);
    public static native int GetRawPBData2 (int handle, byte[] imageBuffer, int type, Integer outBufLen, Integer outputPbStatus);
    public static native int GetRawPBData3 (int handle, FrameData imageBuffer, int type, Integer outBufLen, Integer outputPbStatus);
    public static native int GetRawData2 (int handle, byte[] imageBuffer, int type, Integer outBufLen, Integer outputRecordStatus);
    public static native int GetRawData3 (int handle, FrameData imageBuffer, int type, Integer outBufLen, Integer outputRecordStatus);
    public static native int GetRawData3Ex (int handle, FrameData imageBuffer, Integer outBufLen, Integer outputRecordStatus);
    public static native int GetRecordList (int handle, SearchRecordPara searchRecordPara, int book, RecordList recordList);
    public static native int GetRecordList2 (int handle, SearchRecordPara searchRecordPara, int book, RecordList recordList);
    public static native int GetRecordPath (int handle, int book, RecordPath recordPath);
    public static native int GetSessionList (int handle, int book, SessionList pdata);
    public static native int GetSystemTime (int handle, int channel, DevSystemTime systemTime);
    public static native int GetSnapConfig (int handle, int channel, SnapConfig snapConfig);
    /**
     * The only declaration here that returns a String, and it takes no arguments.
     */
    public static native String GetSdkVersion ();
    public static native int GetSubVideoStreamType (int handle, int channel, Integer number);
    public static native int GetSubVideoStreamParam (int handle, int channel, VideoStreamListParam videoStreamListParam);
    /**
     * Takes two StreamParaInfo arrays rather than single objects. Their lengths are whatever the
     * caller allocates, since no length argument is passed.
     */
    public static native int GetStreamParamInfo (int handle, int version, StreamParaInfo[] mainStreamParamInfo, StreamParaInfo[] subStreamParamInfo);
    public static native int GetTemperatureAlarmConfig (int handle, int channel, TempAlarmConfig tempAlarmConfig);
    public static native int GetTemperatureState (int handle, int channel, Integer tmpState);
    public static native int GetUPnPConfig (int handle, int channel, Integer flag);
	public static native int GetUserList (int handle, int channel, UserList userList);
	public static native int GetVideoData (int handle, FrameData frameData, int nStreamBuffLen);
    public static native int GetVideoData2 (int handle, FrameData frameData, int nStreamBuffLen, Integer info);
    public static native int GetVideoPBData (int handle, FrameData frameData, int buffLen, Integer info);
    /**
     * Passes one input byte array, two output byte arrays and five boxed Integers. Positional
     * order matters because all five Integers share a type, so a swapped argument still compiles.
     */
    public static native int GetVideoYUVData (int handle, byte[] imageBuffer, byte[] outImageY, byte[] outImageU, Integer outImageYUV_W, Integer outImageYUV_H, Integer outImageYUV_S, Integer outTimeStamp, Integer outBufLen);
    /**
     * Same shape as GetVideoYUVData without two of the trailing Integers, so argument positions
     * differ between the two.
     */
    public static native int GetVideoDataViaFastDecoder (int handle, byte[] imageBuffer, byte[] outImageY, byte[] outImageU, Integer outImageYUV_W, Integer outImageYUV_H, Integer outBufLen);
    public static native int GetVideoStreamParam (int handle, int channel, VideoStreamListParam videoStreamListParam);
    public static native int GetTimingRebootConfig (int handle, int channel, TimingRebootConfig config);
    public static native int GetWifiConfig (int handle, int channel, WifiConfig wifiConfig);
	/**
	 * The first argument is named connectHandle but is the same int position as handle elsewhere.
	 */
	public static native int GetWifiList (int connectHandle, int nLastTime, int book, WifiList wifiInfo);
	public static native int GetWifiMode (int handle, int channel, Integer wifiMode);
    public static native int GetScheduleSnapConfig (int handle, int book, ScheduleSnapConfig scheduleSnapConfig);
    public static native int GetScheduleRecordConfig (int handle, int book, ScheduleRecordConfig scheduleRecordConfig);
    public static native int GetScheduleRecordStreamChn (int handle, int book, Integer streamChn);
    public static native int GetScheduleInfraLedConfig (int handle, int channel, ScheduleInfraledConfig scheduleInfraledConfig);
	public static native int GetSMTPConfig (int handle, int channel, SMTPConfig config);

    /**
     * Init, DeInit and ReInitP2P take no handle, so they act on whatever global state the native
     * library holds.
     */
    public static native int Init ();
    public static native int LocalScalePicture (String strPathIn, int size_w, int size_h, int type, int qulity, byte[] outImage, Integer outImageLen);
    public static native int LogInCGI (int handle, int channel, LoginResult loginResult);
    public static native int LogOutCGI (int handle, int channel);
    public static native int Login (int handle, Integer nLoginStatus, int timeout);
    public static native void Logout (int handle, int channel);
    /**
     * Takes image width and height and no handle.
     */
    public static native void InitH265Decoder (int img_w, int img_h);
    public static native void DeInit ();
    public static native int ReInitP2P ();
    public static native void SwitchStream (int handle, int major_minor);
    public static native int OpenVideo (int handle, int channel, int quality);
    public static native int OpenVideoEx (int handle, int channel, Integer authority, int quality);
    public static native int ExportConfig (int handle, int channel, StrData strDataParam);
    public static native int ImportConfig (int handle, int channel, String strDataParam, Integer decodeParam);
    public static native int ToolResetToFactory (int handle, int channel, int flag, String strPathIn, Integer decodeParam);
    public static native int RestoreToFactorySetting (int handle, int channel);
    /**
     * Each later Create variant keeps the earlier parameters in order and adds more. Create2
     * inserts addr, port, whiteList and rdtResolution, Create3 appends rdtPort, and Create4
     * appends isDif. Swapping adjacent int arguments still compiles.
     */
    public static native int Create (String host, String did, String user, String pwd, int MaxRetryCount, int ReConnectInterval, int walkspace, int resolution);
    public static native int Create2 (String host, String did, String user, String pwd, String addr, int port, int MaxRetryCount, int ReConnectInterval, int walkspace, String whiteList, int resolution, int rdtResolution);
    public static native int Create3 (String host, String did, String user, String pwd, String addr, int port, int MaxRetryCount, int ReConnectInterval, int walkspace, String whiteList, int resolution, int rdtResolution, int rdtPort);
    public static native int Create4 (String host, String did, String user, String pwd, String addr, int port, int MaxRetryCount, int ReConnectInterval, int walkspace, String whiteList, int resolution, int rdtResolution, int rdtPort, int isDif);
    /**
     * Returns void, so a failure here is not visible to Java.
     */
    public static native void Release (int handle);
    /**
     * MirrorVideo and FlipVideo take enable and stream rather than channel, unlike GetMirrorState
     * and GetFlipState.
     */
    public static native int MirrorVideo (int handle, int enable, int stream);
    public static native int FlipVideo (int handle, int enable, int stream);
    public static native int MstarChallenge (int handle, byte[] inputBuf, int recvBytes, byte[] output, Integer DecodeVal, int decodeInterval);
    public static native int NetSnap (int handle, int channel, byte[] ImageBuf, Integer ImageLen);
    public static native int NetSnapPicture (int handle, int channel, String filePathAndName);
    public static native int NetSnapScale (int handle, int channel, byte[] ImageBuf, Integer ImageLen, int cmd, int fmt, int width);
    public static native int DecSnapScale (int handle, byte[] ImageBuf, Integer ImageLen, int cmd, int fmt, int width);
    public static native int OpenAudio (int handle, int channel, int audioFormat);
    public static native int OpenTalk (int handle, int channel);
    /**
     * OpenPBVideoEx adds a boxed Integer between the parameter string and openType, and
     * OpenPBVideo has no such argument.
     */
    public static native int OpenPBVideo (int handle, int channel, String parameter, int openType);
    public static native int OpenPBVideoEx (int handle, int channel, String parameter, Integer cmdSerialNum, int openType);
    public static native int PausePBVideo (int handle, int channel);
    public static native int PtzCmd (int handle, int channel, int cmd);
    public static native int PushOperate (int handle, int channel, PushOperateInfo pushOperateInfo);
    public static native int PTZGet85Info (int handle, int channel, Fos485Info fos485Info);
    public static native int PTZFocus (int handle, int channel, int zoomValue);
    public static native int PTZGetCruiseCtrlMode (int handle, int channel, Integer cruiseCtrlMode);
    public static native int PTZGetCruiseLoopCnt (int handle, int channel, Integer cruiseLoopCnt);
    public static native int PTZGetCruiseMapList (int handle, int channel, CruiseMapList cruiseMapList);
    /**
     * Unlike most getters, this takes a password String before the channel.
     */
    public static native int PTZGetCruisePrePointLingerTime (int handle, String password, int channel, CruisePrePointLingerTime cruisePrePointLingerTime);
    /**
     * Here the boxed Integer comes before the channel, while PTZSetCruiseTime below takes the int
     * first and the channel last.
     */
    public static native int PTZGetCruiseTime (int handle, Integer rtimerCnt, int channel);
    public static native int PTZGetCruiseTimeCustomed (int handle, CruiseTimeCustomed cruiseTimeCustomed, int channel);
    /**
     * The guard-position getter and setter both pass ptzGuardTime as a plain int, with a StrData
     * here and a String on the setter.
     */
    public static native int PTZGetGuardPosition (int handle, StrData ptzGuardPosition, int ptzGuardTime);
    public static native int PTZGetGuardPositionBackTime (int handle, Integer ptzGuardTime, int alarmStatus);
    public static native int PTZGetPrePointForSelfTest (int handle, int presetPoint, StrData ptzPrePointForSelfTest);
    public static native int PTZGetPresetPointList (int handle, int channel, ResetPointList resetPointList);
    public static native int PTZGetSelfTestMode (int handle, int channel, Integer ptzSelfTestMode);
    public static native int PTZGetSpeed (int handle, int channel, Integer ptzSpeed);
    public static native int PTZGetCruiseMapInfo (int handle, String cruiseMapDesp, int retMode, CruiseMapInfo cruiseMapInfo);
    public static native int PTZGetZoomSpeed (int handle, int channel, Integer zoomSpeed);
    public static native int PTZZoom (int handle, int channel, int zoomValue);
    public static native int PTZSet85Info (int handle, Fos485Info fos485Info, int protocolType);
    public static native int PTZSetCruiseCtrlMode (int handle, int channel, int cruiseCtrlMode);
    public static native int PTZSetCruiseLoopCnt (int handle, int channel, int cruiseLoopCnt);
    /**
     * Several PTZ setters from here on put the data object or value before the channel, or take
     * alarmStatus in that place instead. Check each signature rather than assuming the getter's
     * order.
     */
    public static native int PTZSetCruisePrePointLingerTime (int handle, CruisePrePointLingerTime cruisePrePointLingerTime, int channel);
    public static native int PTZSetCruiseTime (int handle, int rtimerCnt, int channel);
    public static native int PTZSetCruiseTimeCustomed (int handle, CruiseTimeCustomed cruiseTimeCustomed, int channel);
    public static native int PTZSetGuardPosition (int handle, String ptzGuardPosition, int ptzGuardTime);
    public static native int PTZSetGuardPositionBackTime (int handle, int ptzGuardTime, int alarmStatus);
    public static native int PTZSetPrePointForSelfTest (int handle, String ptzPrePointForSelfTest, int presetPoint);
    public static native int PTZSetSelfTestMode (int handle, int ptzSelfTestMode, int alarmStatus);
    public static native int PTZSetSpeed (int handle, int ptzSpeed, int alarmStatus);
    public static native int PTZSetZoomSpeed (int handle, int zoomSpeed, int alarmStatus);
    /**
     * The preset, cruise-start and cruise-map-delete calls take a password String right after the
     * handle, while PTZStopCruise does not.
     */
    public static native int PTZGoToPresetPoint (int handle, String password, int ptzPresetPoint);
    public static native int PTZSetCruiseMap (int handle, CruiseMapInfo cruiseMapInfo, int channel);
    public static native int PTZAddPresetPoint (int handle, String password, int presetPoint, ResetPointList resetPointList);
    public static native int PTZDelPresetPoint (int handle, String password, int presetPoint, ResetPointList resetPointList);
    public static native int PTZDelCruiseMap (int handle, String password, int ptzDelCruiseMap);
    public static native int PTZStartCruise (int handle, String password, int ptzStartCruise);
    public static native int PTZStopCruise (int handle, int ptzStopCruise);
    public static native int SeekPBVideo (int handle, int channel, int absolute_time);
    public static native int ResumePBVideo (int handle, int channel);
    public static native int RebootSystem (int handle, int channel);
    /**
     * The first parameter is named book, not handle, though it sits in the same position.
     */
    public static native int SendTalkData (int book, byte[] outputImage, int outbufLen);
    /**
     * The trailing int is named timeout here and len in several other setters. It is positional,
     * so its meaning is set by the native side.
     */
    public static native int SetAlarmRecordConfig (int handle, AlarmRecordConfig alarmRecord, int timeout);
    public static native int SetAudioAlarmConfig (int handle, int channel, AudioAlarmSetting audioAlarmSetting);
    public static native int SetAudioVolume (int handle, int channel, int audioVolume);
    public static native int SetCloudConfig (int handle, int channel, CloudConfig cloudConfig);
    public static native int SetDeFrameLevel (int handle, int channel, int defLevel);
    public static native int SetDevName (int handle, int channel, String strID);
    /**
     * These three log setters return void and take no handle, so any error in them is invisible to
     * Java.
     */
    public static native void SetFoscamP2PLogLevel (int logLevel);
    public static native void SetFoscamP2PLogPath (String strPathIn, int logLevel);
    public static native void SetTutkLogPath (String loggingFile, String loggingName, int LogLevel);
    public static native int SetPPPoEConfig (int handle, int channel, PPPOEConfig pppoeConfig);
    public static native int SetDDNSConfig (int handle, int channel, DDNSConfig ddns);
    public static native int SetOneKeyAlarmConfig (int handle, int channel, OneKeyAlarmConfig oneKeyConfig);
	/**
	 * Object-before-int order, the reverse of GetOsdMaskArea and of most Set calls that take a
	 * channel second.
	 */
	public static native int SetOsdMaskArea (int handle, OSDMaskArea osdMaskArea, int book);
	public static native int SetOSDSetting (int handle, OSDSetting pdata, int channel);
    public static native int SetFoscamRtmp (int handle, int channel, BaiduRtmpConfig baiduRtmpConfig);
    public static native int SetFtpConfig (int handle, int channel, FTPConfig ftpConfig);
    public static native int SetH264FrmRefMode (int handle, int flag, int time);
    public static native int SetHDRMode (int handle, int channel, int pdata);
    public static native int SetHumidityAlarmConfig (int handle, int channel, HumidityAlarmConfig hmAbnConfig);
    public static native int SetInfraLedConfig (int handle, int channel, int brightness);
    public static native int SetIOAlarmConfig (int handle, IOAlarmConfig ioAlarmConfig, int timeout);
    public static native int SetLocalAlarmRecordConfig (int handle, LocalAlarmRecordConfig localAlarmRecordConfig, int len);
    /**
     * SetLogLevel and SetLogPath affect the library as a whole, since neither takes a handle.
     */
    public static native void SetLogLevel (int logLevel);
    public static native void SetLogPath (String strPathIn, int fileSize);
    public static native int SetMainVideoStreamType (int handle, int channel, int streamType);
    public static native int SetMotionDetectConfig (int handle, int channel, MotionDetectConfig motionConfig);
    public static native int SetMotionDetectConfig1 (int handle, int channel, MotionDetectConfig1 motionConfig);
    public static native int SetMusicDormantTime (int handle, int channel, int pdata);
    public static native int SetMusicDefaultListRefresh (int handle, int channel);
    public static native int SetMusicPlayMode (int handle, int channel, int pdata);
    public static native int SetMusicPlayNext (int handle, int channel);
    public static native int SetMusicPlayPath (int handle, int channel, int pdata);
    public static native int SetMusicPlayPre (int handle, int channel);
    public static native int SetMusicPlayStart (int handle, int channel, MusicPlayStateInfo musicPlayStateInfo);
    public static native int SetMusicPlayStop (int handle, int channel);
    public static native int SetNightLightState (int handle, int channel, int isOpen);
    public static native int SetOSDMask (int handle, int book, int pdata);
    /**
     * SetP2PEnable and SetP2PPort share the same (handle, enable, timeout) shape, so a call to the
     * wrong one still compiles.
     */
    public static native int SetP2PEnable (int handle, int enable, int timeout);
	public static native int SetPCAudioAlarmCfg (int handle, int book, int pdata);
    public static native int SetP2PPort (int handle, int enable, int timeout);
    public static native int SetPwrFreq (int handle, int book, int powerfreq);
    public static native int SetRatio (int handle, int channel, int ratio);
    public static native int SetPortInfo (int handle, int channel, PortInfo portInfo);
    public static native int SetPushConfig (int handle, int channel, PushConfig pushConfig);
    public static native int SetRecordPath (int handle, int streamType, int recordType, RecordPath recordPath);
    public static native int SetScheduleSnapConfig (int handle, ScheduleSnapConfig scheduleSnapConfig, int channel);
    public static native int SetSnapConfig (int handle, SnapConfig snapConfig, int len);
    public static native int SetSMTPConfig (int handle, int channel, SMTPConfig config);
    /**
     * Takes two Strings after the handle and no channel.
     */
    public static native int SetHandleInfo (int handle, String encrypDevId, String strUserName);
    public static native int SetScheduleRecordConfig (int handle, ScheduleRecordConfig scheduleRecordConfig, int len);
    public static native int SetScheduleRecordStreamChn (int handle, int stream, int len);
    /**
     * The second argument is a plain int named LanDHCPFlag, passed before the IPInfo object.
     */
    public static native int SetIpInfo (int handle, int LanDHCPFlag, IPInfo ipInfo);
    public static native int SetScheduleInfraLedConfig (int handle, int channel, ScheduleInfraledConfig scheduleInfraledConfig);
    public static native int SetSoftApConfig (int handle, int channel, SoftAPConfig softApData);
    public static native int SetSubStreamFormat (int handle, int version, int memoryModel);
    public static native int SetSubVideoStreamType (int handle, int version, int streamType);
    public static native int SetSystemTime (int handle, int channel, DevSystemTime systemTime);
    public static native int SetSubVideoStreamParam (int handle, VideoStreamParam videoStreamParam, int channel);
    public static native int SetTemperatureAlarmConfig (int handle, int channel, TempAlarmConfig tempAlarmConfig);
    public static native int SetTimingRebootConfig (int handle, int channel, TimingRebootConfig config);
    public static native int SetLedEnableState (int handle, int channel, int ledEnableState);
    public static native int SetUPnPConfig (int handle, int channel, int upnpFlag);
    public static native int SetVideoStreamParam (int handle, VideoStreamParam selectVideoStreamParam, int channel);
    public static native int SetWebRtcState (int handle, int avRecLocalPort);
    public static native int SetWifiSetting (int handle, int cmd, WifiSetting wifiSetting);
    /**
     * Mixes a byte array, an int command, a file name and a final int in one call. Positional
     * mistakes between the two ints are not caught by the compiler.
     */
    public static native int SnapshotRawVideoData (int handle, byte[] ImageBuf, int cmd, String fileName, int fos_picbuff_h264);
    public static native int FwUpgrade (int handle, int channel, String strPathIn, Integer pdata);
    /**
     * AecSetHandle is the only one of this group that takes an argument. All the others take none,
     * so the handle they act on is whatever the native side holds.
     */
    public static native int AecOpenAudio ();
    public static native int AecOpenTalk ();
    public static native int AecSetHandle (int handle);
    public static native int AecQuit ();
    public static native int AecCloseAudio ();
    public static native int AecCloseTalk ();
    public static native int AecRunAlTalk ();
    public static native int AecSendTalkData ();
    /**
     * TestFtpServer and SmtpTest add a boxed Integer after the config, while TestPushServer and
     * TestCloudServer do not.
     */
    public static native int TestFtpServer (int handle, int channel, FTPConfig ftpConfig, Integer lpValue);
    public static native int SmtpTest (int handle, int channel, SMTPConfig smtpConfig, Integer lpValue);
    public static native int TestPushServer (int handle, int channel, PushConfig pushConfig);
    public static native int TestCloudServer (int handle, int channel, CloudConfig type);
    public static native int SelectCloudServer (int handle, int channel, CloudServerInfo cloudServerInfo);
    /**
     * Works on two file paths with no handle, and returns void.
     */
    public static native void TS2MP4 (String tsFilePath, String mp4FilePath, int info);
    /**
     * Takes an int buffer length alongside the StrData, unlike other StrData calls here.
     */
    public static native int UIDParse (String str, StrData struuid, int buflen);
    public static native int DelAccount (int handle, int channel, String userName);
    public static native int DelMultiDev (int handle, int channel, int number);
    public static native int DelMusicList (int handle, int channel, String listName, CurListInfo curListInfo);
    /**
     * Deprecated, so callers get a compiler warning. It returns an array built on the native side,
     * while Discovery2 takes an array argument, an int and a boxed Integer and returns an int.
     */
    @Deprecated
    public static native FosDiscovery_Node[] Discovery (Integer nDeviceCount, int timeout);
    public static native int Discovery2 (FosDiscovery_Node[] nodes, int nodeCount, Integer nodeCountOut, int timeout);
    /**
     * EZlink and StartEZlink2 share one parameter list, while StartEZlink takes an encrypwd String
     * and no host or port. StopEZlink takes no arguments.
     */
    public static native int EZlink (String host, String did, String user, int port, FosDiscovery_Node node, int timeout, int passed);
    public static native int StartEZlink (String did, String user, String encrypwd, FosDiscovery_Node node, int timeout);
    public static native int StartEZlink2 (String host, String did, String user, int port, FosDiscovery_Node node, int timeout, int passed);
    public static native int StopEZlink ();
    public static native int ReloadRecordindex (int handle, int channel);
    /**
     * StartRecord2 is StartRecord plus a long maxFileSize, the only long parameter in this class.
     */
    public static native int StartRecord (int handle, int chnIndex, String strPathIn);
    public static native int StartRecord2 (int handle, int chnIndex, String strPathIn, long maxFileSize);
    /**
     * Takes only the handle, so it has no channel argument to match StartRecord's chnIndex.
     */
    public static native int StopRecord(int handle);
    public static native int RefreshWifiList (int handle,int chnIndex);
    /**
     * RestartDiscovery and StopDiscovery take no arguments, like GetDiscoveryState, so they act on
     * library-wide state rather than a handle.
     */
    public static native int RestartDiscovery ();
    public static native int StopDiscovery ();

}
