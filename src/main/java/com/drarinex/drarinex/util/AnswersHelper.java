/*
 * Single shared helper that reports sign-up and login outcomes to Crashlytics Answers, tagging
 * each event with the method "UsernamePassword" and the given success flag.
 */
package com.drarinex.drarinex.util;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;

public final class AnswersHelper {
  public static final AnswersHelper instance = new AnswersHelper();

  /**
   * The private constructor keeps instance as the only object.
   */
  private AnswersHelper() {
  }

  public final void logSignUp(boolean success) {
    Answers.getInstance().logSignUp(
        new SignUpEvent().putMethod("UsernamePassword").putSuccess(success)
    );
  }

  public final void logLogin(boolean success) {
    Answers.getInstance().logLogin(
        new LoginEvent().putMethod("UsernamePassword").putSuccess(success)
    );
  }
}
