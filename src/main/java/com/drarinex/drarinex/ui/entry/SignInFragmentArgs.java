/*
 * Reads the sign-in screen's single argument, the email hint, back out of a navigation bundle and
 * gives it value equality. fromBundle is the only way to build an instance. It rejects a bundle
 * that lacks the emailHint key, the same key SplashFragmentDirections writes.
 */
package com.drarinex.drarinex.ui.entry;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SignInFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SignInFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SignInFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SignInFragmentArgs __result = new SignInFragmentArgs();
    // Sets which class loader the bundle uses to unparcel its values, before the first read.
    bundle.setClassLoader(SignInFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("emailHint")) {
      String emailHint;
      // A key that is present with a null value is accepted and stored as null, so getEmailHint
      // may return null.
      emailHint = bundle.getString("emailHint");
      __result.arguments.put("emailHint", emailHint);
    } else {
      throw new IllegalArgumentException("Required argument \"emailHint\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getEmailHint() {
    return (String) arguments.get("emailHint");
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
    SignInFragmentArgs that = (SignInFragmentArgs) object;
    if (arguments.containsKey("emailHint") != that.arguments.containsKey("emailHint")) {
      return false;
    }
    if (getEmailHint() != null ? !getEmailHint().equals(that.getEmailHint()) : that.getEmailHint() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null hint contributes 0 and gives a hash of 31; otherwise the hash is 31 plus the string's
    // hash.
    result = 31 * result + (getEmailHint() != null ? getEmailHint().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignInFragmentArgs{"
        + "emailHint=" + getEmailHint()
        + "}";
  }
}
