/*
 * Carries the optional int errorType navigation argument, kept in a map so that a missing argument
 * can be told apart from a zero. fromBundle copies it in only when the Bundle has the key,
 * toBundle writes it back the same way, and Builder assembles an instance from code. equals and
 * hashCode compare whether the key is present as well as its value.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AutoSetupErrorFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private AutoSetupErrorFragmentArgs() {
  }

  private AutoSetupErrorFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  public static AutoSetupErrorFragmentArgs fromBundle(Bundle bundle) {
    AutoSetupErrorFragmentArgs result = new AutoSetupErrorFragmentArgs();
    bundle.setClassLoader(AutoSetupErrorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("errorType")) {
      int errorType;
      errorType = bundle.getInt("errorType");
      result.values.put("errorType", errorType);
    }
    return result;
  }

  public int getErrorType() {
    // Precondition: errorType must be present, since unboxing a missing value throws
    // NullPointerException.
    return (int) values.get("errorType");
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    if (values.containsKey("errorType")) {
      int errorType = (int) values.get("errorType");
      bundle.putInt("errorType", errorType);
    }
    return bundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AutoSetupErrorFragmentArgs that = (AutoSetupErrorFragmentArgs) object;
    // Presence is compared first, so an instance without errorType never equals one holding 0.
    if (values.containsKey("errorType") != that.values.containsKey("errorType")) {
      return false;
    }
    if (values.containsKey("errorType") && getErrorType() != that.getErrorType()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Reads errorType only when present; an absent key counts as 0.
    int result = 1;
    result = 31 * result + (values.containsKey("errorType") ? getErrorType() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints errorType=null when the argument is absent.
    return "AutoSetupErrorFragmentArgs{"
        + "errorType=" + values.get("errorType")
        + "}";
  }

  public static class Builder {
    private final HashMap values = new HashMap();

    public Builder() {
    }

    public AutoSetupErrorFragmentArgs build() {
      // The constructor copies the builder's map, so later setter calls on this Builder leave
      // instances already built unchanged.
      AutoSetupErrorFragmentArgs result = new AutoSetupErrorFragmentArgs(values);
      return result;
    }

    public Builder setErrorType(int errorType) {
      this.values.put("errorType", errorType);
      return this;
    }

    /**
     * Stores under the same errorType key, so whichever of setErrorCode and setErrorType is called
     * last wins.
     */
    public Builder setErrorCode(int errorCode) {
      return setErrorType(errorCode);
    }
  }
}
