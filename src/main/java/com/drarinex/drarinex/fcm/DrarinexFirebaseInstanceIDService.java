/*
 * Re-registers the device whenever Firebase reports a new instance ID token, handing the work to
 * RegistrationManager after the service's fields are injected in onCreate.
 */
package com.drarinex.drarinex.fcm;

import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.utils.LogUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

public class DrarinexFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = LogUtils.getClassTag(DrarinexFirebaseInstanceIDService.class);

    @Inject
    RegistrationManager mRegistrationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens only under DrarinexApplication; otherwise mRegistrationManager stays
        // null and onTokenRefresh would throw a NullPointerException.
        if (getApplication() instanceof DrarinexApplication) {
            DrarinexApplication application = (DrarinexApplication) getApplication();
            application.getDrarinexComponent().inject(this);
        }
    }

    @Override
    public void onTokenRefresh() {
        //  Get updated InstanceID token.
        FirebaseInstanceId.getInstance().getToken();
        LogUtils.logDebug(TAG, "Refreshed token");

        // Registration runs on each token refresh.
        mRegistrationManager.register();
    }

}
