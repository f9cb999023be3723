/*
 * Front end for configuring a network camera during setup, built over two clients: a basic client
 * that talks to the camera's base URL, and a fat client created on top of it from an id and key.
 * setupBasicClient must run before setupFatClient, because the fat client is built only from an
 * existing basic client and the device type stored there. Each call that uses a client first
 * checks that it exists; where it is missing, the call returns a fallback (false, an empty string
 * or null) or does nothing. Many fat operations map the camera's string reply to a Boolean, some
 * by comparing it with OK and others by accepting any reply.
 */
package com.drarinex.drarinex.autosetup;

import android.content.Context;
import android.text.TextUtils;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.models.CameraError;
import com.drarinex.drarinex.models.NetworkDevice;
import com.hikvision.sadp.SadpManager;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import okhttp3.logging.HttpLoggingInterceptor;

public class CameraAPIClient {

    private final static String TAG;

    static {

        TAG = "CameraAPIClient";
    }

    private final Context context;

    /**
     * Set by setupBasicClient and later passed to createFatCamera.
     */
    private CameraUtils.DEVICE_TYPE deviceType;
    /**
     * Both clients stay null until set up; null is the not-configured state the methods below
     * check.
     */
    private CameraBasicClient.BaseCamera basicClient = null;
    private CameraFatClient.FatCamera fatClient = null;
    private final CameraErrorResponseAdapter errorAdapter;
    private HttpLoggingInterceptor loggingInterceptor;
    private SadpManager sadpManager;

    public CameraAPIClient(Context context, SadpManager sadpManager, HttpLoggingInterceptor loggingInterceptor) {

        // Only the application context is kept, and the error adapter receives that same context.
        this.context = context.getApplicationContext();
        this.errorAdapter = new CameraErrorResponseAdapter(this.context);
        this.loggingInterceptor = loggingInterceptor;
        this.sadpManager = sadpManager;
    }

    public boolean hasBasicClient() {

        return basicClient != null;
    }

    public boolean hasFatClient() {

        return fatClient != null;
    }

    public void setupBasicClient(String baseUrl, CameraUtils.DEVICE_TYPE type) {

        // Stored before the checks, so the type changes even when the client is cleared below.
        deviceType = type;

        // An empty URL or the DEFAULT type clears the basic client; the fat client is not touched
        // here.
        if (TextUtils.isEmpty(baseUrl) || deviceType == CameraUtils.DEVICE_TYPE.DEFAULT) {

            basicClient = null;
            return;
        }

        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {

            baseUrl = "http://" + baseUrl;
        }

        if (!baseUrl.endsWith("/")) {

            baseUrl = baseUrl + "/";
        }

        // createCamera returns null for an unmatched type or a URL Retrofit rejects, which leaves
        // the basic client unset.
        this.basicClient = CameraBasicClient.createCamera(context, baseUrl, type, loggingInterceptor);
    }

    public void setupFatClient(String id, String key) {

        // The fat client can only be built on a basic client, so setupBasicClient has to come
        // first.
        if (this.basicClient == null) {

            this.fatClient = null;
            return;
        }

        // Only the id is required; the key is passed on even when it is empty.
        if (TextUtils.isEmpty(id)) {

            this.fatClient = null;
            return;
        }

        this.fatClient = CameraFatClient.createFatCamera(this.deviceType, id, key, this.basicClient);
    }

    /**
     * Converts an error from any of these streams into a CameraError, using the adapter built in
     * the constructor.
     */
    public CameraError toCameraError(Throwable throwable) {

        return errorAdapter.buildCameraError(throwable);
    }

    public String getBasicDefaultPassword() {

        if (this.basicClient == null) {

            return null;
        }

        return this.basicClient.getDefaultPassword();
    }

    public String getBasicDefaultUsername() {

        if (this.basicClient == null) {

            return null;
        }

        return this.basicClient.getDefaultUsername();
    }

    /**
     * Updates the basic client's username, then refreshes the fat client; each step is skipped
     * when its client is absent.
     */
    public void setBasicUsername(String username) {

        if (this.basicClient != null) {

            this.basicClient.setUsername(username);
        }

        if (this.fatClient != null) {

            this.fatClient.refresh();
        }
    }

    public void setBasicPassword(String password) {

        if (this.basicClient != null) {

            this.basicClient.setPassword(password);
        }

        if (this.fatClient != null) {

            this.fatClient.refresh();
        }
    }

