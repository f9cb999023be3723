// Stand-in for the Intercom Android SDK's WebViewConversationAction (not served): an action, of a
// type and with a value, handed as JSON to the conversation script.
package io.intercom.android.sdk.conversation;

import io.intercom.android.sdk.identity.AppIdentity;
import io.intercom.android.sdk.identity.UserIdentity;

import java.util.HashMap;
import java.util.Map;

public class WebViewConversationAction {
    private final String type;
    private final Map<String, Object> value;

    public WebViewConversationAction(String type, Map<String, Object> value) {
        this.type = type;
        this.value = value;
    }

    public static WebViewConversationAction setUser(AppIdentity appIdentity, UserIdentity userIdentity) {
        Map<String, Object> value = new HashMap<>();
        value.put("appId", appIdentity.appId());
        value.put("apiKey", appIdentity.apiKey());
        value.put("userId", userIdentity.getUserId());
        value.put("email", userIdentity.getEmail());
        return new WebViewConversationAction("SET_USER", value);
    }
}
