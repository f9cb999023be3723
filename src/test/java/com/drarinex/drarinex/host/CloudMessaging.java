// Stand-in for Firebase Cloud Messaging's part on the phone (Play services' push channel): what the cloud sends to a
// registration token this phone's instance ID issued (the token the app registers) reaches the app as on a
// device: a data message (its keys as extras, with a sender and a message id) handed to the manifest's
// MESSAGING_EVENT service, which takes it on a worker thread (FirebaseMessagingService.handleIntent, and from there
// onMessageReceived). AppHost connects it to the cloud API stand-in's pushes.
package com.drarinex.drarinex.host;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.drarinex.stub.api.ApiStandIn;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public final class CloudMessaging {
    private static final ExecutorService intents = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "Firebase-Messaging-Intent-Handle");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger messages = new AtomicInteger();
    private static final AtomicInteger pending = new AtomicInteger();

    private CloudMessaging() {
    }

    /** The cloud's pushes to a token of this phone's instance ID are delivered to the app. */
    public static void connect(ApiStandIn cloud, Context app) {
        Handler main = new Handler(Looper.getMainLooper());
        cloud.setPushDelivery(push -> {
            if (push.get("token").getAsString().startsWith(InstanceID.getInstance(app).getId() + ":")) {
                JsonObject data = push.getAsJsonObject("data");
                Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
                data.keySet().forEach(key -> message.putExtra(key, data.get(key).getAsString()));
                deliver(app, main, message);
            }
        });
    }

    /** A data message sent to this phone (e.g. from the console), delivered as the cloud's are. */
    public static void send(Context app, Map<String, String> data) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        data.forEach(message::putExtra);
        deliver(app, new Handler(Looper.getMainLooper()), message);
    }

    /** Whether a message is still on its way to the app or being handled. */
    public static boolean busy() {
        return pending.get() > 0;
    }

    private static void deliver(Context app, Handler main, Intent message) {
        message.setPackage(app.getPackageName()).putExtra("from", "fcm").putExtra("google.message_id", "0:" + messages.incrementAndGet());
        pending.incrementAndGet();
        main.post(() -> {
            try {
                Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                Class<? extends Service> type = Class.forName(app.getPackageManager().resolveService(event, 0).serviceInfo.name).asSubclass(Service.class);
                ServiceController<? extends Service> service = Robolectric.buildService(type, event).create();
                intents.execute(() -> {
                    try {
                        ((FirebaseMessagingService) service.get()).handleIntent(message);
                    } finally {
                        main.post(() -> {
                            service.destroy();
                            pending.decrementAndGet();
                        });
                    }
                });
            } catch (ClassNotFoundException e) {
                pending.decrementAndGet();
                throw new IllegalStateException(e);
            }
        });
    }
}
