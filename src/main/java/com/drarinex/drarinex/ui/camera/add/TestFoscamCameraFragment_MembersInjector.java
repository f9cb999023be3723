package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Sets each dependency straight on the fragment's fields, which must therefore not be private.
 */
public final class TestFoscamCameraFragment_MembersInjector implements MembersInjector<TestFoscamCameraFragment> {
    public static void injectViewModelFactory(TestFoscamCameraFragment instance, DrarinexViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectFileAccessManager(TestFoscamCameraFragment instance, FileAccessManager fileAccessManager) {
        instance.fileAccessManager = fileAccessManager;
    }

    public static void injectPreferences(TestFoscamCameraFragment instance, DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * The Foscam API manager goes into the field named apiManager.
     */
    public static void injectFoscamApiManager(TestFoscamCameraFragment instance, FoscamAPIManager foscamAPIManager) {
        instance.apiManager = foscamAPIManager;
    }
}
