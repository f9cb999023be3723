/*
 * Holds the two navigation arguments for the hub camera scan screen, a non-null nvrId string and
 * an int mode, in a private map keyed "nvrId" and "mode". Instances come either from fromBundle,
 * which reads and checks both keys, or from Builder, which takes both values directly. toBundle
 * writes the values back under the same keys, so a Bundle round trip gives an equal object.
 * equals, hashCode and toString all read through the getters, so they see the same map.
 */
package com.drarinex.drarinex.ui.nvr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HubCameraScanFragmentArgs implements NavArgs {
  /**
   * Both public ways of making an instance put both keys, so every returned object has nvrId and
   * mode; the map is empty only inside fromBundle before the keys are read.
   */
  private final HashMap values = new HashMap();

  @NonNull
  public static HubCameraScanFragmentArgs fromBundle(
      @NonNull Bundle bundle) {
    HubCameraScanFragmentArgs __result = new HubCameraScanFragmentArgs();
    // Set before any read so that unparcelling the bundle's contents uses this class's loader.
    bundle.setClassLoader(HubCameraScanFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("nvrId")) {
      String nvrId;
      nvrId = bundle.getString("nvrId");
      // A key that exists but maps to null is rejected just like a missing key, so getNvrId never
      // returns null.
      if (nvrId == null) {
        throw new IllegalArgumentException("Argument \"nvrId\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("nvrId", nvrId);
    } else {
      throw new IllegalArgumentException("Required argument \"nvrId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("mode")) {
      int mode;
      // Any int is accepted here; mode has no range check.
      mode = bundle.getInt("mode");
      __result.values.put("mode", mode);
    } else {
      throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int getMode() {
    // Unboxing needs the "mode" entry; both construction paths always store it.
    return (int) values.get("mode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNvrId() {
    return (String) values.get("nvrId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is copied only if present; because both keys are always set, the result holds both.
    if (values.containsKey("nvrId")) {
      String nvrId = (String) values.get("nvrId");
      __result.putString("nvrId", nvrId);
    }
    if (values.containsKey("mode")) {
      int mode = (int) values.get("mode");
      __result.putInt("mode", mode);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HubCameraScanFragmentArgs that = (HubCameraScanFragmentArgs) object;
    // Presence is compared before value so that an object missing a key never equals one that has
    // it.
    if (values.containsKey("nvrId") != that.values.containsKey("nvrId")) {
      return false;
    }
    if (getNvrId() != null ? !getNvrId().equals(that.getNvrId()) : that.getNvrId() != null) {
      return false;
    }
    if (values.containsKey("mode") != that.values.containsKey("mode")) {
      return false;
    }
    if (getMode() != that.getMode()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines in field order, for example nvrId hash h and mode 2 give 31 * (31 + h) + 2 = 963 +
    // 31h, matching equals, which compares the same two values.
    result = 31 * result + (getNvrId() != null ? getNvrId().hashCode() : 0);
    result = 31 * result + getMode();
    return result;
  }

  @Override
  public String toString() {
    return "HubCameraScanFragmentArgs{"
        + "nvrId=" + getNvrId()
        + ", mode=" + getMode()
        + "}";
  }

  public static class Builder {
    private final HashMap values = new HashMap();

    /**
     * Rejects a null id here, so build never yields an object without a valid nvrId.
     */
    public Builder(@NonNull String nvrId, int mode) {
      if (nvrId == null) {
        throw new IllegalArgumentException("Argument \"nvrId\" is marked as non-null but was passed a null value.");
      }
      values.put("nvrId", nvrId);
      values.put("mode", mode);
    }

    @NonNull
    public HubCameraScanFragmentArgs build() {
      // The private constructor copies the builder's entries with putAll into the new object's own
      // map.
      HubCameraScanFragmentArgs result = new HubCameraScanFragmentArgs(values);
      return result;
    }
  }

  private HubCameraScanFragmentArgs() {
  }

  private HubCameraScanFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }
}
