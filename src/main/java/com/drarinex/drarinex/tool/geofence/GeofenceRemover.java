/*
 * Removes registered geofences through the Play Services geofencing client, either by a list of
 * request ids or by the PendingIntent they were added with. Each public call stores its mode and
 * argument in fields, then performRemoval starts one asynchronous removal. The inProgress flag
 * refuses a second call until one of the task listeners, which this object implements itself,
 * clears it.
 */
package com.drarinex.drarinex.tool.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.drarinex.drarinex.utils.LogUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class GeofenceRemover implements
        OnFailureListener,
        OnCompleteListener<Void>,
        OnSuccessListener<Void>,
        OnCanceledListener {

    public static final String TAG = "GeofenceRemover";

    /**
     * Decides which stored argument performRemoval passes on, and whether onFailure cancels the
     * intent.
     */
    private GeofenceUtils$REMOVE_TYPE removeType;
    private List<String> requestIds;
    private PendingIntent pendingIntent;
    private boolean inProgress = false;
    private Context context;

    public GeofenceRemover(Context context) {
        this.context = context;
        requestIds = null;
    }


    /**
     * Null or empty ids throw IllegalArgumentException before any field is changed.
     */
    public void removeByRequestIds(List<String> ids) throws IllegalArgumentException, UnsupportedOperationException {

        if (ids == null || ids.size() == 0) {
            throw new IllegalArgumentException();
        }

        removeType = GeofenceUtils$REMOVE_TYPE.LIST;
        requestIds = ids;
        performRemoval();
    }


    @Override
    public void onCanceled() {
        inProgress = false;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Runs after success, failure or cancellation alike, so inProgress is reset on every
        // outcome.
        inProgress = false;
    }

    @Override
    public void onFailure(Exception e) {
        // When a removal by intent fails, the PendingIntent itself is cancelled, so it can no
        // longer deliver broadcasts.
        if (removeType == GeofenceUtils$REMOVE_TYPE.INTENT) {
            pendingIntent.cancel();
        }
        inProgress = false;
    }

    @Override
    public void onSuccess(Void aVoid) {
        LogUtils.logDebug(TAG, "remove geofence successfully!");
        inProgress = false;
    }


    public void removeByIntent(PendingIntent requestIntent) throws UnsupportedOperationException {
        removeType = GeofenceUtils$REMOVE_TYPE.INTENT;
        pendingIntent = requestIntent;
        performRemoval();
    }

    private void performRemoval() throws UnsupportedOperationException {

        // Without fine location permission the call returns silently, before the pending check, so
        // no removal starts and no exception is thrown.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Only one removal may be pending at a time; a second caller gets
        // UnsupportedOperationException rather than waiting.
        if (inProgress) {
            LogUtils.logDebug(TAG, "failed to add geofence");
            throw new UnsupportedOperationException();
        }

        inProgress = true;

        switch (removeType) {
            case INTENT:
                LocationServices.getGeofencingClient(context)
                        .removeGeofences(pendingIntent)
                        .addOnSuccessListener(this)
                        .addOnFailureListener(this)
                        .addOnCompleteListener(this)
                        .addOnCanceledListener(this);
                break;

            case LIST:
                LocationServices.getGeofencingClient(context)
                        .removeGeofences(requestIds)
                        .addOnSuccessListener(this)
                        .addOnFailureListener(this)
                        .addOnCompleteListener(this)
                        .addOnCanceledListener(this);
                break;
            default:
                break;
        }
    }
}
