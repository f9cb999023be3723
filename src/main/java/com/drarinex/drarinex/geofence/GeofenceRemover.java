package com.drarinex.drarinex.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.drarinex.drarinex.utils.LogUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Sends one geofence removal at a time, by id list or by PendingIntent, and clears its busy flag
 * from the task callbacks.
 */
public class GeofenceRemover implements com.google.android.gms.tasks.OnFailureListener,
        OnCanceledListener, OnCompleteListener<Void>, OnSuccessListener {

    // Storage for a context from the calling client
    private Context context;

    // Stores the PendingIntent used to send geofence transitions back to the app
    private PendingIntent pendingIntent;

    // Stores the current list of geofences IDs to remove
    private List<String> requestIds;

    // Stores the REMOVE_TYPE for conditional code
    private GeofenceUtils.REMOVE_TYPE removeType;

    // Tracks whether the removal request is in progress
    private boolean inProgress = false;

    public final static String TAG = GeofenceRemover.class.getSimpleName();

    @Override
    public void onSuccess(Object result) {
        // The removal task yields Void, so the cast only passes on null.
        onRemoveSuccess((Void) result);
    }

    /**
     * Initialize a GeofenceRemover.
     * @param context the Context of the calling client
     */
    public GeofenceRemover(Context context) {

        this.context = context;
        requestIds = null;
    }

    /**
     * Remove geofences by their request ids.
     * @param geofenceIds the ids to remove, must not be null or empty
     */
    public void removeGeofencesByIds(
            List<String> geofenceIds) throws IllegalArgumentException, UnsupportedOperationException {

        // An empty list is rejected before any state changes, so the previous request's type and
        // ids stay as they were.
        if ((geofenceIds == null) || (geofenceIds.size() == 0)) {
            throw new IllegalArgumentException();
        }
        removeType = GeofenceUtils.REMOVE_TYPE.LIST;
        requestIds = geofenceIds;
        startRemoval();
    }

    /**
     * Remove all geofences associated with this Pending Intent
     * @param requestIntent the Intent to remove.
     */
    public void removeGeofences2(
            PendingIntent requestIntent) throws UnsupportedOperationException {
        removeType = GeofenceUtils.REMOVE_TYPE.INTENT;
        pendingIntent = requestIntent;
        startRemoval();
    }

    /**
     * Starts the removal of a geofence, either by Intent or by ID.
     */
    private void startRemoval() throws UnsupportedOperationException {

        // Without fine location permission the request is dropped with no error, and inProgress is
        // left as it was.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
            /*
             * A request is already in progress, so report an error to the caller.
             */
        if (inProgress) {
            LogUtils.logDebug(TAG, "failed to add geofence");
            // Callers such as GeofenceManagerImpl catch this and drop the request.
            throw new UnsupportedOperationException();
        }

        // The flag is set before the task starts; every outcome callback resets it.
        inProgress = true;
        switch (removeType) {
            case INTENT: {
                LocationServices.getGeofencingClient(context).removeGeofences(pendingIntent)
                        .addOnSuccessListener(this)
                        .addOnFailureListener(this)
                        .addOnCompleteListener(this)
                        .addOnCanceledListener(this);
                break;
            }
            case LIST: {
                LocationServices.getGeofencingClient(context).removeGeofences(requestIds)
                        .addOnSuccessListener(this)
                        .addOnFailureListener(this)
                        .addOnCompleteListener(this)
                        .addOnCanceledListener(this);
                break;
            }
            default: {
                break;

            }
        }

    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        inProgress = false;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (removeType == GeofenceUtils.REMOVE_TYPE.INTENT) {
            // On a failed removal by intent, the PendingIntent is cancelled as well.
            pendingIntent.cancel();
        }
        inProgress = false;
    }

    public void onRemoveSuccess(Void result) {
        LogUtils.logDebug(TAG, "remove geofence successfully!");
        inProgress = false;
    }

    @Override
    public void onCanceled() {
        //set in progress to false in case we cancel a request.
        inProgress = false;
    }
}
