/*
 * Copies four dependencies into a Session's @Inject fields as Dagger's MembersInjector. The
 * constructor stores one Provider per dependency. injectMembers asks each provider for a value at
 * call time and assigns it through the static inject methods, in a fixed order. Those methods are
 * public and static, so each field can also be set on its own, with no null check.
 */
package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Session_MembersInjector<T> implements MembersInjector<Session<T>> {
  @Override
  public void injectMembers(Session<T> instance) {
    // Whether get() returns a new or a shared instance depends on how the dependency is bound in
    // the Dagger graph.
    injectPreferences(instance, preferencesProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  private final Provider<DrarinexPreferences> preferencesProvider;
  private final Provider<FileAccessManager> fileAccessManagerProvider;
  private final Provider<ManifestSyncClient> manifestSyncClientProvider;
  private final Provider<DBAdapter> dbAdapterProvider;

  public Session_MembersInjector (
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  /**
   * Writes the package-private field directly, so this class must stay in Session's package.
   */
  public static <T> void injectPreferences(Session<T> instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static <T> void injectFileAccessManager(
      Session<T> instance, FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static <T> void injectManifestSyncClient(
      Session<T> instance, ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static <T> void injectDbAdapter(Session<T> instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