    /**
     * Without a basic client the probe emits false rather than an error, so callers cannot tell a
     * missing client from a failed probe.
     */
    public Maybe<Boolean> probeBasicDevice(String username, String password, NetworkDevice device) {

        if (this.basicClient == null) {

            return Maybe.just(false);
        }

        return this.basicClient.probe(sadpManager, username, password, device);
    }

    /**
     * An empty string means there is no basic client; otherwise the value from fetchSession is
     * emitted.
     */
    public Maybe<String> fetchBasicInfo() {

        if (this.basicClient == null) {

            return Maybe.just("");
        }

        return this.basicClient.fetchSession();
    }

    /**
     * uri and valueChain go to fetchInfo unchanged; an empty string is emitted when no basic
     * client exists.
     */
    public Maybe<String> fetchBasicValue(String uri, String valueChain) {

        if (basicClient == null) {

            return Maybe.just("");
        }

        return basicClient.fetchInfo(uri, valueChain);
    }

    /**
     * Only the exact, case-sensitive reply OK maps to true, so replies such as ok or OK with a
     * trailing newline give false. Errors from configureWifi pass through map unchanged as error
     * signals.
     */
    public Maybe<Boolean> setupFatWifi(WifiListAdapter.ENCRYPTION_TYPE encryption, String ssidBase64, String passwordBase64) {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        return this.fatClient.configureWifi(encryption, ssidBase64, passwordBase64)
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    private boolean parseResult(String result) throws Exception {

                        return "OK".equals(result);
                    }
                });
    }

    /**
     * Uses the same exact OK check as setupFatWifi, applied to the FTP reply.
     */
    public Maybe<Boolean> configureFatFtp(String ftpHost, String ftpPort, String ftpUsername, String ftpPassword) {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        return this.fatClient.configureFtp(ftpHost, ftpPort, ftpUsername, ftpPassword)
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    private boolean parseResult(String result) throws Exception {

                        return "OK".equals(result);
                    }
                });
    }

    public Maybe<Boolean> disableFatSoundDetection() {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        // Any reply from disableSoundDetection counts as success; only an error signal is treated as failure.
        return this.fatClient.disableSoundDetection()
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    private boolean parseResult(String result) throws Exception {

                        return true;
                    }
                });
    }

    public Maybe<Boolean> configureFatMotionDetection() {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        // True only for the exact reply OK.
        return this.fatClient.configureMotionDetection()
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    private boolean parseResult(String result) throws Exception {

                        return "OK".equals(result);
                    }
                });
    }

    public Maybe<Boolean> configureFatDateTime() {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        // True only for the exact reply OK; any other date-time reply gives false.
        return this.fatClient.configureDateTime()
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    private boolean parseResult(String result) throws Exception {

                        return "OK".equals(result);
                    }
                });
    }

    public Maybe<Boolean> configureFatImageResolution() {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        // As with disableFatSoundDetection, any reply counts as success.
        return this.fatClient.configureImageResolution()
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    private boolean parseResult(String result) throws Exception {

                        return true;
                    }
                });
    }

    /**
     * The fat client's Boolean is passed on without mapping.
     */
    public Maybe<Boolean> checkFatPirEnabled() {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        return this.fatClient.checkPirEnabled();
    }

    public Maybe<Boolean> configureFatOsd() {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        // Any OSD reply is treated as a pass; nothing in the reply is checked.
        return this.fatClient.configureOsd()
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    private boolean parseResult(String result) throws Exception {

                        return true;
                    }
                });
    }

    public boolean isFatConnected() {

        if (this.fatClient == null) {

            return false;
        }

        return this.fatClient.isReady();
    }

    public boolean isFatReady() {

        if (this.fatClient == null) {

            return false;
        }

        return this.fatClient.isConnected();
    }

    public Maybe<Boolean> changeFatPassword(String username, String password, String newPassword) {

        if (this.fatClient == null) {

            return Maybe.just(false);
        }

        return this.fatClient.changePassword(username, password, newPassword)
                .map(new Function<String, Boolean>() {

                    @Override
                    public Boolean apply(String input) throws Exception {

                        return parseResult(input);
                    }

                    // Any reply to changePassword counts as success.
                    private boolean parseResult(String result) throws Exception {

                        return true;
                    }
                });
    }

    /**
     * Returns the fat client's model name, or null when no fat client is set up.
     */
    public String getFatId() {

        if (this.fatClient == null) {

            return null;
        }

        return this.fatClient.getModelName();
    }
}
