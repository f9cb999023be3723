/*
 * Reads the two required string arguments orgId and locationId out of a navigation Bundle into a
 * private map, and exposes them through getters that equals, hashCode and toString also use.
 * fromBundle checks orgId before locationId and throws IllegalArgumentException if either key is
 * absent or holds null, so a returned instance always carries two non-null values.
 */
package com.drarinex.drarinex.ui.winhub;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WinHubActivationCreateHubFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Private so instances only come from fromBundle, which fills the map.
   */
  private WinHubActivationCreateHubFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WinHubActivationCreateHubFragmentArgs fromBundle(Bundle bundle) {
    WinHubActivationCreateHubFragmentArgs __result = new WinHubActivationCreateHubFragmentArgs();
    // Set before any read so the Bundle unparcels with this class's loader.
    bundle.setClassLoader(WinHubActivationCreateHubFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("orgId")) {
      String orgId;
      orgId = bundle.getString("orgId");
      // The key may be present with a null value; that is rejected the same as a missing key, only
      // with a different message.
      if (orgId == null) {
        throw new IllegalArgumentException("Argument \"orgId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("orgId", orgId);
    } else {
      throw new IllegalArgumentException("Required argument \"orgId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("locationId")) {
      String locationId;
      locationId = bundle.getString("locationId");
      if (locationId == null) {
        throw new IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("locationId", locationId);
    } else {
      throw new IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getLocationId() {
    return (String) arguments.get("locationId");
  }

  @SuppressWarnings("unchecked")
  public String getOrgId() {
    return (String) arguments.get("orgId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WinHubActivationCreateHubFragmentArgs that = (WinHubActivationCreateHubFragmentArgs) object;
    // Presence is compared first, then values with null-aware equals, field by field.
    if (arguments.containsKey("orgId") != that.arguments.containsKey("orgId")) {
      return false;
    }
    if (getOrgId() != null ? !getOrgId().equals(that.getOrgId()) : that.getOrgId() != null) {
      return false;
    }
    if (arguments.containsKey("locationId") != that.arguments.containsKey("locationId")) {
      return false;
    }
    if (getLocationId() != null ? !getLocationId().equals(that.getLocationId()) : that.getLocationId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, each field folds in as 31 times the running result plus its hash, so the
    // result is 961 + 31 * orgId hash + locationId hash, wrapping on int overflow.
    result = 31 * result + (getOrgId() != null ? getOrgId().hashCode() : 0);
    result = 31 * result + (getLocationId() != null ? getLocationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WinHubActivationCreateHubFragmentArgs{"
        + "orgId=" + getOrgId()
        + ", locationId=" + getLocationId()
        + "}";
  }
}
