/*
 * Offers navigation requests from the sign-in screen to settings, change password and sign-up,
 * none of them carrying arguments. Each method builds a fresh ActionOnlyNavDirections that holds
 * only an action id.
 */
package com.drarinex.drarinex.ui.entry;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class SignInFragmentDirections {
  private SignInFragmentDirections() {
  }

  /**
   * actionFirst and actionSetting use the same action id, as do actionSecond and
   * actionChangePassword, and actionThird and actionSignUp, so each pair navigates identically.
   */
  @NonNull
  public static NavDirections actionFirst() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_app_setting_nav_graph);
  }

  @NonNull
  public static NavDirections actionSecond() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_changePasswordFragment);
  }

  @NonNull
  public static NavDirections actionThird() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_signUpFragment);
  }

  @NonNull
  public static NavDirections actionSetting() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_app_setting_nav_graph);
  }

  @NonNull
  public static NavDirections actionChangePassword() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_changePasswordFragment);
  }

  @NonNull
  public static NavDirections actionSignUp() {
    return new ActionOnlyNavDirections(R.id.action_signInFragment_to_signUpFragment);
  }
}
