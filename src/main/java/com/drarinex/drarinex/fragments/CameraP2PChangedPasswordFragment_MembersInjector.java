/*
 * Fills the change-password fragment's injected fields from nine providers and calls each
 * provider's get once per injectMembers. injectMembers first hands one preferences value to the
 * base-class injector. It then assigns the fragment's own fields through static setters, which
 * write those package-private fields directly. The two preference providers are separate: the
 * first feeds the base class and the second the fragment's own preferences field. Whether both
 * give the same object depends on how each provider is scoped.
 */
package com.drarinex.drarinex.fragments;

import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraP2PChangedPasswordFragment_MembersInjector
    implements MembersInjector<CameraP2PChangedPasswordFragment> {
  /**
   * Feeds InjectedFragment_MembersInjector, not the preferences field declared in the fragment.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<SQLiteDatabase> databaseProvider;

  /**
   * Feeds the preferences field declared in the fragment itself.
   */
  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<FoscamAPIManager> foscamApiManagerProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<CameraCredRepository> credentialRepositoryProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved until injectMembers runs.
   */
  public CameraP2PChangedPasswordFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<Bus> eventBusProvider,
      Provider<CameraCredRepository> credentialRepositoryProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.databaseProvider = databaseProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.foscamApiManagerProvider = foscamApiManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.credentialRepositoryProvider = credentialRepositoryProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  /**
   * Takes the providers in the constructor's order; the two preference providers share a type, so
   * swapping them would still compile but send each value to the other field.
   */
  public static MembersInjector<CameraP2PChangedPasswordFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<Bus> eventBusProvider,
      Provider<CameraCredRepository> credentialRepositoryProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    return new CameraP2PChangedPasswordFragment_MembersInjector(preferencesProvider, databaseProvider, preferencesProvider2, manifestSyncClientProvider, dbAdapterProvider, foscamApiManagerProvider, eventBusProvider, credentialRepositoryProvider, clipboardManagerProvider);
  }

  @Override
  public void injectMembers(CameraP2PChangedPasswordFragment instance) {
    // The base-class field is set before any of the fragment's own fields.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectDatabase(instance, databaseProvider.get());
    // Calls this class's injectPreferences, not the base-class method used on the first line.
    injectPreferences(instance, preferencesProvider2.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectFoscamApiManager(instance, foscamApiManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectCredentialRepository(instance, credentialRepositoryProvider.get());
    injectClipboardManager(instance, clipboardManagerProvider.get());
  }

  public static void injectDatabase(CameraP2PChangedPasswordFragment instance,
      SQLiteDatabase database) {
    // Each static setter writes one field with no check, so a null from a provider is stored as
    // is.
    instance.database = database;
  }

  public static void injectPreferences(CameraP2PChangedPasswordFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectManifestSyncClient(CameraP2PChangedPasswordFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectDbAdapter(CameraP2PChangedPasswordFragment instance,
      DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectFoscamApiManager(CameraP2PChangedPasswordFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  public static void injectEventBus(CameraP2PChangedPasswordFragment instance, Bus eventBus) {
    // Assigns the bus that onResume registers with and onPause unregisters from.
    instance.eventBus = eventBus;
  }

  public static void injectCredentialRepository(CameraP2PChangedPasswordFragment instance,
      CameraCredRepository credentialRepository) {
    instance.credentialRepository = credentialRepository;
  }

  public static void injectClipboardManager(CameraP2PChangedPasswordFragment instance,
      ClipboardManager clipboardManager) {
    // Assigns the clipboard the username and password rows copy into.
    instance.clipboardManager = clipboardManager;
  }
}
