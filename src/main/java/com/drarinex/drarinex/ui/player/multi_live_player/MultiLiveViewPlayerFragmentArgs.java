package com.drarinex.drarinex.ui.player.multi_live_player;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the multi-camera live view: the required, non-null "cameraId" of the
 * camera selected first.
 */
public class MultiLiveViewPlayerFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private MultiLiveViewPlayerFragmentArgs() {
  }

  private MultiLiveViewPlayerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MultiLiveViewPlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MultiLiveViewPlayerFragmentArgs __result = new MultiLiveViewPlayerFragmentArgs();
    bundle.setClassLoader(MultiLiveViewPlayerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("cameraId")) {
      String cameraId;
      cameraId = bundle.getString("cameraId");
      if (cameraId == null) {
        throw new IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cameraId", cameraId);
    } else {
      throw new IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getCameraId() {
    return (String) arguments.get("cameraId");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("cameraId")) {
      String cameraId = (String) arguments.get("cameraId");
      __result.putString("cameraId", cameraId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MultiLiveViewPlayerFragmentArgs that = (MultiLiveViewPlayerFragmentArgs) object;
    if (arguments.containsKey("cameraId") != that.arguments.containsKey("cameraId")) {
      return false;
    }
    if (getCameraId() != null ? !getCameraId().equals(that.getCameraId()) : that.getCameraId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCameraId() != null ? getCameraId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiLiveViewPlayerFragmentArgs{"
        + "cameraId=" + getCameraId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String cameraId) {
      if (cameraId == null) {
        throw new IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cameraId", cameraId);
    }

    @NonNull
    public MultiLiveViewPlayerFragmentArgs build() {
      MultiLiveViewPlayerFragmentArgs result = new MultiLiveViewPlayerFragmentArgs(arguments);
      return result;
    }
  }
}
