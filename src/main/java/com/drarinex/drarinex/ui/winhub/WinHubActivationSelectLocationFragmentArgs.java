/*
 * Reads the single required string argument orgId out of a navigation Bundle into a private map
 * and exposes it through getOrgId, which equals, hashCode and toString also use. fromBundle throws
 * IllegalArgumentException when the key is missing or maps to null, so a returned instance always
 * holds a non-null orgId.
 */
package com.drarinex.drarinex.ui.winhub;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WinHubActivationSelectLocationFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private WinHubActivationSelectLocationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WinHubActivationSelectLocationFragmentArgs fromBundle(Bundle bundle) {
    WinHubActivationSelectLocationFragmentArgs __result = new WinHubActivationSelectLocationFragmentArgs();
    // Set before reading so the Bundle unparcels with this class's loader.
    bundle.setClassLoader(WinHubActivationSelectLocationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("orgId")) {
      String orgId;
      orgId = bundle.getString("orgId");
      // A present key with a null value is rejected just like an absent one.
      if (orgId == null) {
        throw new IllegalArgumentException("Argument \"orgId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("orgId", orgId);
    } else {
      throw new IllegalArgumentException("Required argument \"orgId\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
    WinHubActivationSelectLocationFragmentArgs that = (WinHubActivationSelectLocationFragmentArgs) object;
    if (arguments.containsKey("orgId") != that.arguments.containsKey("orgId")) {
      return false;
    }
    if (getOrgId() != null ? !getOrgId().equals(that.getOrgId()) : that.getOrgId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Result is 31 + orgId hash; for orgId "a" (hash 97) that is 128.
    result = 31 * result + (getOrgId() != null ? getOrgId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WinHubActivationSelectLocationFragmentArgs{"
        + "orgId=" + getOrgId()
        + "}";
  }
}
