/*
 * Abstract Room database exposing five accessors: four DAOs and an entity store. A concrete
 * subclass supplies them, and @NotNull declares that each getter returns a non-null object.
 */
package com.lorlera.android.lib_persistance.database;

import androidx.room.RoomDatabase;

import app.album5.AlbumDao;
import app.hiddenitems.HiddenItemDao;
import interactions.AlbumInteractionDao;
import app.store.EntityStore;
import local.session.LocalSessionDao;

import org.jetbrains.annotations.NotNull;

public abstract class WedshootsDatabase extends RoomDatabase {

  public abstract @NotNull AlbumDao getAlbumDao();

  public abstract @NotNull AlbumInteractionDao getAlbumInteractionDao();

  public abstract @NotNull LocalSessionDao getLocalSessionDao();

  public abstract @NotNull HiddenItemDao getHiddenItemDao();

  public abstract @NotNull EntityStore getEntityStore();
}
