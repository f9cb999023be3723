package com.drarinex.drarinex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.drarinex.drarinex.host.CloudMessaging;
import com.drarinex.drarinex.host.DeviceMicrophone;
import com.drarinex.drarinex.host.DeviceVideoDecoder;
import com.drarinex.drarinex.host.DeviceVideoEncoder;
import com.drarinex.drarinex.host.PlayServices;
import com.drarinex.drarinex.host.ShadowDeviceGeocoder;
import com.drarinex.data.DrarinexPreferencesImpl;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.DBOpenHelper;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.widgets.PasswordEditText;
import com.drarinex.stub.api.ApiStandIn;
import com.drarinex.stub.api.WinHubMediaStandIn;
import com.drarinex.stub.camera.LanCamera;
import com.drarinex.stub.report.DiagnosisStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.mockftpserver.core.session.DefaultSession;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.core.socket.ServerSocketFactory;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * The host's part under Robolectric, shared by the start and every test that runs the app: what a phone
 * does when the app's process starts (the manifest's content providers are created, the normal permissions
 * granted at install), a new device's Play services (host.PlayServices, and host.CloudMessaging delivering the cloud
 * stand-in's pushes), geocoder, H.264 decoder and encoder (host.DeviceVideoDecoder, DeviceVideoEncoder) and
 * microphone (host.DeviceMicrophone), its Wi-Fi on a network of its own ({@link HostWifi}), a network that reaches this
 * machine only, the cloud API and diagnosis stand-ins
 * on free localhost ports with the app's settings pointed at them, and the user's steps to get signed in. Use as
 * {@code @Rule public final AppHost host = new AppHost();}.
 */
