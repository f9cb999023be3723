/*
 * Holds the two navigation arguments of the event list screen, an array of camera ids and a title,
 * read out of a Bundle. fromBundle is the only way to build an instance, since the constructor is
 * private. It stores each value in a map under its key, and the getters cast the values back;
 * equals and hashCode compare those stored values.
 */
package com.drarinex.drarinex.ui.main;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class EventListFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private EventListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static EventListFragmentArgs fromBundle(Bundle bundle) {
    EventListFragmentArgs __result = new EventListFragmentArgs();
    // Setting the class loader first lets the bundle unpack values whose classes come from the
    // app's own loader.
    bundle.setClassLoader(EventListFragmentArgs.class.getClassLoader());
    // cameraIds is checked before title, so a bundle missing both reports only the cameraIds
    // error.
    if (bundle.containsKey("cameraIds")) {
      String[] cameraIds;
      cameraIds = bundle.getStringArray("cameraIds");
      // A key that is present but holds null is rejected just like a missing key, so getCameraIds
      // never returns null on an instance built by fromBundle.
      if (cameraIds == null) {
        throw new IllegalArgumentException("Argument \"cameraIds\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("cameraIds", cameraIds);
    } else {
      throw new IllegalArgumentException("Required argument \"cameraIds\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String[] getCameraIds() {
    return (String[]) values.get("cameraIds");
  }

  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) values.get("title");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EventListFragmentArgs that = (EventListFragmentArgs) object;
    // These containsKey checks cover maps that lack a key; an instance from fromBundle holds both
    // keys.
    if (values.containsKey("cameraIds") != that.values.containsKey("cameraIds")) {
      return false;
    }
    if (getCameraIds() != null ? !getCameraIds().equals(that.getCameraIds()) : that.getCameraIds() != null) {
      return false;
    }
    if (values.containsKey("title") != that.values.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked through: result starts at 1 and becomes 31 + Arrays.hashCode(ids), then 31 times that
    // plus the title's hash code.
    result = 31 * result + (Arrays.hashCode(getCameraIds()));
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EventListFragmentArgs{"
        + "cameraIds=" + getCameraIds()
        + ", title=" + getTitle()
        + "}";
  }
}
