/*
 * Supplies a SQLiteDatabase from DrarinexModule.createOuiDatabase. That method takes no
 * dependencies, so the factory holds only the module. get() calls provideInstance, which calls
 * proxyProvideOuiDatabase, and that step throws if the module returns null.
 */
package com.drarinex.drarinex.injection;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideOuiDatabaseFactory implements Factory<SQLiteDatabase> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideOuiDatabaseFactory(DrarinexModule module) {
    this.module = module;
  }

  @Override
  public SQLiteDatabase get() {
    return provideInstance(module);
  }

  public static DrarinexModule_ProvideOuiDatabaseFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideOuiDatabaseFactory(module);
  }

  public static SQLiteDatabase provideInstance(DrarinexModule module) {
    return proxyProvideOuiDatabase(module);
  }

  public static SQLiteDatabase proxyProvideOuiDatabase(DrarinexModule instance) {
    SQLiteDatabase database = instance.createOuiDatabase();
    // A null database from the module raises a NullPointerException here with this message.
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
