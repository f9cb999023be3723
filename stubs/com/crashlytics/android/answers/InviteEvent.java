// Stand-in for Fabric's com.crashlytics.android.answers.InviteEvent (not served): a predefined Answers event.
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {
    public InviteEvent() {
        super("invite");
    }

    public InviteEvent putMethod(String method) {
        return put("method", method);
    }
}
