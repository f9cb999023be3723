package com.drarinex.drarinex.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.GeofenceModel;
import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver;
import com.drarinex.drarinex.utils.LogUtils;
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
 * Registers geofences with the geofencing client, one request at a time, sending transitions to
 * ReceiveTransitionReceiver.
 */
public class GeofenceRequester implements com.google.android.gms.tasks.OnFailureListener,
        OnCanceledListener, OnCompleteListener<Void>, OnSuccessListener {

    private DBAdapter dbAdapter;

    // Storage for a reference to the calling client
    private final Context context;

    // Stores the PendingIntent used to request geofence monitoring
    private PendingIntent pendingIntent;

    // The geofences to add.
    private List<GeofenceModel> geofenceModels;

    // Flag that indicates if a request is underway.
    private boolean inProgress = false;

    @Override
    public void onSuccess(Object result) {
        // The add task yields Void, so the cast only passes on null.
        onAddSuccess((Void) result);
    }

    /**
     * Instantiate a GeofenceRequester object
     * @param context
     * @param dbAdapter
     */
    public GeofenceRequester(Context context, DBAdapter dbAdapter) {
        // Save the context
        this.context = context;
        this.dbAdapter = dbAdapter;

        // Initialize the globals to null
        pendingIntent = null;

    }

    /**
     * Return the PendingIntent associated with the transition Intent.
     */
    public PendingIntent getPendingIntent() {
        // Returns the cached intent once an add has run; otherwise it builds an equivalent one, so
        // removal by intent matches what was registered.
        return createPendingIntent();
    }

    /**
     * Specify geofences to add.
     * @param geofenceModels A List of GeofenceModel objects to add.
     */
    public void addGeofences2(List<GeofenceModel> geofenceModels) throws UnsupportedOperationException {

        // The permission is checked here and again in startAddingGeofences; failing either drops
        // the request silently.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

            /*
             * Save the geofences so that they can be sent to Location Services.
             */
        this.geofenceModels = geofenceModels;
        // Start a request to add geofences.
        startAddingGeofences();
    }

    /**
     * Build the request for the geofences to add.
     */
    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER fires an enter transition right away for any geofence the device
        // is already inside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        List<Geofence> geofences = new ArrayList<>();
        for (GeofenceModel model: geofenceModels){
            geofences.add(model.toGeofence());
        }
        builder.addGeofences(geofences);
        return builder.build();
    }

    /**
     * Issue the request
     */
    private void startAddingGeofences() throws UnsupportedOperationException {
        // A null or empty list returns before any request, since the client would reject an empty
        // request.
        if (geofenceModels == null || geofenceModels.size() <= 0){
            return;
        }
        // Get a PendingIntent that Location Services issues when a geofence transition occurs
        pendingIntent = createPendingIntent();

        //check permission
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        /*
         * A request is already in progress, so report an error to the caller.
         */
        if (inProgress) {
            LogUtils.logDebug(TAG, "failed to add geofence");
            // The new models are already stored in geofenceModels even though this request is
            // refused.
            throw new UnsupportedOperationException();
        }

        /*
         * Make the request.
         * Send the request to add the geofences. Location Services returns geofence transition
         * events to the PendingIntent.
         */
        inProgress = true;
        LocationServices.getGeofencingClient(context).addGeofences(buildGeofencingRequest(), pendingIntent)
                .addOnSuccessListener(this)
                .addOnFailureListener(this)
                .addOnCompleteListener(this)
                .addOnCanceledListener(this);

    }


    /**
     * Handle Task completion
     */
    @Override
    public void onComplete(@NonNull Task<Void> task) {
        inProgress = false;
    }

    /**
     * Handles onFailure events.
     */
    @Override
    public void onFailure(@NonNull Exception e) {
        //broadcast error message
        Intent errorBroadcast = new Intent(context, ErrorReceiver.class);
        // Error type 1 matches the value GeofenceManagerImpl broadcasts when the network provider
        // is off.
        errorBroadcast.putExtra("com.drarinex.drarinex.ERROR_TYPE", 1);
        context.sendBroadcast(errorBroadcast);
        inProgress = false;
    }


    public void onAddSuccess(Void result) {
        // Logs under GeofenceRemover's tag rather than this class's TAG.
        LogUtils.logDebug(GeofenceRemover.TAG, "add geofence successfully!");
        inProgress = false;
    }

    @Override
    public void onCanceled() {
        //set in progress to false in case we cancel a request.
        inProgress = false;
    }

    /**
     * Create a PendingIntent that triggers a broadcast receiver in the
     * app when a geofence transition occurs.
     */
    private PendingIntent createPendingIntent() {

        if (pendingIntent != null) {

            return pendingIntent;
        } else {
            Intent intent = new Intent(context, ReceiveTransitionReceiver.class);

            /*
             * Return the PendingIntent
             */
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }


    private static final String TAG = LogUtils.makeLogTag(GeofenceRequester.class);
}
