// Stand-in for the device's geocoder backend, as a Robolectric shadow of android.location.Geocoder (registered
// in robolectric.properties in place of Robolectric's ShadowGeocoder, whose answers are set per instance and
// which leaves the blocking getFromLocationName unanswered): it knows the places the host's part gives it and
// answers a name lookup with the places whose name contains the query. Nothing is looked up anywhere else.
package com.drarinex.drarinex.host;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    private static final Map<String, Address> places = new ConcurrentHashMap<>();

    /** The geocoder learns a place: its name and where it is. */
    public static void addPlace(String name, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setAddressLine(0, name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        places.put(name.toLowerCase(Locale.ROOT), address);
    }

    public static void reset() {
        places.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                       double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        String query = locationName.trim().toLowerCase(Locale.ROOT);
        places.forEach((name, address) -> {
            if (found.size() < maxResults && name.contains(query)) {
                found.add(address);
            }
        });
        listener.onGeocode(found);
    }
}
