/*
 * Fills the dependency fields of a TestCameraFragment for Dagger. The constructor stores one
 * Provider per dependency. injectMembers pulls a value from each provider and hands it to the
 * matching static setter. The static setters can also be called one at a time to set a single
 * field on an instance. The fields are assigned directly rather than through a constructor, so
 * they stay null until injectMembers has run on the instance.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TestCameraFragment_MembersInjector implements MembersInjector<TestCameraFragment> {
    /**
     * Providers are kept instead of values, so every injectMembers call asks each provider again.
     * Whether that yields a new or a shared object depends on how the provider is bound.
     */
    private final Provider<FileAccessManager> fileAccessManagerProvider;

    private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;

    private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

    private final Provider<CameraAPIClient> cameraAPIClientProvider;

    private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

    private final Provider<DBAdapter> dBAdapterProvider;

    public TestCameraFragment_MembersInjector(Provider<FileAccessManager> fileAccessManagerProvider,
            Provider<DrarinexAPIClient> drarinexAPIClientProvider,
            Provider<DrarinexPreferences> drarinexPreferencesProvider,
            Provider<CameraAPIClient> cameraAPIClientProvider,
            Provider<FoscamAPIManager> foscamAPIManagerProvider,
            Provider<DBAdapter> dBAdapterProvider) {
        this.fileAccessManagerProvider = fileAccessManagerProvider;
        this.drarinexAPIClientProvider = drarinexAPIClientProvider;
        this.drarinexPreferencesProvider = drarinexPreferencesProvider;
        this.cameraAPIClientProvider = cameraAPIClientProvider;
        this.foscamAPIManagerProvider = foscamAPIManagerProvider;
        this.dBAdapterProvider = dBAdapterProvider;
    }

    @Override
    public void injectMembers(TestCameraFragment instance) {
        // Fields are filled in this fixed order, with one get() per provider. A provider that
        // throws stops the remaining fields from being set.
        injectFileAccessManager(instance, fileAccessManagerProvider.get());
        injectDrarinexAPIClient(instance, drarinexAPIClientProvider.get());
        injectDrarinexPreferences(instance, drarinexPreferencesProvider.get());
        injectCameraAPIClient(instance, cameraAPIClientProvider.get());
        injectFoscamAPIManager(instance, foscamAPIManagerProvider.get());
        injectDBAdapter(instance, dBAdapterProvider.get());
    }

    /**
     * Each static setter writes a field of the fragment directly, so those fields must be visible
     * from this package and cannot be private.
     */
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
        instance.dbAdapter = dBAdapter;
    }
}
