package com.drarinex.drarinex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.widgets.PasswordEditText;
import com.drarinex.stub.api.ApiStandIn;
import com.drarinex.stub.camera.LanCamera;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's part under Robolectric, shared by the start and every test that runs the app: what a phone
 * does when the app's process starts (the manifest's content providers are created, the normal permissions
 * granted at install), its Wi-Fi on a network of its own ({@link HostWifi}), the cloud API stand-in on a free
 * localhost port with the app's environment setting pointed at it, and the user's steps to get signed in. Use as {@code @Rule public final AppHost host = new AppHost();}.
 */
public class AppHost extends ExternalResource {
    public ApiStandIn server;
    public DrarinexApplication app;
    /** The phone's Wi-Fi, connected to a network of its own on a loopback subnet where the device stand-ins listen. */
    public HostWifi wifi;
    private final List<LanCamera> cameras = new ArrayList<>();
    private final List<AutoCloseable> devices = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Override
    protected void before() throws Exception {
        server = ApiStandIn.start(0, 0);
        app = (DrarinexApplication) RuntimeEnvironment.getApplication();
        startProcess();
        wifi = HostWifi.connect(app);
        // As the debug settings screen does: the environment's base urls, stored and handed to the clients.
        app.appSettings.setBaseUrl(server.getBaseUrl());
        app.appSettings.setFrostApiBaseUrl(server.getFrostBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        cameras.forEach(LanCamera::stop);
        for (AutoCloseable device : devices) {
            try {
                device.close();
            } catch (Exception ignored) {
            }
        }
        HostWifi.disconnect();
    }

    /** What the device does at process start: permissions granted at install, then every manifest provider created. */
    private void startProcess() throws Exception {
        // A new process holds none of the last run's library singletons (Robolectric keeps them between tests).
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(com.segment.analytics.Analytics.class, "singleton");
        java.lang.reflect.Field tags = com.segment.analytics.Analytics.class.getDeclaredField("INSTANCES");
        tags.setAccessible(true);
        ((List<?>) tags.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        // The phone has a back camera (the QR code scans look for it).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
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
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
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

    /** A signed-in user opens the app again: the splash signs in with the stored token; returns the main screen's controller. */
    @SuppressWarnings("unchecked")
    public ActivityController<MainActivity> reopen() {
        return (ActivityController<MainActivity>) controllers.get(relaunch());
    }

    private MainActivity mainAfter(Activity splash) {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(splash.getClass().getSimpleName() + " opened " + next.getComponent().getClassName());
        }
        MainActivity main = start(MainActivity.class, next);
        idle();
        return main;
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

    /**
     * A call to the cloud with the signed-in user's token, as the user's other phone makes it (a camera
     * or an alarm added there, what the cloud keeps); a GET without a body; returns the answer's "response".
     */
    public JsonElement cloud(String method, String path, String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + app.appSettings.getDrarinexAccessToken());
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("response");
        }
    }

    /**
     * A call to the cloud API as the signed-in account, for what happens outside the screen under test (the
     * add-camera flow, another device); returns the answer's "response".
     */
    public JsonElement api(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + app.appSettings.getDrarinexAccessToken());
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("response");
        }
    }

    public static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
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
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The user taps the shown text under root: the tap goes to its nearest clickable view. Lists are scrolled
     * down until the text shows.
     */
    public static void tap(View root, String text) {
        for (int scrolls = 0; scrolls < 20; scrolls++) {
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
