package com.drarinex.drarinex.ui.camera.add;

class TestFoscamCameraFragmentClosure8x1x1 implements Runnable {
    final TestFoscamCameraFragmentClosure8x1 parent;

    TestFoscamCameraFragmentClosure8x1x1(TestFoscamCameraFragmentClosure8x1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Runs the fragment's progress update using the current state of the parent's connection.
        TestFoscamCameraFragment.access$6300(parent.outer.fragment, parent.connection.getConnectionState());
    }
}
