/*
 * Configures a networked camera through HTTP PUT requests: FTP upload, motion-triggered snapshots,
 * NTP time and video overlays. The methods that contact the camera return an RxJava Maybe that
 * emits the status string of the last response. Each request is first sent with an empty
 * Authorization header. If it errors, a digest header is built from that error using the camera's
 * username and password, and the same request is sent once more. Setups with several steps chain
 * their PUTs with flatMap, so each step waits for the one before it and an error stops the rest.
 * Request bodies are nested Simple XML classes whose ids must match the ids written into the fixed
 * endpoint paths.
 */
package com.drarinex.drarinex.autosetup.fatCameras;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraBasicClient;
import com.drarinex.drarinex.autosetup.CameraFatClient;
import com.drarinex.drarinex.autosetup.basecameras.DigestUtil;
import com.drarinex.drarinex.autosetup.basecameras.HikvisionCamera;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/**
 * Keeps the credentials, the current Authorization value and the last FTP settings as mutable
 * fields shared by every request flow on the instance.
 */
public class HikvisionCameraType1 implements CameraFatClient.FatCamera {

    private static final String TAG = "HikvisionCameraType1";
    /**
     * Written by every request step: it is set to "" before the first attempt and to a fresh
     * digest before the retry, so a header never carries over from one step to the next.
     */
    private String authHeader = "";
    /**
     * Together with password, this is copied from the camera at construction and again in refresh;
     * both feed every digest built on a retry.
     */
    private String userName = "";
    private String password = "";
    private String serverAddress = "";
    /**
     * These four fields hold the values from the last configureFtp call and are read only while
     * that call builds its body.
     */
    private String ftpHostName = "";
    private String ftpPortNo = "";
    private String ftpUserName = "";
    private String ftpPassword = "";
    /**
     * Built from the camera's Retrofit instance, so it shares that instance's base address and
     * converters. The bodies passed to it are the Simple XML classes declared below.
     */
    protected InnerHikvisionCameraType1 api;

    private CameraBasicClient.BaseCamera camera;

