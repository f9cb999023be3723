/*
 * Creates the navigation requests that leave the splash screen: one to sign-in carrying an email
 * hint, and one to change password with no arguments. The sign-in request keeps the hint in a
 * private map. When navigation asks for its arguments, it copies the hint into a bundle under
 * emailHint, the key that SignInFragmentArgs.fromBundle requires on the receiving side.
 */
package com.drarinex.drarinex.ui.entry;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  @NonNull
  public static ActionSplashFragmentToSignInFragment actionToSignInFragment(String emailHint) {
    return new ActionSplashFragmentToSignInFragment(emailHint);
  }

  @NonNull
  public static NavDirections actionSplashFragmentNext() {
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_changePasswordFragment);
  }

  public static class ActionSplashFragmentToSignInFragment implements NavDirections {
    /**
     * Only the constructor writes here, and it always stores emailHint, possibly null, so
     * containsKey is true for every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSplashFragmentToSignInFragment(String emailHint) {
      this.arguments.put("emailHint", emailHint);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_splashFragment_to_signInFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("emailHint")) {
        String emailHint = (String) arguments.get("emailHint");
        // A null hint is still written under the key, so the receiving side finds the key and
        // reads back null rather than failing its required-argument check.
        __result.putString("emailHint", emailHint);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getEmailHint() {
      return (String) arguments.get("emailHint");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSplashFragmentToSignInFragment that = (ActionSplashFragmentToSignInFragment) object;
      if (arguments.containsKey("emailHint") != that.arguments.containsKey("emailHint")) {
        return false;
      }
      if (getEmailHint() != null ? !getEmailHint().equals(that.getEmailHint()) : that.getEmailHint() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, a null hint gives 31 * 1 + 0 = 31 on the line above, and this line then gives
      // 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + (getEmailHint() != null ? getEmailHint().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSplashFragmentToSignInFragment(actionId=" + getActionId() + "){"
          + "emailHint=" + getEmailHint()
          + "}";
    }
  }
}
