// Stand-in for Google Play services, the host program that serves the app's GoogleApiClient, fused location,
// geofencing, Smart Lock (Credentials API) and Wear OS data layer calls on a device, as Robolectric shadows
// (registered in robolectric.properties): services are available, clients connect, the fused location is the location
// the device has (set through Robolectric's ShadowLocationManager), geofences are kept and their transitions sent to
// the app's PendingIntent as the platform sends them, the passwords the app saves are kept and handed back to its
// requests (through the account chooser when there are several or auto sign-in is off), and one paired wearable
// ("the watch") takes messages and data items. Nothing is sent anywhere; calls to APIs not written here fail with
// API_NOT_CONNECTED.
package com.drarinex.drarinex.host;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.WearableStatusCodes;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public final class PlayServices {
    /** Node id of the one wearable paired with the device. */
    public static final String WATCH = "watch";
    /** Messages the watch got from the app, in order. */
    public static final List<Message> watchInbox = new CopyOnWriteArrayList<>();
    /** The data layer's items, by path ("/alarms/1"). */
    public static final Map<String, byte[]> dataItems = new ConcurrentHashMap<>();
    private static final Map<String, Fence> fences = new LinkedHashMap<>();
    private static final AtomicInteger requestIds = new AtomicInteger();
    /** Smart Lock's saved passwords of the app, by account id. */
    private static final Map<String, Credential> credentials = new LinkedHashMap<>();
    /** Off after the app signs out, until the user picks an account in the chooser or the app saves one. */
    private static boolean autoSignIn = true;
    private static final String CHOOSER = "com.google.android.gms.auth.api.credentials.PICKER";
    /** The account chooser a request handed out as its resolution, and the accounts it lists. */
    private static PendingIntent chooser;
    private static List<Credential> offered = new ArrayList<>();

    private PlayServices() {
    }

    public static final class Message {
        public final String path;
        public final byte[] data;

        Message(String path, byte[] data) {
            this.path = path;
            this.data = data;
        }
    }

    private static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;

        Fence(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
        }

        boolean contains(Location at) {
            float[] distance = new float[1];
            // The fence's centre and radius, as Geofence.Builder stored them.
            Location.distanceBetween(at.getLatitude(), at.getLongitude(), ReflectionHelpers.<Double>getField(geofence, "zzah"),
                    ReflectionHelpers.<Double>getField(geofence, "zzai"), distance);
            return distance[0] <= ReflectionHelpers.<Float>getField(geofence, "zzaj");
        }
    }

    /** A new device: no geofences, no messages, no data items. */
    public static synchronized void reset() {
        fences.clear();
        watchInbox.clear();
        dataItems.clear();
        credentials.clear();
        autoSignIn = true;
        chooser = null;
    }

    /** The account ids the Smart Lock chooser shows over the activity (started as a request's resolution), or none. */
    public static synchronized List<String> chooserAccounts(Activity activity) {
        List<String> ids = new ArrayList<>();
        ShadowActivity.IntentSenderRequest shown = Shadows.shadowOf(activity).getLastIntentSenderRequest();
        if (chooser != null && shown != null && shown.intentSender.equals(chooser.getIntentSender())) {
            offered.forEach(credential -> ids.add(credential.getId()));
        }
        return ids;
    }

    /**
     * The user picks the account in the chooser over the activity (null: dismisses it); the chooser closes and hands
     * the pick back as its result to the request code it was started with.
     */
    public static void choose(Activity activity, String id) {
        Intent picked = null;
        int requestCode;
        ShadowActivity shown = Shadows.shadowOf(activity);
        synchronized (PlayServices.class) {
            if (id != null && !chooserAccounts(activity).contains(id)) throw new IllegalStateException("the chooser lists no " + id);
            requestCode = shown.getLastIntentSenderRequest().requestCode;
            Intent started = shown.peekNextStartedActivity();
            if (started != null && CHOOSER.equals(started.getAction())) shown.getNextStartedActivity();
            for (Credential credential : offered) {
                if (credential.getId().equals(id)) picked = new Intent().putExtra(Credential.EXTRA_KEY, credential);
            }
            if (picked != null) autoSignIn = true;
            chooser = null;
        }
        shown.callOnActivityResult(requestCode,
                picked != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, picked);
    }

    /** A GPS fix at the place, now, as the device's location provider gives it. */
    public static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Request ids of the monitored geofences the location lies in. */
    public static synchronized Set<String> geofenceIdsAt(Location at) {
        Set<String> ids = new HashSet<>();
        fences.forEach((id, fence) -> {
            if (fence.contains(at)) ids.add(id);
        });
        return ids;
    }

    /** Forgets every geofence, as Play services does at a reboot and when location is turned off. */
    public static synchronized void dropGeofences() {
        fences.clear();
    }

    /**
     * Sends an enter (or exit) transition for the monitored fences the location lies inside (or outside), to the
     * PendingIntent each was added with, in the extras GeofencingEvent.fromIntent reads.
     */
    public static void sendTransition(int transition, Location at) throws PendingIntent.CanceledException {
        Map<PendingIntent, ArrayList<byte[]>> triggered = new LinkedHashMap<>();
        synchronized (PlayServices.class) {
            for (Fence fence : fences.values()) {
                if (fence.contains(at) == (transition == Geofence.GEOFENCE_TRANSITION_ENTER)) {
                    Parcel parcel = Parcel.obtain();
                    ((Parcelable) fence.geofence).writeToParcel(parcel, 0);
                    triggered.computeIfAbsent(fence.intent, i -> new ArrayList<>()).add(parcel.marshall());
                    parcel.recycle();
                }
            }
        }
        for (Map.Entry<PendingIntent, ArrayList<byte[]>> e : triggered.entrySet()) {
            e.getKey().send(RuntimeEnvironment.getApplication(), 0, new Intent()
                    .putExtra("com.google.android.location.intent.extra.transition", transition)
                    .putExtra("com.google.android.location.intent.extra.geofence_list", e.getValue())
                    .putExtra("com.google.android.location.intent.extra.triggering_location", at));
        }
    }

    /** The watch sends a message to the app's listener service, which gets it on a thread of its own. */
    public static void watchSends(WearableListenerService service, String path, byte[] data) throws InterruptedException {
        int id = requestIds.incrementAndGet();
        MessageEvent event = new MessageEvent() {
            @Override public int getRequestId() { return id; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return data; }
            @Override public String getSourceNodeId() { return WATCH; }
        };
        Thread delivery = new Thread(() -> service.onMessageReceived(event), "WearableListenerService");
        delivery.start();
        delivery.join();
    }

    private static <R extends Result> PendingResult<R> done(R result) {
        return PendingResults.immediatePendingResult(result);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's last fix; none while location is off (neither GPS nor the network provider on), as on a phone. */
    private static Location lastFix() {
        LocationManager manager = locationManager();
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) : null;
    }

    /** Play services is installed and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** Builds a client that connects to the host's Play services. */
    @Implements(GoogleApiClient.Builder.class)
    public static class ShadowGoogleApiClientBuilder {
        @RealObject
        private GoogleApiClient.Builder builder;
        private final Set<Api<?>> apis = new HashSet<>();
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<GoogleApiClient.OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private boolean autoManage;

        @Implementation
        protected GoogleApiClient.Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.add(api);
            return builder;
        }

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
            callbacks.add(listener);
            return builder;
        }

        @Implementation
        protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return builder;
        }

        /** An auto-managed client connects at once: the app builds it when its activity starts. */
        @Implementation
        protected GoogleApiClient.Builder enableAutoManage(FragmentActivity activity, int clientId,
                                                           GoogleApiClient.OnConnectionFailedListener listener) {
            autoManage = true;
            return addOnConnectionFailedListener(listener);
        }

        @Implementation
        protected GoogleApiClient build() {
            HostClient client = new HostClient(apis);
            callbacks.forEach(client::registerConnectionCallbacks);
            failedListeners.forEach(client::registerConnectionFailedListener);
            if (autoManage) {
                client.connect();
            }
            return client;
        }
    }

    /** A client of the host's Play services: it connects at once, with its callbacks run on the main thread. */
    static final class HostClient extends GoogleApiClient {
        private final Set<Api<?>> apis;
        private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new CopyOnWriteArrayList<>();
        private volatile boolean connected;

        HostClient(Set<Api<?>> apis) {
            this.apis = apis;
        }

        private void connected(ConnectionCallbacks callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (connected && callbacks.contains(callback)) {
                    callback.onConnected(Bundle.EMPTY);
                }
            });
        }

        @Override public void connect() {
            if (!connected) {
                connected = true;
                callbacks.forEach(this::connected);
            }
        }

        @Override public ConnectionResult blockingConnect() {
            connect();
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            return blockingConnect();
        }

        @Override public void disconnect() {
            connected = false;
        }

        @Override public void reconnect() {
            disconnect();
            connect();
        }

        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() {
            reconnect();
            return done(Status.RESULT_SUCCESS);
        }

        @Override public void stopAutoManage(FragmentActivity activity) {
        }

        @Override public boolean isConnected() {
            return connected;
        }

        @Override public boolean isConnecting() {
            return false;
        }

        @Override public boolean hasApi(Api<?> api) {
            return apis.contains(api);
        }

        @Override public boolean hasConnectedApi(Api<?> api) {
            return connected && hasApi(api);
        }

        @Override public ConnectionResult getConnectionResult(Api<?> api) {
            return hasApi(api) ? ConnectionResult.RESULT_SUCCESS : new ConnectionResult(ConnectionResult.API_UNAVAILABLE);
        }

        @Override public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            if (connected) {
                connected(listener);
            }
        }

        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.remove(listener);
        }

        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
        }

        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return failedListeners.contains(listener);
        }

        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.remove(listener);
        }

        @Override public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
            return execute(call);
        }

        @Override public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
            call.setFailedResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
            return call;
        }

        @Override public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }

    /** The fused location provider: the device's location as the platform's location manager has it. */
    @Implements(className = "com.google.android.gms.internal.location.zzq")
    public static class ShadowFusedLocationApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return lastFix();
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            android.location.LocationListener platform = listener::onLocationChanged;
            listeners.put(listener, platform);
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            locationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getInterval(), 0f, platform, looper);
            // The first update is the location the device has, if it has one.
            Location current = getLastLocation(client);
            if (current != null) {
                new Handler(looper).post(() -> {
                    if (listeners.get(listener) == platform) platform.onLocationChanged(current);
                });
            }
            return done(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platform = listeners.remove(listener);
            if (platform != null) {
                locationManager().removeUpdates(platform);
            }
            return done(Status.RESULT_SUCCESS);
        }
    }

    /** The task-based fused location client: the same location as the fused location API's. */
    @Implements(FusedLocationProviderClient.class)
    public static class ShadowFusedLocationProviderClient {
        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forResult(lastFix());
        }
    }

    /** Geofencing: the fences added are kept by request id, with the PendingIntent their transitions go to. */
    @Implements(GeofencingClient.class)
    public static class ShadowGeofencingClient {
        @Implementation
        protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            synchronized (PlayServices.class) {
                for (Geofence geofence : request.getGeofences()) {
                    fences.put(geofence.getRequestId(), new Fence(geofence, intent));
                }
            }
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeGeofences(List<String> requestIds) {
            synchronized (PlayServices.class) {
                fences.keySet().removeAll(requestIds);
            }
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeGeofences(PendingIntent intent) {
            synchronized (PlayServices.class) {
                fences.values().removeIf(fence -> fence.intent.equals(intent));
            }
            return Tasks.forResult(null);
        }
    }

    /**
     * Smart Lock's Credentials API: a save keeps the password under its account id (a new one replaces the old), a
     * request hands back the one saved account while auto sign-in is on, else needs the account chooser as its
     * resolution, and with none saved the user must sign in (SIGN_IN_REQUIRED).
     */
    @Implements(CredentialsClient.class)
    public static class ShadowCredentialsClient {
        @Implementation
        protected Task<CredentialRequestResponse> request(CredentialRequest request) {
            synchronized (PlayServices.class) {
                if (credentials.isEmpty() || !request.isPasswordLoginSupported()) {
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
                }
                if (credentials.size() == 1 && autoSignIn) {
                    Credential credential = credentials.values().iterator().next();
                    CredentialRequestResponse response = new CredentialRequestResponse();
                    response.setResult(new CredentialRequestResult() {
                        @Override public Credential getCredential() { return credential; }
                        @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
                    });
                    return Tasks.forResult(response);
                }
                offered = new ArrayList<>(credentials.values());
                chooser = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), requestIds.incrementAndGet(),
                        new Intent(CHOOSER), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, chooser)));
            }
        }

        @Implementation
        protected Task<Void> save(Credential credential) {
            synchronized (PlayServices.class) {
                credentials.put(credential.getId(), credential);
                autoSignIn = true;
            }
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> delete(Credential credential) {
            synchronized (PlayServices.class) {
                if (credentials.remove(credential.getId()) == null) {
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR)));
                }
            }
            return Tasks.forResult(null);
        }
    }

    /** The GoogleApiClient form of the Credentials API (Auth.CredentialsApi), as the app's sign-out calls it. */
    @Implements(className = "com.google.android.gms.internal.auth-api.zzi")
    public static class ShadowCredentialsApi {
        @Implementation
        protected PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
            synchronized (PlayServices.class) {
                autoSignIn = false;
            }
            return done(Status.RESULT_SUCCESS);
        }
    }

    /** The message API: messages to the watch land in its inbox; other nodes are not connected. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfc")
    public static class ShadowMessageApi {
        @Implementation
        protected PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            Status status = WATCH.equals(nodeId) ? Status.RESULT_SUCCESS : new Status(WearableStatusCodes.TARGET_NODE_NOT_CONNECTED);
            int id = status.isSuccess() ? requestIds.incrementAndGet() : MessageApi.UNKNOWN_REQUEST_ID;
            if (status.isSuccess()) {
                watchInbox.add(new Message(path, data));
            }
            return done(new MessageApi.SendMessageResult() {
                @Override public int getRequestId() { return id; }
                @Override public Status getStatus() { return status; }
            });
        }
    }

    /** The data API: items are kept by path, shared with the watch. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzcj")
    public static class ShadowDataApi {
        @Implementation
        protected PendingResult<DataApi.DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            dataItems.put(request.getUri().getPath(), request.getData());
            return done(new DataApi.DataItemResult() {
                @Override public DataItem getDataItem() { return null; }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        @Implementation
        protected PendingResult<DataApi.DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri) {
            return deleteDataItems(client, uri, DataApi.FILTER_LITERAL);
        }

        @Implementation
        protected PendingResult<DataApi.DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri, int filter) {
            String path = "/" + uri.getPath().replaceFirst("^/", "");
            int before = dataItems.size();
            dataItems.keySet().removeIf(p -> filter == DataApi.FILTER_PREFIX ? p.startsWith(path) : p.equals(path));
            int deleted = before - dataItems.size();
            return done(new DataApi.DeleteDataItemsResult() {
                @Override public int getNumDeleted() { return deleted; }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }
    }
}
