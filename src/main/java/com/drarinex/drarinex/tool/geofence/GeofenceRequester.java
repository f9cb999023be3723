/*
 * Registers a list of geofence models with the Play Services geofencing client, so transitions
 * arrive as broadcasts to ReceiveTransitionReceiver. requestGeofences stores the models, and
 * registerGeofences builds one GeofencingRequest from them and sends it with a cached
 * PendingIntent. The task listeners this class implements clear the in-progress flag when the call
 * ends. getPendingIntent hands out the same PendingIntent, so fences can later be removed by it.
 */
package com.drarinex.drarinex.tool.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.GeofenceModel;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles requests to add fence monitoring for a list of fence models.
 */

public class GeofenceRequester implements
        OnFailureListener,
        OnCompleteListener<Void>,
        OnSuccessListener<Void>,
        OnCanceledListener {
    private static final String TAG = LogUtils.getClassTag(GeofenceRequester.class);


    private List<GeofenceModel> geofenceModels;
    /**
     * Volatile, so a reset made by a task listener is seen by the next caller's check.
     */
    private volatile boolean inProgress = false;
    private final Context context;
    /**
     * Created on the first registration and kept, so every later request and removal uses the same
     * intent.
     */
    private PendingIntent pendingIntent = null;

    public GeofenceRequester(Context context, DBAdapter dbAdapter) {
        this.context = context;
    }

    /**
     * Start monitoring the current list of fence models
     */
    private void registerGeofences() throws UnsupportedOperationException {
        // A null or empty model list registers nothing and leaves inProgress untouched.
        if (geofenceModels == null || geofenceModels.size() <= 0) {
            return;
        }

        pendingIntent = getTransitionPendingIntent();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // A registration still pending makes this call throw instead of queueing, and the models
        // stored by requestGeofences are then not registered.
        if (inProgress) {
            LogUtils.logDebug(TAG, "failed to add geofence");
            throw new UnsupportedOperationException();
        }

        inProgress = true;

        LocationServices.getGeofencingClient(context)
                .addGeofences(buildGeofencingRequest(), pendingIntent)
                .addOnSuccessListener(this)
                .addOnFailureListener(this)
                .addOnCompleteListener(this)
                .addOnCanceledListener(this);
    }

    /**
     * Returns the cached intent when set. Otherwise it builds a broadcast PendingIntent for
     * ReceiveTransitionReceiver with request code 0, which matches any intent built here before,
     * and FLAG_UPDATE_CURRENT reuses that existing intent.
     */
    private PendingIntent getTransitionPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }

        Intent intent = new Intent(context, ReceiveTransitionReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // INITIAL_TRIGGER_ENTER makes the platform fire an enter transition at once for any fence
        // the device is already inside when it is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        List<Geofence> geofences = new ArrayList<Geofence>();
        for (GeofenceModel model : geofenceModels) {
            geofences.add(model.toGeofence());
        }

        builder.addGeofences(geofences);
        return builder.build();
    }


    public PendingIntent getPendingIntent() {
        return getTransitionPendingIntent();
    }

    @Override
    public void onCanceled() {
        inProgress = false;
    }

    @Override
    public void onComplete(Task<Void> task) {
        inProgress = false;
    }

    @Override
    public void onFailure(Exception e) {
        Intent broadcastIntent = new Intent(context, ErrorReceiver.class);
        broadcastIntent.putExtra("com.drarinex.drarinex.ERROR_TYPE", 1);
        context.sendBroadcast(broadcastIntent);
        inProgress = false;
    }

    @Override
    public void onSuccess(Void aVoid) {
        LogUtils.logDebug(GeofenceRemover.TAG, "add geofence successfully!");
        inProgress = false;
    }

    /**
     * The permission is checked here and again in registerGeofences; without it the models are not
     * stored. One request at a time: the alarm loads call it from several threads at once.
     */
    public synchronized void requestGeofences(List<GeofenceModel> fences) throws UnsupportedOperationException {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        geofenceModels = fences;
        registerGeofences();
    }


}
