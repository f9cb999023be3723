/*
 * Holds the required long eventId that the presence sync event detail screen is opened with.
 * fromBundle copies the id from the navigation Bundle into a private map, and getEventId reads it
 * back. equals, hashCode and toString depend only on that one value.
 */
package com.drarinex.drarinex.ui.debug;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PresenceSyncEventDetailFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only entry is "eventId".
   */
  private final HashMap arguments = new HashMap();

  private PresenceSyncEventDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PresenceSyncEventDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PresenceSyncEventDetailFragmentArgs __result = new PresenceSyncEventDetailFragmentArgs();
    // Sets the class loader before any read, because a Bundle needs one to unparcel custom types.
    bundle.setClassLoader(PresenceSyncEventDetailFragmentArgs.class.getClassLoader());
    // The argument has no default value, so a missing key throws here instead of producing a zero
    // id.
    if (bundle.containsKey("eventId")) {
      long eventId;
      eventId = bundle.getLong("eventId");
      __result.arguments.put("eventId", eventId);
    } else {
      throw new IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getEventId() {
    // Unboxes the stored Long. Instances come only from fromBundle, which rejects a missing key,
    // so this never unboxes null.
    return (long) arguments.get("eventId");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PresenceSyncEventDetailFragmentArgs that = (PresenceSyncEventDetailFragmentArgs) object;
    if (arguments.containsKey("eventId") != that.arguments.containsKey("eventId")) {
      return false;
    }
    if (getEventId() != that.getEventId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XORing its upper and lower halves. For example, id 5
    // yields 31*1+5 = 36.
    result = 31 * result + (int)(getEventId() ^ (getEventId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "PresenceSyncEventDetailFragmentArgs{"
        + "eventId=" + getEventId()
        + "}";
  }
}
