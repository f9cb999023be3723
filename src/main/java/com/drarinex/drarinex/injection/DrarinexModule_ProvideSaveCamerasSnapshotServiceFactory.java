/*
 * Supplies a SaveCamerasSnapshotService by resolving a DBAdapter, a FileAccessManager and a
 * Picasso instance and passing them to DrarinexModule.createSaveCamerasSnapshotService. get()
 * delegates to provideInstance, which resolves the three providers.
 * proxyProvideSaveCamerasSnapshotService then calls the module and rejects a null result.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.data.db.DBAdapter;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideSaveCamerasSnapshotServiceFactory implements Factory<SaveCamerasSnapshotService> {
  private final DrarinexModule module;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  /**
   * Picasso comes through its own provider, so the binding behind that provider decides whether
   * this service shares an image loader with other users.
   */
  private final Provider<Picasso> picassoProvider;

  public DrarinexModule_ProvideSaveCamerasSnapshotServiceFactory(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Picasso> picassoProvider) {
    this.module = module;
    this.dbAdapterProvider = dbAdapterProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public SaveCamerasSnapshotService get() {
    // Each call runs the module method again; this class stores no service.
    return provideInstance(module, dbAdapterProvider, fileAccessManagerProvider, picassoProvider);
  }

  public static DrarinexModule_ProvideSaveCamerasSnapshotServiceFactory create(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Picasso> picassoProvider) {
    return new DrarinexModule_ProvideSaveCamerasSnapshotServiceFactory(module, dbAdapterProvider, fileAccessManagerProvider, picassoProvider);
  }

  public static SaveCamerasSnapshotService provideInstance(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Picasso> picassoProvider) {
    // Resolution follows argument order: the database adapter, then the file access manager, then
    // Picasso.
    return proxyProvideSaveCamerasSnapshotService(module, dbAdapterProvider.get(), fileAccessManagerProvider.get(), picassoProvider.get());
  }

  public static SaveCamerasSnapshotService proxyProvideSaveCamerasSnapshotService(
      DrarinexModule instance, DBAdapter dbAdapter, FileAccessManager fileAccessManager, Picasso picasso) {
    SaveCamerasSnapshotService service = instance.createSaveCamerasSnapshotService(dbAdapter, fileAccessManager, picasso);
    // A null from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
