package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Sets each injected dependency directly on the field of the given TestCameraFragment.
 */
public final class TestCameraFragment_MembersInjector implements MembersInjector<TestCameraFragment> {
    public static void injectFileAccessManager(TestCameraFragment instance, FileAccessManager fileAccessManager) {
        instance.fileAccessManager = fileAccessManager;
    }

    public static void injectDrarinexAPIClient(TestCameraFragment instance, DrarinexAPIClient drarinexAPIClient) {
        instance.drarinexAPIClient = drarinexAPIClient;
    }

    public static void injectDrarinexPreferences(TestCameraFragment instance, DrarinexPreferences drarinexPreferences) {
        // The DrarinexPreferences instance goes into the field named preferences, not
        // drarinexPreferences.
        instance.preferences = drarinexPreferences;
    }

    public static void injectCameraAPIClient(TestCameraFragment instance, CameraAPIClient cameraAPIClient) {
        instance.cameraAPIClient = cameraAPIClient;
    }

    public static void injectFoscamAPIManager(TestCameraFragment instance, FoscamAPIManager foscamAPIManager) {
        instance.foscamAPIManager = foscamAPIManager;
    }

    public static void injectDBAdapter(TestCameraFragment instance, DBAdapter dBAdapter) {
        // The injected field is named dbAdapter, while the parameter keeps the dBAdapter spelling.
        instance.dbAdapter = dBAdapter;
    }
}