public class AppHost extends ExternalResource {
    public ApiStandIn server;
    /** The FTP server cameras upload to (and the troubleshoot test); each camera's FTP account is the one the cloud gave it. */
    public FakeFtpServer ftp;
    /** The public address lookup and report upload of the app diagnosis. */
    public DiagnosisStandIn diagnosis;
    /** The WinHub media API (winHubServerUrl) and its presigned uploads, which keep the hubs' camera images. */
    public WinHubMediaStandIn winHubMedia;
    public DrarinexApplication app;
    /** The phone's Wi-Fi, connected to a network of its own on a loopback subnet where the device stand-ins listen. */
    public HostWifi wifi;
    /** The main screen signUp reached, to move through its lifecycle as the system does when other screens open over it. */
    public ActivityController<MainActivity> mainActivity;
    private final List<LanCamera> cameras = new ArrayList<>();
    private final List<AutoCloseable> devices = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Override
    public Statement apply(Statement base, Description description) {
        Statement test = super.apply(base, description);
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                Thread watchdog = watch(description.getDisplayName(), Thread.currentThread());
                try {
                    test.evaluate();
                } finally {
                    watchdog.interrupt();
                }
            }
        };
    }

    /**
     * A test runs for seconds; one still running after two minutes waits on something that never comes. Its threads'
     * stacks are printed and it is woken each minute (a join or sleep then ends); after five minutes the run ends
     * there, so a hang shows where it is instead of holding the whole run.
     */
    private static Thread watch(String test, Thread runner) {
        Thread watchdog = new Thread(() -> {
            try {
                for (int minutes = 2; ; minutes++) {
                    Thread.sleep(minutes == 2 ? 120_000 : 60_000);
                    StringBuilder dump = new StringBuilder("[AppHost] " + test + " still runs after " + minutes + " min:\n");
                    Thread.getAllStackTraces().forEach((thread, stack) -> {
                        dump.append(thread).append(' ').append(thread.getState()).append('\n');
                        for (StackTraceElement frame : stack) dump.append("    at ").append(frame).append('\n');
                    });
                    System.out.println(dump);
                    System.out.flush();
                    if (minutes >= 5) Runtime.getRuntime().halt(3);
                    runner.interrupt();
                }
            } catch (InterruptedException finished) {
                // the test ended
            }
        }, "AppHost watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
        return watchdog;
    }

    @Override
    protected void before() throws Exception {
        server = ApiStandIn.start(0, 0);
        loopbackOnly();
        PlayServices.reset();
        ShadowDeviceGeocoder.reset();
        startFtp();
        diagnosis = DiagnosisStandIn.start(0);
        winHubMedia = WinHubMediaStandIn.start(server, 0);
        app = (DrarinexApplication) RuntimeEnvironment.getApplication();
        startProcess();
        wifi = HostWifi.connect(app);
        CloudMessaging.connect(server, app); // the cloud's pushes reach the phone
        // As the debug settings screen does: the environment's base urls, stored and handed to the clients.
        app.appSettings.setBaseUrl(server.getBaseUrl());
        app.appSettings.setFrostApiBaseUrl(server.getFrostBaseUrl());
        DrarinexPreferencesImpl settings = new DrarinexPreferencesImpl(app, NetEnvironment.current);
        settings.setPublicIpLookupUrl(diagnosis.getIpLookupUrl());
        settings.setTroubleshootUploadUrl(diagnosis.getUploadUrl());
        settings.setMobileConfigUrl(server.getBaseUrl() + "mobile-app-config.json");
        settings.setStorePageUrl(server.getBaseUrl() + "store/apps/details?id=" + app.getPackageName());
        app.appSettings.setHubApiBaseUrl(server.getHubBaseUrl());
        app.appSettings.setWihHubBaseUrl(winHubMedia.getBaseUrl());
    }

    @Override
    protected void after() {
        // The process ends: its activities go away (and with them the scans they run) before the devices do.
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop();
            if (state != Lifecycle.State.DESTROYED) controller.destroy();
        }
        // The app's one peer connection (a WebRTC session with a hub) ends with the process.
        com.drarinex.webrtc.PeerConnectionClient peers = com.drarinex.webrtc.PeerConnectionClient.getInstance();
        peers.stopDisconnectionTimer();
        peers.close();
        waitFor(() -> !peers.isPeerConnectionFactoryInitialized());
        waitFor(() -> !ShadowDeviceJobScheduler.busy()); // a job still running would call a stopped stand-in
        waitFor(() -> !CloudMessaging.busy()); // and so would a push still being handled
        server.stop();
        // The process ends: the next test's app opens its own database (ORMLite keeps the helper, and its file, in a static).
        OpenHelperManager.setHelper(null);
        ftp.stop();
        diagnosis.stop();
        winHubMedia.stop();
        cameras.forEach(LanCamera::stop);
        for (AutoCloseable device : devices) {
            try {
                device.close();
            } catch (Exception ignored) {
            }
        }
        HostWifi.disconnect();
    }

    /** Beside the cloud stand-in, on a free localhost port that the cloud hands out with each camera's FTP account. */
    private void startFtp() throws InterruptedException {
        ServerSocketFactory loopback = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ftp = new FakeFtpServer() {
            {
                serverSocketFactory = loopback;
            }

            @Override
            protected Session createSession(Socket socket) {
                Session session = super.createSession(socket);
                try { // passive data connections on loopback too
                    java.lang.reflect.Field f = DefaultSession.class.getDeclaredField("serverSocketFactory");
                    f.setAccessible(true);
                    f.set(session, loopback);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return session;
            }

            @Override
            public UserAccount getUserAccount(String name) {
                String password = server.ftpPassword(name);
                if (password == null) return null;
                if (!getFileSystem().exists("/" + name)) getFileSystem().add(new DirectoryEntry("/" + name));
                return new UserAccount(name, password, "/" + name);
            }
        };
        ftp.setFileSystem(new UnixFakeFileSystem());
        ftp.setServerControlPort(0);
        ftp.start();
        while (!ftp.isStarted()) Thread.sleep(10);
        server.setFtpPort(ftp.getServerControlPort());
    }

    /**
     * The device's network reaches this machine only: HTTP(S) to any host but localhost and 127.* goes through a
     * proxy on a closed local port and fails there, before its name is looked up or a byte leaves (e.g. the web
     * geocoder the address search asks before the device's geocoder). The JVM's default proxy selector, which the
     * app's clients hold, reads these properties at each request; they stay set for work the app leaves running.
     */
    private static void loopbackOnly() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(closedPort));
        }
    }

    /** What the device does at process start: permissions granted at install, then every manifest provider created. */
    private void startProcess() throws Exception {
        // A new process holds none of the last run's library singletons (Robolectric keeps them between tests).
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(com.segment.analytics.Analytics.class, "singleton");
        java.lang.reflect.Field tags = com.segment.analytics.Analytics.class.getDeclaredField("INSTANCES");
        tags.setAccessible(true);
        ((List<?>) tags.get(null)).clear();
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.iid.FirebaseInstanceId.clearInstancesForTest();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        // The phone has a back camera (the QR code scans look for it).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        DeviceVideoDecoder.install(); // and an H.264 decoder and encoder
        DeviceVideoEncoder.install();
        DeviceMicrophone.install(); // and a microphone
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo info : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(type).create(info);
        }
    }

    private static void clearStatic(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A camera joins the phone's Wi-Fi network (a LanCamera stand-in at the address the network gives it, stopped
     * after the test): its MAC (12 hex digits), P2P UID, product name, and whether it has Wi-Fi.
     */
    public LanCamera camera(String mac, String uid, String model, boolean hasWifi) throws IOException {
        LanCamera camera = LanCamera.start(wifi.join(mac), wifi.broadcast(), mac, uid, model, hasWifi);
        cameras.add(camera);
        return camera;
    }

    /** A device stand-in on the phone's Wi-Fi network (an ONVIF, Dahua or Hikvision camera at an address wifi.join gave), stopped after the test. */
    public <T extends AutoCloseable> T device(T device) {
        devices.add(device);
        return device;
    }

    /** Launches the app from its launcher activity, as the home screen does. */
    public Activity launch() {
        return start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * A new user's way in: the launcher activity, "interested" -> the sign-up form, email and password,
     * continue; returns the main screen the app opens next.
     */
    public MainActivity signUp(String email, String password) {
        Activity splash = launch();
        waitFor(() -> visible(splash, R.id.interested_button_layout));
        splash.findViewById(R.id.interested_button_layout).performClick();
        waitFor(() -> visible(splash, R.id.terms_conditions_privacy));
        ((TextView) splash.findViewById(R.id.email_text)).setText(email);
        ((PasswordEditText) splash.findViewById(R.id.edit_password)).getPasswordText().setText(password);
        splash.findViewById(R.id.continue_button).performClick();
        return mainAfter(splash);
    }

    /** The signed-in user opens the app again from the launcher; returns the main screen it goes to. */
    public MainActivity relaunch() {
        return mainAfter(launch());
    }

    /** The main screen the splash (or entry) screen opens next, e.g. after signing in, once the loads it starts have ended. */
    public MainActivity mainAfter(Activity splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(splash.getClass().getSimpleName() + " opened " + next.getComponent().getClassName());
        }
        mainActivity = Robolectric.buildActivity(MainActivity.class, next).setup();
        controllers.put(mainActivity.get(), mainActivity);
        settle();
        return mainActivity.get();
    }

    /** The user allows what the app asked for on the system's permission dialog. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Opens the activity that {@code from} just started, over it: {@code from} goes to the background (paused and
     * stopped), as on a device. Returns the new activity.
     */
    public Activity open(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        controllers.get(from).pause().stop();
        Activity opened = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        idle();
        return opened;
    }

    /** The activity over {@code to} has finished: {@code to} comes back to the foreground (restarted, resumed). */
    public void back(Activity to) {
        controllers.get(to).restart().resume();
        idle();
    }

    /** The user closes the activity (backs out of it): paused, stopped and destroyed. */
    public void close(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** The user leaves the app for a moment and comes back to the activity: paused and stopped, then restarted and resumed. */
    public void leaveAndReturn(Activity activity) {
        controllers.get(activity).pause().stop();
        back(activity);
    }

    /**
     * A call to the cloud API as another phone or account makes it (e.g. POST cameras, as an add-camera
     * flow leaves a camera on the account): the JSON body, with the token if given; returns the "response".
     */
    public JsonElement api(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = call(method, path, token, json);
            if (c.getResponseCode() >= 400) throw new IOException(method + " " + path + ": " + c.getResponseCode());
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().get("response");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A call to the cloud with the signed-in user's token, as the user's other phone makes it (a camera
     * or an alarm added there, what the cloud keeps); a GET without a body; returns the answer's "response".
     */
    public JsonElement cloud(String method, String path, String json) throws IOException {
        return api(method, path, app.appSettings.getDrarinexAccessToken(), json);
    }

    /**
     * The LAN camera as the user's other phone adds it to the signed-in account: its name, MAC, model, address and P2P UID,
     * then its credentials (admin and the password); returns its id.
     */
    public String cameraAddedElsewhere(LanCamera camera, String name, String password) throws IOException {
        String id = cloud("POST", "cameras", "{\"name\":\"" + name + "\",\"mac_address\":\"" + camera.mac
                + "\",\"manufacturer\":\"Drarinex\",\"model\":\"" + camera.model + "\",\"local_ip\":\"" + camera.ip
                + "\",\"local_port\":\"88\",\"meta\":{\"p2p_uid\":\"" + camera.uid + "\"}}").getAsJsonObject().get("_id").getAsString();
        cloud("PUT", "cameras/" + id + "/credentials", "{\"username\":\"admin\",\"password\":\"" + password + "\"}");
        return id;
    }

    /**
     * A WinHub of the signed-in user's home location enters the activation code the cloud gave for it, reporting the
     * account's cameras it records (each {"id","name","online","recording","enabled"}); returns its installation id.
     */
    public String winHub(String name, JsonArray cameras) throws IOException {
        String org = cloud("GET", "security/who-am-i", null).getAsJsonObject().getAsJsonArray("organizations").get(0)
                .getAsJsonObject().getAsJsonObject("organization").get("id").getAsString();
        String location = cloud("GET", "orgs/" + org + "/locations", null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        JsonElement activation = cloud("POST", "orgs/" + org + "/locations/" + location + "/winhubs/activation", "{\"name\":\"" + name + "\"}");
        return server.activateWinHub(activation.getAsJsonObject().get("code").getAsString(), cameras).get("installation_id").getAsString();
    }

    /** Whether the app has stored the account's WinHubs (the main screen fetches them when it opens). */
    public boolean hasWinHubs() {
        return !new DBAdapter(OpenHelperManager.getHelper(app, DBOpenHelper.class)).readWinHubs().isEmpty();
    }

    /**
     * A call to the cloud API stand-in from outside the app (another phone of the account, or a look at what
     * the server accepts); returns the connection, whose response code and body the caller reads.
     */
    public HttpURLConnection call(String method, String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The "response" of a stand-in answer (it throws for an error status). */
    public static JsonObject response(HttpURLConnection c) throws IOException {
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("response");
    }

    /** Taps the visible control that shows the text (a tab, a row, a button), as a user does. */
    public static void click(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The visible control (the nearest clickable view) that shows the text. */
    public static View control(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("nothing shows \"" + text + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** The shown text views under root with this text, in layout order (find gives the first). */
    public static List<View> findAll(View root, String text) {
        List<View> found = new ArrayList<>();
        findAll(root, text, found);
        return found;
    }

    private static void findAll(View view, String text, List<View> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            findAll(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** A shown text's contrast with the colour behind it. */
    public static double contrast(TextView text) {
        return ColorUtils.calculateContrast(text.getCurrentTextColor(), behind(text));
    }

    public static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The view shows whole inside its window, where the user can see and reach it. */
    public static boolean onScreen(View view) {
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** The control sits on the title's line, after it: to its right, within the title's height. */
    public static boolean onLineOf(View control, View title) {
        int[] at = new int[2], titleAt = new int[2];
        control.getLocationOnScreen(at);
        title.getLocationOnScreen(titleAt);
        return at[0] >= titleAt[0] + title.getWidth() && at[1] < titleAt[1] + title.getHeight() && at[1] + control.getHeight() > titleAt[1];
    }

    /** Runs what is due on the main looper, moving the clock on so animations and transitions end. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds; the app's network calls run on Rx's io threads. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds (slow device steps). */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(20);
        }
    }

    /**
     * Runs the main looper until the app's Rx io threads have been idle three turns in a row: what the app started
     * before (the loads a launch starts) has stored its answer, so no answer from before a later change lands after it.
     */
    public static void settle() {
        int[] quiet = {0};
        waitFor(() -> {
            sleep(50); // work the turn handed to an io thread has started
            return (ioIdle() ? ++quiet[0] : (quiet[0] = 0)) >= 3;
        });
    }

    private static boolean ioIdle() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> thread.getKey().getName().startsWith("RxCachedThreadScheduler"))
                .allMatch(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("getTask")));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user taps the shown text under root: the tap goes to its nearest clickable view. Lists are scrolled
     * down until the text shows (a list still loading gets up to 20 s).
     */
    public static void tap(View root, String text) {
        long end = System.currentTimeMillis() + 20_000L;
        while (System.currentTimeMillis() < end) {
            View view = find(root, text);
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                view.performClick();
                idle();
                return;
            }
            scrollLists(root);
            idle();
            sleep(20);
        }
        throw new AssertionError("no \"" + text + "\" in " + textsOf(root));
    }

    /** The shown text view under view with this text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What a view draws, as the host records it. */
    public static ShadowLegacyCanvas drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return Shadow.extract(canvas);
    }

    /** A shown text's colour and the colour drawn behind it. */
    public static List<Integer> colours(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        return List.of(((TextView) view).getCurrentTextColor(), behind(view));
    }

    /** The view's background colour (its current state's, solid) laid over the colour behind the view, if it lets that through. */
    private static int behind(View view) {
        Drawable d = view.getBackground() == null ? null : view.getBackground().getCurrent();
        int back = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor()
                : d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null ? ((GradientDrawable) d).getColor().getDefaultColor() : 0;
        return Color.alpha(back) == 255 ? back : ColorUtils.compositeColors(back, behind((View) view.getParent()));
    }

    private static void scrollLists(View view) {
        if (!view.isShown()) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) view.scrollBy(0, view.getHeight() / 2);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollLists(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Prints the screen's visible texts and controls, as a user reads them. */
    public static void show(String screen, Activity activity) {
        System.out.println("[" + screen + "] " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity)));
    }

    /** The visible texts (or hints) of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        return textsOf(activity.getWindow().getDecorView());
    }

    /** The visible texts (or hints) under a view, e.g. a dialog's window. */
    public static List<String> textsOf(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The shown input fields under a view, in layout order. */
    public static List<EditText> inputs(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText && view.isShown()) {
            found.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(inputs(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            String kind = view.getClass().getSimpleName();
            if (text != null && text.length() > 0) texts.add(kind + " \"" + text + "\"");
            else if (hint != null && hint.length() > 0) texts.add(kind + " hint \"" + hint + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
