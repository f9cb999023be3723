/*
 * Keeps the platform's geofence registrations in step with the stored alarm geofence models,
 * sending adds to a GeofenceRequester and removals to a GeofenceRemover. Adds and id-based
 * removals need Google Play Services, and adds also need the network location provider. With that
 * provider off, a non-empty add becomes an error broadcast instead. Exceptions the helpers throw
 * for a pending request or for bad input are caught and printed here, so callers never see them
 * and those fences stay as they were.
 */
package com.drarinex.drarinex.tool.geofence;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Alarm;
import com.drarinex.data.db.model.GeofenceModel;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.domain.DrarinexPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeofenceManagerImpl implements GeofenceManager {

    private Context context;
    private GeofenceRemover geofenceRemover;
    private GeofenceRequester geofenceRequester;
    private LocationManager locationManager;
    private DBAdapter dbAdapter;
    private DrarinexPreferences preferences;

    public GeofenceManagerImpl(Context context, GeofenceRemover geofenceRemover, GeofenceRequester geofenceRequester,
                               LocationManager locationManager, DBAdapter dbAdapter, DrarinexPreferences preferences) {
        this.context = context;
        this.geofenceRemover = geofenceRemover;
        this.locationManager = locationManager;
        this.dbAdapter = dbAdapter;
        this.geofenceRequester = geofenceRequester;
        this.preferences = preferences;
    }

    @Override
    public void remove(String id){
        removeGeofenceIds(Collections.singletonList(id));
    }

    /**
     * The ids go to getGeofenceModelsByAlarmIds. If no model matches, the empty id list makes the
     * remover throw IllegalArgumentException, which is caught, so nothing is removed.
     */
    @Override
    public void removeAll(List<String> geofenceIds) {
        List<GeofenceModel> removeModels = dbAdapter.getGeofenceModelsByAlarmIds(geofenceIds);

        removeGeofenceModels(removeModels);
    }


    public void removeGeofenceModels(List<GeofenceModel> geofenceModels){
        List<String> geofenceIds = new ArrayList<>();
        for (GeofenceModel geofenceModel : geofenceModels){
            geofenceIds.add(geofenceModel.getGeofenceRequestId());
        }

        removeGeofenceIds(geofenceIds);
    }

    /**
     * Returns quietly without Play Services. A null or empty list (IllegalArgumentException) or a
     * removal still pending (UnsupportedOperationException) is only printed, and the ids are not
     * retried.
     */
    public void removeGeofenceIds(List<String> geofenceIds) {
        if (!isPlayServicesAvailable()) {
            return;
        }

        try {
            geofenceRemover.removeByRequestIds(geofenceIds);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (UnsupportedOperationException e){
            e.printStackTrace();
        }
    }

    @Override
    public void add(GeofenceModel geofenceModel){
        addAll(Collections.singletonList(geofenceModel));
    }

    /**
     * Re-syncs each alarm's main geofence model when network location is on, and does nothing
     * otherwise. Example: model A enabled, model B with a null enabled flag and alarm C without a
     * model gives addAll([A]) and removal of B's request id, while C is skipped.
     */
    @Override
    public void stopMonitoring() {
        // The phone's location state now: the stored gpsConnected only changes when the location-change
        // receiver sees a change, so a phone whose location was always on would read false.
        boolean isLocationServiceActive = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(isLocationServiceActive){
            List<Alarm> alarms = dbAdapter.getAllAlarms();

            List<GeofenceModel> activeModels = new ArrayList<>();
            List<GeofenceModel> inactiveModels = new ArrayList<>();
            for(Alarm alarm: alarms){
                GeofenceModel model = dbAdapter.getMainGeofenceModelByAlarmId(alarm.getId());
                if(model != null && model.getEnabled() != null && model.getEnabled()){
                    activeModels.add(model);
                }else if(model != null){
                    inactiveModels.add(model);
                }
            }

            // Adds and removals go to separate helpers with separate pending flags, so the removal
            // is not refused while the add is still in flight.
            if(activeModels.size() > 0){
                addAll(activeModels);
            }

            if(inactiveModels.size() > 0){
                removeGeofenceModels(inactiveModels);
            }
        }
    }

    /**
     * With location on, all models go in one request, and an empty list reaches the requester,
     * which registers nothing. With location off, only a non-empty list raises the error
     * broadcast.
     */
    @Override
    public void addAll(List<GeofenceModel> geofenceModels){
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled){
            if(!isPlayServicesAvailable()){
                return;
            }

            try {
                geofenceRequester.requestGeofences(geofenceModels);
            }catch (UnsupportedOperationException e){
                e.printStackTrace();
            }
        }else{
            if(geofenceModels.size() > 0){
                sendGeofenceErrorBroadcast();
            }
        }
    }

    /**
     * Uses the same ERROR_TYPE extra value as GeofenceRequester.onFailure, so ErrorReceiver cannot
     * tell location-off from a failed registration by this extra.
     */
    private void sendGeofenceErrorBroadcast() {
        Intent broadcastIntent = new Intent(context, ErrorReceiver.class);
        broadcastIntent.putExtra("com.drarinex.drarinex.ERROR_TYPE", 1);
        context.sendBroadcast(broadcastIntent);
    }


    private boolean isPlayServicesAvailable(){
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Removes every fence registered through the requester's PendingIntent, whatever its request
     * id. If a removal is already pending, the clear is dropped.
     */
    @Override
    public void clear(){
        try {
            geofenceRemover.removeByIntent(geofenceRequester.getPendingIntent());
        }catch (UnsupportedOperationException e){
            e.printStackTrace();
        }
    }
}