    /**
     * The digest credentials are the camera's username and password. The Retrofit instance
     * supplied by the camera builds the API client.
     */
    public HikvisionCameraType1(CameraBasicClient.BaseCamera camera, String serverAddress) {

        this.camera = camera;
        this.api = camera.getRetrofit().create(InnerHikvisionCameraType1.class);
        userName = camera.getUsername();
        password = camera.getPassword();
        this.serverAddress = serverAddress;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public Maybe<String> configureWifi(WifiListAdapter.ENCRYPTION_TYPE encryption_type, String essid, String wifi_password) {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureFtp(String host, String port, String username, String password) {

        // The fields are set before the body is built, so the body always reflects this call's
        // arguments.
        ftpHostName = host;
        ftpPortNo = port;
        ftpUserName = username;
        ftpPassword = password;

        FTPNotificationList ftpNotificationList = new FTPNotificationList();
        FTPNotification ftpNotification = new FTPNotification();
        // The list sent carries only this one entry, with id 1.
        ftpNotification.id = 1;
        ftpNotification.enabled = true;
        ftpNotification.addressingFormatType = "hostname";
        ftpNotification.hostName = ftpHostName;
        ftpNotification.portNo = ftpPortNo;
        ftpNotification.userName = ftpUserName;
        ftpNotification.password = ftpPassword;
        ftpNotification.annoyFtp = false;
        ftpNotification.picArchivingInterval = 1;
        ftpNotification.picNameRuleType = "default";
        ftpNotification.uploadPicture = true;
        ftpNotification.uploadPath = new FTPNotification.UploadPath(0);
        // Only one notification is added, so the serialized list holds a single FTPNotification
        // element.
        ftpNotificationList.notifications.add(ftpNotification);

        authHeader = "";

        // The first request goes out without credentials; on failure a digest header is built from the error and the request is repeated.
        return api.putFtpNotifications(authHeader, ftpNotificationList)
                .onErrorResumeNext(new io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>() {
                    @Override
                    public MaybeSource<? extends HikvisionCamera.ResponseStatus> apply(Throwable throwable) throws Exception {
                        // The class field is named explicitly because the method parameter
                        // "password" holds the FTP password and shadows it. The camera's digest
                        // uses the password taken from getPassword, not the FTP one.
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, HikvisionCameraType1.this.password);
                        // The retry reuses the same body object. If it also fails, its error
                        // reaches the subscriber and no third attempt is made.
                        return api.putFtpNotifications(authHeader, ftpNotificationList);
                    }
                }).map(new io.reactivex.functions.Function<HikvisionCamera.ResponseStatus, String>() {
                    @Override
                    public String apply(HikvisionCamera.ResponseStatus responseStatus) throws Exception {
                        return responseStatus.statusString;
                    }
                });
    }

    @Override
    public Maybe<String> configureMotionDetection() {

        // All four request bodies are built up front and captured by the lambdas below, so
        // resubscribing resends identical bodies.
        MotionDetection motionDetection = new MotionDetection();
        motionDetection.enabled = true;
        motionDetection.enableHighlight = false;
        motionDetection.samplingInterval = "2";
        motionDetection.startTriggerTime = "500";
        motionDetection.endTriggerTime = "500";
        motionDetection.regionType = "grid";
        // Sets the grid to 18 rows by 22 columns. The gridMap string below is sent as is alongside
        // these granularities.
        motionDetection.grid = new MotionDetection.Grid("18", "22");

        motionDetection.motionDetectionLayout = new MotionDetection.MotionDetectionLayout();
        motionDetection.motionDetectionLayout.sensitivityLevel = "60";
        motionDetection.motionDetectionLayout.layout = new MotionDetection.Layout();
        motionDetection.motionDetectionLayout.layout.gridMap = "fffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffcfffffc";

        EventTrigger eventTrigger = new EventTrigger();
        // These id values must stay equal to the VMD-1 path segment in putEventTrigger, or the
        // body and the URL name different triggers.
        eventTrigger.id = "VMD-1";
        eventTrigger.eventType = "VMD";
        eventTrigger.videoInputChannelId = "1";
        eventTrigger.notificationList = new ArrayList<>();
        // This links motion events on trigger VMD-1 to FTP notification id 1, which is the entry
        // that configureFtp uploads.
        eventTrigger.notificationList.add(new EventTrigger.EventTriggerNotification("FTP", "FTP"));

        Schedule schedule = new Schedule();
        // This must match the VMD_video1 segment of the putSchedule path.
        schedule.id = "VMD_video1";
        schedule.eventType = "VMD";
        schedule.videoInputChannelId = "1";
        schedule.holidayBlockList = "";
        schedule.timeBlocks = new ArrayList<>();
        // Seven blocks, with dayOfWeek "1" through "7" and each running from 00:00 to 24:00, so
        // the schedule covers every day in full.
        schedule.timeBlocks.add(new Schedule.TimeBlock("1", new Schedule.TimeRange("00:00", "24:00")));
        schedule.timeBlocks.add(new Schedule.TimeBlock("2", new Schedule.TimeRange("00:00", "24:00")));
        schedule.timeBlocks.add(new Schedule.TimeBlock("3", new Schedule.TimeRange("00:00", "24:00")));
        schedule.timeBlocks.add(new Schedule.TimeBlock("4", new Schedule.TimeRange("00:00", "24:00")));
        schedule.timeBlocks.add(new Schedule.TimeBlock("5", new Schedule.TimeRange("00:00", "24:00")));
        schedule.timeBlocks.add(new Schedule.TimeBlock("6", new Schedule.TimeRange("00:00", "24:00")));
        schedule.timeBlocks.add(new Schedule.TimeBlock("7", new Schedule.TimeRange("00:00", "24:00")));

        SnapshotChannelList snapshotChannelList = new SnapshotChannelList();
        snapshotChannelList.channels = new ArrayList<>();
        // The arguments are codec, width, height, quality, captureInterval and captureNumber.
        // Timing capture gets quality 80 and an empty captureNumber.
        SnapshotChannelList.Compress timingCaptureCompress = new SnapshotChannelList.Compress(
                "JPEG", "2688", "1520", "80", "1000", "");
        SnapshotChannelList.TimingCapture timingCapture = new SnapshotChannelList.TimingCapture(false, true, timingCaptureCompress);
        // Event capture uses the same size and interval but quality 60 and a captureNumber of "4".
        SnapshotChannelList.Compress eventTriggerCompress = new SnapshotChannelList.Compress(
                "JPEG", "2688", "1520", "60", "1000", "4");
        // Timing capture is built disabled and event capture enabled, so only triggered snapshots
        // are configured on.
        SnapshotChannelList.EventCapture eventTriggerCapture = new SnapshotChannelList.EventCapture(true, true, eventTriggerCompress);
        SnapshotChannelList.SnapshotChannel snapshotChannel = new SnapshotChannelList.SnapshotChannel("1", "1", timingCapture, eventTriggerCapture);

        snapshotChannelList.channels.add(snapshotChannel);

        // Starting from Maybe.just defers the first reset and API call until subscription. Each
        // subscription therefore clears authHeader afresh and runs the four PUTs in order.
        return Maybe.just(new Object()).flatMap((io.reactivex.functions.Function<Object, MaybeSource<HikvisionCamera.ResponseStatus>>) o -> {
            authHeader = "";
            return api.putEventTrigger(authHeader, eventTrigger)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>) throwable -> {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, password);
                        return api.putEventTrigger(authHeader, eventTrigger);
                    });
        }).flatMap((io.reactivex.functions.Function<HikvisionCamera.ResponseStatus, MaybeSource<HikvisionCamera.ResponseStatus>>) responseStatus -> {
            authHeader = "";
            return api.putSchedule(authHeader, schedule)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>) throwable -> {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, password);
                        return api.putSchedule(authHeader, schedule);
                    });
        }).flatMap((io.reactivex.functions.Function<HikvisionCamera.ResponseStatus, MaybeSource<HikvisionCamera.ResponseStatus>>) responseStatus -> {
            authHeader = "";
            return api.putMotionDetection(authHeader, motionDetection)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>) throwable -> {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, password);
                        return api.putMotionDetection(authHeader, motionDetection);
                    });
        }).flatMap((io.reactivex.functions.Function<HikvisionCamera.ResponseStatus, MaybeSource<HikvisionCamera.ResponseStatus>>) responseStatus -> {
            authHeader = "";
            return api.putSnapshotChannels(authHeader, snapshotChannelList)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>) throwable -> {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, password);
                        return api.putSnapshotChannels(authHeader, snapshotChannelList);
                    });
        }).map(new io.reactivex.functions.Function<HikvisionCamera.ResponseStatus, String>() {
            @Override
            public String apply(HikvisionCamera.ResponseStatus responseStatus) throws Exception {
                return responseStatus.statusString;
            }
        });
    }

    @Override
    public Maybe<String> disableSoundDetection() {
        return Maybe.just("");
    }

    @Override
    public Maybe<String> configureDateTime() {

        // The id "1" matches the ntpServers/1 segment of the putNtpServer path. Port and interval
        // are sent as strings.
        NTPServer ntpServer = new NTPServer("1", "hostname", "pool.ntp.org", "123", "180");
        // The cast applies to the raw offset before both divisions, so the division is done in
        // float. For example, UTC+5:30 gives 19800000 / 3600 / 1000 = 5.5. The raw offset excludes
        // daylight saving time, so the code reflects standard time only.
        String timeZoneCode = getTimeZoneCode((float)TimeZone.getDefault().getRawOffset() / 3600/ 1000);
        // If the offset is not in the table, timeZoneCode is "" and is sent as is.
        Time time = new Time("NTP", timeZoneCode);

        // The NTP server is written before the time mode is switched to NTP. A failure of the
        // first PUT after its retry stops the chain before putTime.
        return Maybe.just(new Object()).flatMap((io.reactivex.functions.Function<Object, MaybeSource<HikvisionCamera.ResponseStatus>>) o -> {
            authHeader = "";
            return api.putNtpServer(authHeader, ntpServer)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>) throwable -> {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, password);
                        return api.putNtpServer(authHeader, ntpServer);
                    });
        }).flatMap((io.reactivex.functions.Function<HikvisionCamera.ResponseStatus, MaybeSource<HikvisionCamera.ResponseStatus>>) responseStatus -> {
            authHeader = "";
            return api.putTime(authHeader, time)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>) throwable -> {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, password);
                        return api.putTime(authHeader, time);
                    });
        }).map(new io.reactivex.functions.Function<HikvisionCamera.ResponseStatus, String>() {
            @Override
            public String apply(HikvisionCamera.ResponseStatus responseStatus) throws Exception {
                return responseStatus.statusString;
            }
        });
    }

    @Override
    public Maybe<String> configureImageResolution() {
        return Maybe.just("");
    }

    /**
     * Sends a single video overlay PUT and returns that response's status string.
     */
    @Override
    public Maybe<String> configureOsd() {

        VideoOverlay.TextOverlayList textOverlays = new VideoOverlay.TextOverlayList();
        // TextOverlay takes positionX before positionY, unlike the date-time and channel-name
        // overlays below, which take Y first. The call here sets X 0 and Y 576 with the overlay
        // disabled.
        VideoOverlay.TextOverlay textOverlay = new VideoOverlay.TextOverlay("1", false, "", "0", "576");
        textOverlays.overlays.add(textOverlay);
        // The text, date-time and channel-name overlays are all built with enabled false. The
        // arguments after the screen size are fontSize "adaptive", frontColorMode "auto" and
        // alignment "customize".
        VideoOverlay videoOverlay = new VideoOverlay(new VideoOverlay.NormalizedScreenSize("704", "576"),
                new VideoOverlay.Attribute(false, false), "adaptive", "auto", "customize", textOverlays,
                new VideoOverlay.DateTimeOverlay(false, "544", "0", "MM-DD-YYYY", "24hour", true),
                new VideoOverlay.ChannelNameOverlay(false, "64", "512"));

        // Deferred with Maybe.just like the other flows, so the reset and request happen at
        // subscription time.
        return Maybe.just(new Object()).flatMap((io.reactivex.functions.Function<Object, MaybeSource<HikvisionCamera.ResponseStatus>>) o -> {
            authHeader = "";
            return api.putVideoOverlay(authHeader, videoOverlay)
                    .onErrorResumeNext((io.reactivex.functions.Function<Throwable, MaybeSource<? extends HikvisionCamera.ResponseStatus>>) throwable -> {
                        authHeader = DigestUtil.buildDigestAuth(throwable, "", "PUT", userName, password);
                        return api.putVideoOverlay(authHeader, videoOverlay);
                    });
        }).map(new Function<HikvisionCamera.ResponseStatus, String>() {
            @Override
            public String apply(HikvisionCamera.ResponseStatus responseStatus) throws Exception {
                return responseStatus.statusString;
            }
        });
    }

    @Override
    public String getModelName() {
        return serverAddress;
    }

    /**
     * This resets the credentials and authHeader from the camera.
     * That value is then cleared to "" before the next request in every flow shown here.
     */
    @Override
    public void refresh() {
        authHeader = camera.getAuthHeader();
        userName = camera.getUsername();
        password = camera.getPassword();
    }

    @Override
    public Maybe<String> changePassword(String hostUrl, String apPassword, String deviceId) {
        return Maybe.just("");
    }

    /**
     * This always reports no PIR.
     */
    @Override
    public Maybe<Boolean> checkPirEnabled() {
        return Maybe.just(false);
    }

    /**
     * Each method PUTs one XML body to a fixed path and passes its first argument as the
     * Authorization header. An empty string is passed for the unauthenticated first attempt.
     */
    private interface InnerHikvisionCameraType1 {

        @PUT(value = "/ISAPI/System/Network/ftp")
        Maybe<HikvisionCamera.ResponseStatus> putFtpNotifications(
                @Header(value = "Authorization") String auth,
                @Body() FTPNotificationList ftpNotificationList);

        /**
         * The path id VMD-1 must match the EventTrigger id set in configureMotionDetection.
         */
        @PUT("/ISAPI/Event/triggers/VMD-1")
        Maybe<HikvisionCamera.ResponseStatus> putEventTrigger(
                @Header(value = "Authorization") String auth,
                @Body() EventTrigger eventTrigger);

        /**
         * The path id VMD_video1 must match the Schedule id set in configureMotionDetection.
         */
        @PUT("/ISAPI/Event/schedules/motionDetections/VMD_video1")
        Maybe<HikvisionCamera.ResponseStatus> putSchedule(
                @Header(value = "Authorization") String auth,
                @Body() Schedule schedule);

        /**
         * Channel 1 in this path is the same input that the trigger and schedule name with
         * videoInputChannelID "1".
         */
        @PUT("/ISAPI/System/Video/inputs/channels/1/motionDetection")
        Maybe<HikvisionCamera.ResponseStatus> putMotionDetection(
                @Header(value = "Authorization") String auth,
                @Body() MotionDetection motionDetection);

        @PUT("/ISAPI/Snapshot/channels")
        Maybe<HikvisionCamera.ResponseStatus> putSnapshotChannels(
                @Header(value = "Authorization") String auth,
                @Body() SnapshotChannelList snapshotChannelList);

        @PUT("/ISAPI/System/time/ntpServers/1")
        Maybe<HikvisionCamera.ResponseStatus> putNtpServer(
                @Header(value = "Authorization") String auth,
                @Body() NTPServer ntpServer);

        @PUT("/ISAPI/System/time")
        Maybe<HikvisionCamera.ResponseStatus> putTime(
                @Header(value = "Authorization") String auth,
                @Body() Time time);

        /**
         * This targets input channel 1 only; no other channel is configured by configureOsd.
         */
        @PUT("/ISAPI/System/Video/inputs/channels/1/overlays")
        Maybe<HikvisionCamera.ResponseStatus> putVideoOverlay(
                @Header(value = "Authorization") String auth,
                @Body() VideoOverlay videoOverlay);
    }

    @Element(name = "FTPNotification")
    public static class FTPNotification {

        @Element(name = "id")
        private int id;
        @Element(name = "enabled")
        private boolean enabled;
        @Element(name = "addressingFormatType")
        private String addressingFormatType;
        @Element(name = "hostName")
        private String hostName;
        @Element(name = "portNo")
        private String portNo;
        @Element(name = "userName")
        private String userName;
        @Element(name = "password")
        private String password;
        @Element(name = "annoyftp")
        private boolean annoyFtp;
        @Element(name = "picArchivingInterval")
        private int picArchivingInterval;
        @Element(name = "picNameRuleType")
        private String picNameRuleType;
        @Element(name = "uploadPicture")
        private boolean uploadPicture;
        @Element(name = "uploadPath")
        private UploadPath uploadPath;

        /**
         * This is serialized through the uploadPath field above; configureFtp creates it with
         * pathDepth 0.
         */
        @Root(name = "uploadPath")
        static class UploadPath {

            @Element(name = "pathDepth")
            private int pathDepth;

            public UploadPath(int pathDepth) {
                this.pathDepth = pathDepth;
            }
        }
    }

    /**
     * The element name videoInputChannelID ends in "ID" while the field ends in "Id"; the
     * annotation value is what is sent.
     */
    @Root(name = "EventTrigger")
    public static class EventTrigger {

        @Element(name = "id")
        private String id;
        @Element(name = "eventType")
        private String eventType;
        @Element(name = "videoInputChannelID")
        private String videoInputChannelId;
        /**
         * Not inline, so the entries are wrapped in an EventTriggerNotificationList element.
         */
        @ElementList(name = "EventTriggerNotificationList")
        private List<EventTriggerNotification> notificationList;

        @Root(name = "EventTriggerNotification")
        public static class EventTriggerNotification {

            @Element(name = "id")
            private String id;
            @Element(name = "notificationMethod")
            private String notificationMethod;

            /**
             * configureMotionDetection passes "FTP" for both id and notificationMethod.
             */
            public EventTriggerNotification(String id, String notificationMethod) {
                this.id = id;
                this.notificationMethod = notificationMethod;
            }
        }
    }

    /**
     * Sent to the VMD_video1 schedule path, with one TimeBlock per weekday inside a TimeBlockList
     * wrapper.
     */
    @Root(name = "Schedule")
    public static class Schedule {

        @Element(name = "id")
        private String id;
        @Element(name = "eventType")
        private String eventType;
        @Element(name = "videoInputChannelID")
        private String videoInputChannelId;
        @Element(name = "HolidayBlockList")
        private String holidayBlockList;
        @ElementList(name = "TimeBlockList")
        private List<TimeBlock> timeBlocks;

        @Root(name = "TimeBlock")
        static class TimeBlock {

            /**
             * The day is sent as a string; configureMotionDetection uses "1" through "7".
             */
            @Element(name = "dayOfWeek")
            private String dayOfWeek;
            @Element(name = "TimeRange")
            private TimeRange timeRange;

            public TimeBlock(String dayOfWeek, TimeRange timeRange) {
                this.dayOfWeek = dayOfWeek;
                this.timeRange = timeRange;
            }
        }

        /**
         * Times are plain "HH:mm" strings, and "24:00" marks the end of the day in the blocks
         * built here.
         */
        @Root(name = "TimeRange")
        static class TimeRange {

            @Element(name = "beginTime")
            private String beginTime;
            @Element(name = "endTime")
            private String endTime;

            public TimeRange(String beginTime, String endTime) {
                this.beginTime = beginTime;
                this.endTime = endTime;
            }
        }
    }

    /**
     * The region type "grid" set by configureMotionDetection goes with the Grid and
     * MotionDetectionLayout children, which must both be set before sending.
     */
    @Root(name = "MotionDetection")
    public static class MotionDetection {

        @Element(name = "enabled")
        private boolean enabled;
        @Element(name = "enableHighlight")
        private boolean enableHighlight;
        @Element(name = "samplingInterval")
        private String samplingInterval;
        @Element(name = "startTriggerTime")
        private String startTriggerTime;
        @Element(name = "endTriggerTime")
        private String endTriggerTime;
        @Element(name = "regionType")
        private String regionType;
        @Element(name = "Grid")
        private Grid grid;
        @Element(name = "MotionDetectionLayout")
        private MotionDetectionLayout motionDetectionLayout;

        /**
         * Granularities are strings; configureMotionDetection sends "18" rows and "22" columns.
         */
        @Element(name = "Grid")
        static class Grid {

            @Element(name = "rowGranularity")
            private String rowGranularity;
            @Element(name = "columnGranularity")
            private String columnGranularity;

            public Grid(String rowGranularity, String columnGranularity) {
                this.rowGranularity = rowGranularity;
                this.columnGranularity = columnGranularity;
            }
        }

        /**
         * This has no constructor, so configureMotionDetection fills its fields directly after
         * creating it.
         */
        @Element(name = "MotionDetectionLayout")
        static class MotionDetectionLayout {

            @Element(name = "sensitivityLevel")
            private String sensitivityLevel;
            @Element(name = "layout")
            private Layout layout;
        }

        @Element(name = "layout")
        static class Layout {

            @Element(name = "gridMap")
            private String gridMap;
        }
    }

    /**
     * The channel list is inline, so each SnapshotChannel element sits directly under
     * SnapshotChannelList without an extra wrapper.
     */
    @Root(name = "SnapshotChannelList")
    static class SnapshotChannelList {

        @ElementList(inline = true)
        private List<SnapshotChannel> channels;

        @Root(name = "SnapshotChannel")
        static class SnapshotChannel {

            @Element(name = "id")
            private String id;
            @Element(name = "videoInputChannelID")
            private String videoInputChannelId;
            @Element(name = "timingCapture")
            private TimingCapture timingCapture;
            @Element(name = "eventCapture")
            private EventCapture eventCapture;

            /**
             * Both id and videoInputChannelId are "1" in the only channel built, tying the
             * snapshot settings to input channel 1.
             */
            public SnapshotChannel(String id, String videoInputChannelId, TimingCapture timingCapture, EventCapture eventCapture) {
                this.id = id;
                this.videoInputChannelId = videoInputChannelId;
                this.timingCapture = timingCapture;
                this.eventCapture = eventCapture;
            }
        }

        /**
         * This has the same shape as EventCapture. Each class is serialized under the field name
         * that holds it, timingCapture or eventCapture.
         */
        static class TimingCapture {

            @Element(name = "enabled")
            private boolean enabled;
            @Element(name = "supportSchedule")
            private boolean supportSchedule;
            @Element(name = "compress")
            private Compress compress;

            public TimingCapture(boolean enabled, boolean supportSchedule, Compress compress) {
                this.enabled = enabled;
                this.supportSchedule = supportSchedule;
                this.compress = compress;
            }
        }

        static class EventCapture {

            @Element(name = "enabled")
            private boolean enabled;
            @Element(name = "supportSchedule")
            private boolean supportSchedule;
            @Element(name = "compress")
            private Compress compress;

            public EventCapture(boolean enabled, boolean supportSchedule, Compress compress) {
                this.enabled = enabled;
                this.supportSchedule = supportSchedule;
                this.compress = compress;
            }
        }

        /**
         * All values are strings. Width and height are 2688 and 1520 in both captures built by
         * configureMotionDetection.
         */
        static class Compress {

            @Element(name = "pictureCodecType")
            private String pictureCodecType;
            @Element(name = "pictureWidth")
            private String pictureWidth;
            @Element(name = "pictureHeight")
            private String pictureHeight;
            @Element(name = "quality")
            private String quality;
            @Element(name = "captureInterval")
            private String captureInterval;
            @Element(name = "captureNumber")
            private String captureNumber;

            public Compress(String pictureCodecType, String pictureWidth, String pictureHeight,
                            String quality, String captureInterval, String captureNumber) {
                this.pictureCodecType = pictureCodecType;
                this.pictureWidth = pictureWidth;
                this.pictureHeight = pictureHeight;
                this.quality = quality;
                this.captureInterval = captureInterval;
                this.captureNumber = captureNumber;
            }
        }
    }

    /**
     * The constructor arguments are id, addressing type, host name, port and synchronize interval,
     * in that order, and are serialized under the element names shown.
     */
    @Root(name = "NTPServer")
    static class NTPServer {

        @Element(name = "id")
        private String id;
        @Element(name = "addressingFormatType")
        private String addressingFormatType;
        @Element(name = "hostName")
        private String hostName;
        @Element(name = "portNo")
        private String portNo;
        @Element(name = "synchronizeInterval")
        private String synchronizeInterval;

        public NTPServer(String id, String addressingFormatType, String hostName, String portNo, String synchronizeInterval) {
            this.id = id;
            this.addressingFormatType = addressingFormatType;
            this.hostName = hostName;
            this.portNo = portNo;
            this.synchronizeInterval = synchronizeInterval;
        }
    }

    /**
     * timeZone takes the code from getTimeZoneCode, which may be "".
     */
    @Root(name = "Time")
    static class Time {

        @Element(name = "timeMode")
        private String timeMode;
        @Element(name = "timeZone")
        private String timeZone;

        public Time(String timeMode, String timeZone) {
            this.timeMode = timeMode;
            this.timeZone = timeZone;
        }
    }

    @Root(name = "VideoOverlay")
    static class VideoOverlay {

        @Element(name = "normalizedScreenSize")
        private NormalizedScreenSize normalizedScreenSize;
        @Element(name = "attribute")
        private Attribute attribute;
        @Element(name = "fontSize")
        private String fontSize;
        @Element(name = "frontColorMode")
        private String frontColorMode;
        @Element(name = "alignment")
        private String alignment;
        @Element(name = "TextOverlayList")
        private TextOverlayList textOverlayList;
        @Element(name = "DateTimeOverlay")
        private DateTimeOverlay dateTimeOverlay;
        @Element(name = "channelNameOverlay")
        private ChannelNameOverlay channelNameOverlay;

        public VideoOverlay(NormalizedScreenSize normalizedScreenSize, Attribute attribute,
                            String fontSize, String frontColorMode, String alignment,
                            TextOverlayList textOverlayList, DateTimeOverlay dateTimeOverlay,
                            ChannelNameOverlay channelNameOverlay) {
            this.normalizedScreenSize = normalizedScreenSize;
            this.attribute = attribute;
            this.fontSize = fontSize;
            this.frontColorMode = frontColorMode;
            this.alignment = alignment;
            this.textOverlayList = textOverlayList;
            this.dateTimeOverlay = dateTimeOverlay;
            this.channelNameOverlay = channelNameOverlay;
        }

        /**
         * The constructor takes positionY before positionX. configureOsd passes Y "64" and X
         * "512".
         */
        static class ChannelNameOverlay {

            @Element(name = "enabled")
            private boolean enabled;
            @Element(name = "positionY")
            private String positionY;
            @Element(name = "positionX")
            private String positionX;

            public ChannelNameOverlay(boolean enabled, String positionY, String positionX) {
                this.enabled = enabled;
                this.positionY = positionY;
                this.positionX = positionX;
            }
        }

        /**
         * The constructor takes positionY before positionX, followed by the date style, time style
         * and displayWeek.
         */
        static class DateTimeOverlay {

            @Element(name = "enabled")
            private boolean enabled;
            @Element(name = "positionY")
            private String positionY;
            @Element(name = "positionX")
            private String positionX;
            @Element(name = "dateStyle")
            private String dateStyle;
            @Element(name = "timeStyle")
            private String timeStyle;
            @Element(name = "displayWeek")
            private boolean displayWeek;

            public DateTimeOverlay(boolean enabled, String positionY, String positionX,
                                   String dateStyle, String timeStyle, boolean displayWeek) {
                this.enabled = enabled;
                this.positionY = positionY;
                this.positionX = positionX;
                this.dateStyle = dateStyle;
                this.timeStyle = timeStyle;
                this.displayWeek = displayWeek;
            }
        }

        /**
         * The list is inline and starts empty; configureOsd adds one TextOverlay, which appears
         * directly under TextOverlayList.
         */
        static class TextOverlayList {

            @ElementList(inline = true)
            private List<TextOverlay> overlays = new ArrayList<>();

            public TextOverlayList() {}
        }

        @Root(name = "TextOverlay")
        static class TextOverlay {

            /**
             * The field is overlayId, but the element is sent as id.
             */
            @Element(name = "id")
            private String overlayId;
            @Element(name = "enabled")
            private boolean enabled;
            @Element(name = "displayText")
            private String displayText;
            @Element(name = "positionX")
            private String positionX;
            @Element(name = "positionY")
            private String positionY;

            public TextOverlay(String overlayId, boolean enabled, String displayText,
                               String positionX, String positionY) {
                this.overlayId = overlayId;
                this.enabled = enabled;
                this.displayText = displayText;
                this.positionX = positionX;
                this.positionY = positionY;
            }
        }

        static class Attribute {

            @Element(name = "transparent")
            private boolean transparent;
            @Element(name = "flashing")
            private boolean flashing;

            public Attribute(boolean transparent, boolean flashing) {
                this.transparent = transparent;
                this.flashing = flashing;
            }
        }

        /**
         * configureOsd sends 704 by 576 here. The overlay positions it sets, such as Y 576 and X
         * 512, are expressed in numbers of that same range.
         */
        static class NormalizedScreenSize {

            @Element(name = "normalizedScreenWidth")
            private String screenWidth;
            @Element(name = "normalizedScreenHeight")
            private String screenHeight;
            public NormalizedScreenSize(String screenWidth, String screenHeight) {
                this.screenWidth = screenWidth;
                this.screenHeight = screenHeight;
            }
        }
    }

    /**
     * This is the root element of the FTP PUT body; its entries come from configureFtp.
     */
    @Root(name = "FTPNotificationList")
    public static class FTPNotificationList {

        /**
         * The notifications list is inline, so each notification appears directly under
         * FTPNotificationList. It starts empty and is filled by configureFtp.
         */
        @ElementList(inline = true)
        public List<FTPNotification> notifications = new ArrayList<>();
    }

    /**
     * Maps an offset in hours east of UTC to a code with the sign inverted. For example, 8.0
     * (UTC+8) gives "CST-8:00:00" and -3.5 (UTC-3:30) gives "CST+3:30:00". Matching uses exact
     * float equality, so only the listed whole, half and quarter hour values match.
     */
    private static String getTimeZoneCode(float timeZoneOffset) {

        if (timeZoneOffset == -12.0f) {
            return "CST+12:00:00";
        } else if (timeZoneOffset == -11.0f) {
            return "CST+11:00:00";
        } else if (timeZoneOffset == -10.0f) {
            return "CST+10:00:00";
        } else if (timeZoneOffset == -9.0f) {
            return "CST+9:00:00";
        } else if (timeZoneOffset == -8.0f) {
            return "CST+8:00:00";
        } else if (timeZoneOffset == -7.0f) {
            return "CST+7:00:00";
        } else if (timeZoneOffset == -6.0f) {
            return "CST+6:00:00";
        } else if (timeZoneOffset == -5.0f) {
            return "CST+5:00:00";
        } else if (timeZoneOffset == -4.5f) {
            return "CST+4:30:00";
        } else if (timeZoneOffset == -4.0f) {
            return "CST+4:00:00";
        } else if (timeZoneOffset == -3.5f) {
            return "CST+3:30:00";
        } else if (timeZoneOffset == -3.0f) {
            return "CST+3:00:00";
        } else if (timeZoneOffset == -2.0f) {
            return "CST+2:00:00";
        } else if (timeZoneOffset == -1.0f) {
            return "CST+1:00:00";
        } else if (timeZoneOffset == 0.0f) {
            return "CST+0:00:00";
        } else if (timeZoneOffset == 1.0f) {
            return "CST-1:00:00";
        } else if (timeZoneOffset == 2.0f) {
            return "CST-2:00:00";
        } else if (timeZoneOffset == 3.0f) {
            return "CST-3:00:00";
        } else if (timeZoneOffset == 3.5f) {
            return "CST-3:30:00";
        } else if (timeZoneOffset == 4.0f) {
            return "CST-4:00:00";
        } else if (timeZoneOffset == 4.5f) {
            return "CST-4:30:00";
        } else if (timeZoneOffset == 5.0f) {
            return "CST-5:00:00";
        } else if (timeZoneOffset == 5.5f) {
            return "CST-5:30:00";
        } else if (timeZoneOffset == 5.75f) {
            // 5.75 corresponds to a raw offset of 20700000 ms, since 20700000 / 3600 / 1000 =
            // 5.75, and maps to minutes 45.
            return "CST-5:45:00";
        } else if (timeZoneOffset == 6.0f) {
            return "CST-6:00:00";
        } else if (timeZoneOffset == 6.5f) {
            return "CST-6:30:00";
        } else if (timeZoneOffset == 7.0f) {
            return "CST-7:00:00";
        } else if (timeZoneOffset == 8.0f) {
            return "CST-8:00:00";
        } else if (timeZoneOffset == 9.0f) {
            return "CST-9:00:00";
        } else if (timeZoneOffset == 9.5f) {
            return "CST-9:30:00";
        } else if (timeZoneOffset == 10.0f) {
            return "CST-10:00:00";
        } else if (timeZoneOffset == 11.0f) {
            return "CST-11:00:00";
        } else if (timeZoneOffset == 12.0f) {
            return "CST-12:00:00";
        } else if (timeZoneOffset == 13.0f) {
            return "CST-13:00:00";
        } else {
            return "";
        }
    }

}
