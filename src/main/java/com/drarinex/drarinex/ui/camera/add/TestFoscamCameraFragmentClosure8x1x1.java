/*
 * Runnable that passes the stored connection's state to the fragment's updateProgressForState
 * through the static bridge. The state is read when run is called, not when the Runnable is built.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;

class TestFoscamCameraFragmentClosure8x1x1 implements Runnable {
    final TestFoscamCameraFragment fragment;
    final ConnectionFoscam connection;

    TestFoscamCameraFragmentClosure8x1x1(TestFoscamCameraFragment fragment, ConnectionFoscam connection) {
        this.fragment = fragment;
        this.connection = connection;
    }

    @Override
    public void run() {
        TestFoscamCameraFragment.callUpdateProgressForState(fragment, connection.getConnectionState());
    }
}
