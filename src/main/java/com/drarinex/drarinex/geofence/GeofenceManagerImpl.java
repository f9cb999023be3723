package com.drarinex.drarinex.geofence;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.geofence.GeofenceManager;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.GeofenceModel;
import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Coordinates geofence add and remove calls, skipping them when Google Play services is
 * unavailable or the network location provider is off.
 */
public class GeofenceManagerImpl implements GeofenceManager {

    private GeofenceRemover remover;
    private GeofenceRequester requester;
    private Context context;
    private LocationManager locationManager;
    private DBAdapter dbAdapter;
    private DrarinexPreferences preferences;

    public GeofenceManagerImpl(Context context, GeofenceRemover remover, GeofenceRequester requester, LocationManager locationManager, DBAdapter dbAdapter, DrarinexPreferences preferences) {
        this.context = context;
        this.remover = remover;
        this.locationManager = locationManager;
        this.dbAdapter = dbAdapter;
        this.requester = requester;
        this.preferences = preferences;
    }

    /**
     * Remove one geofence by its id
     * @param requestId
     */
    @Override
    public void removeGeofence(String requestId){
        // Wraps the id in a one-element list so a single removal takes the same checks as a batch.
        removeGeofencesByIds(Collections.singletonList(requestId));
    }

    /**
     * Remove geofences by their ids
     * @param requestIds
     */
    public void removeGeofencesByIds(List<String> requestIds){
        // Without Play services the removal is skipped with no error.
        if (!isPlayServicesAvailable()) {
            return;
        }
        try {
            // The remover throws IllegalArgumentException on a null or empty list and
            // UnsupportedOperationException while an earlier removal is still running; both are
            // caught here so callers never see them.
            remover.removeGeofencesByIds(requestIds);
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (UnsupportedOperationException e){
            e.printStackTrace();
        }
    }

    /**
     * Remove geofences by alarm ids
     * @param alarmsIds
     */
    @Override
    public void removeGeofencesByAlarmIds(List<String> alarmsIds){
        // The database lookup turns alarm ids into geofence models, whose request ids are what the
        // geofencing client knows.
        List<GeofenceModel> geofenceModels = dbAdapter.getGeofenceModelsByAlarmIds(alarmsIds);
        removeGeofenceModels(geofenceModels);
    }


    /**
     * Remove geofences by their models
     * @param geofenceModels
     */
    public void removeGeofenceModels(List<GeofenceModel> geofenceModels){
        // An empty model list gives an empty id list, which the remover rejects and the catch
        // below swallows.
        ArrayList<String> ids = new ArrayList<>();
        for (GeofenceModel geofenceModel: geofenceModels){
            ids.add(geofenceModel.getGeofenceRequestId());
        }
        removeGeofencesByIds(ids);
    }

    /**
     * Add one geofence
     * @param geofenceModel
     */
    @Override
    public void addGeofence(GeofenceModel geofenceModel){
        addGeofences(Collections.singletonList(geofenceModel));
    }

    /**
     * Add geofences by models
     * @param geofenceModels
     */
    @Override
    public void addGeofences(List<GeofenceModel> geofenceModels) {
        // Adding needs the network location provider; when it is off the error receiver is told
        // instead and nothing is registered.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (!isPlayServicesAvailable()) {
                return;
            }

            try {
                // A busy requester throws UnsupportedOperationException, so this add is dropped
                // and logged.
                requester.addGeofences2(geofenceModels);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }

        } else {
            //if network provider is off, just broadcast ErrorReceiver
            if (geofenceModels.size() > 0) {
                // Only broadcast when there was something to add, so an empty list raises no
                // error.
                broadcastLocationError();
            }
        }
    }

    /**
     * Remove all geofences
     */
    @Override
    public void removeAllGeofences() {
        try {
            // Removal by PendingIntent clears every geofence registered with the requester's
            // transition intent. This path has no Play services check.
            remover.removeGeofences2(requester.getPendingIntent());
        } catch (UnsupportedOperationException e){
            e.printStackTrace();
        }

    }

    /**
     * Restore all geofences
     */
    @Override
    public void restoreGeofences(){
        // Nothing is restored while geofencing is turned off in preferences.
        if(preferences.isGeofenceEnabled()) {

            // add the enabled main geofence of every alarm, remove the others
            List<Alarm> alarms = dbAdapter.getAllAlarms();
            List<GeofenceModel> toAdds =  new ArrayList<>();
            List<GeofenceModel> toRemove = new ArrayList<>();
            for (Alarm alarm: alarms){
                GeofenceModel geofenceModel = dbAdapter.getMainGeofenceModelByAlarmId(alarm.getId());
                // A null enabled flag counts as disabled; alarms with no main geofence are left
                // out of both lists.
                if (geofenceModel != null && geofenceModel.getEnabled() != null && geofenceModel.getEnabled()) {
                    toAdds.add(geofenceModel);
                } else if (geofenceModel != null) {
                    toRemove.add(geofenceModel);
                }
            }

            if (toAdds.size() > 0){
                // Adds run before removes. Each uses its own component, so one being busy does not
                // block the other.
                addGeofences(toAdds);
            }
            if (toRemove.size() > 0) {
                removeGeofenceModels(toRemove);
            }
        }
    }

    private void broadcastLocationError(){
        Intent locationErrorBroadcast = new Intent(context, ErrorReceiver.class);
        // Error type 1 is the same value GeofenceRequester sends when adding fails.
        locationErrorBroadcast.putExtra("com.drarinex.drarinex.ERROR_TYPE", 1);
        context.sendBroadcast(locationErrorBroadcast);
    }

    /**
     * Verify that Google Play Services is available before making a request.
     *
     * @return true if Google Play Services is available, otherwise false
     */
    private boolean isPlayServicesAvailable() {

        // Check that Google Play services is available
        int resultCode =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            // Any result other than SUCCESS, including states the user could resolve, counts as
            // unavailable.
            return true;
            // Google Play services was not available for some reason
        } else {
            return false;
        }
    }



}
