/*
 * Reads the required string argument hubId out of a navigation Bundle into a private map and
 * exposes it through getHubId, which equals, hashCode and toString also rely on. fromBundle throws
 * IllegalArgumentException when hubId is missing or null, so every instance it returns holds a
 * non-null hubId.
 */
package com.drarinex.drarinex.ui.winhub;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WinHubChangeNameFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Private so fromBundle is the only way to build an instance.
   */
  private WinHubChangeNameFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WinHubChangeNameFragmentArgs fromBundle(Bundle bundle) {
    WinHubChangeNameFragmentArgs __result = new WinHubChangeNameFragmentArgs();
    bundle.setClassLoader(WinHubChangeNameFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("hubId")) {
      String hubId;
      hubId = bundle.getString("hubId");
      // A present key mapped to null is rejected as well as an absent key.
      if (hubId == null) {
        throw new IllegalArgumentException("Argument \"hubId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("hubId", hubId);
    } else {
      throw new IllegalArgumentException("Required argument \"hubId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getHubId() {
    return (String) arguments.get("hubId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WinHubChangeNameFragmentArgs that = (WinHubChangeNameFragmentArgs) object;
    if (arguments.containsKey("hubId") != that.arguments.containsKey("hubId")) {
      return false;
    }
    if (getHubId() != null ? !getHubId().equals(that.getHubId()) : that.getHubId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Result is 31 + hubId hash, so two instances with equal hubIds hash alike.
    result = 31 * result + (getHubId() != null ? getHubId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WinHubChangeNameFragmentArgs{"
        + "hubId=" + getHubId()
        + "}";
  }
}
