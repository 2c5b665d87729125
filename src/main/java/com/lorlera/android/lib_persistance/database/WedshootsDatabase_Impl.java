/*
 * Defines the SQLite schema through Room, opens the database, and hands out one lazily created DAO
 * per interface over the same database. createOpenHelper builds a RoomOpenHelper delegate at
 * schema version 2 that creates, drops, validates and opens the tables, then passes it to the
 * configured SQLite helper factory. Once the file is open, onOpen stores the handle and starts the
 * invalidation tracker, which watches the eight tables listed in createInvalidationTracker.
 * clearAllTables empties those same eight tables in one transaction. The five DAO getters share
 * the instance's monitor and volatile fields to create each DAO at most once.
 */
package com.lorlera.android.lib_persistance.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.album5.AlbumDao;
import app.album5.AlbumDaoImpl;
import app.hiddenitems.HiddenItemDao;
import app.hiddenitems.RoomHiddenItemDao;
import interactions.AlbumInteractionDao;
import interactions.AlbumInteractionDaoImpl;
import local.session.LocalSessionDao;
import local.session.LocalSessionDaoImpl;
import app.store.EntityStore;
import app.store.QueueDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's base class calls createOpenHelper, createInvalidationTracker and the converter and
 * migration hooks below while the database is built; callers then reach the tables through the DAO
 * getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WedshootsDatabase_Impl extends WedshootsDatabase {
  // Cached LocalSessionDao, null until first requested; volatile so a thread that reads it as
  // non-null outside the lock also sees a fully constructed object.
  public volatile LocalSessionDao sessionDao;

  // Cached AlbumDao, filled once by getAlbumDao under the instance lock.
  public volatile AlbumDao albumDao;

  // Holds the EntityStore, which getEntityStore creates as a QueueDaoImpl.
  public volatile EntityStore ugcDao;

  // Holds the HiddenItemDao, which getHiddenItemDao creates as a RoomHiddenItemDao.
  public volatile HiddenItemDao queueDao;

  // Cached AlbumInteractionDao, filled once by getAlbumInteractionDao.
  public volatile AlbumInteractionDao albumInteractionDao;

  // Room calls this with the builder's configuration. The returned helper opens the database named
  // in that configuration and routes its create, upgrade and open events to the RoomOpenHelper
  // built here.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(
      @NonNull final DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version. RoomOpenHelper compares the two hash
    // strings after the delegate with the hash stored in room_master_table, so a schema change
    // made without a version bump fails when the database opens.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs when the database is first created or rebuilt after a destructive migration. IF NOT
      // EXISTS makes a repeated run leave existing tables alone. Every column type and NOT NULL
      // flag here must match onValidateSchema, or validation fails after a migration.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only id, idPhone and acSavedDate are NOT NULL; id alone is the primary key, so inserting
        // a second row with the same id conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` TEXT NOT NULL, `name` TEXT, `idPhone` TEXT NOT NULL, `urlSmall` TEXT, `ac` TEXT, `acExpireTime` INTEGER, `acSavedDate` INTEGER NOT NULL, `albumCode` TEXT, PRIMARY KEY(`id`))");
        // One row per phoneId; countryCode is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `session_id` (`phoneId` TEXT NOT NULL, `countryCode` TEXT NOT NULL, PRIMARY KEY(`phoneId`))");
        // Keyed by albumCode, not id. valid, isWebsiteEnabled and isOwner are NOT NULL integers,
        // and every other column except id may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `album` (`albumCode` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `partnerName` TEXT, `title` TEXT, `privacy` TEXT, `webViewUrl` TEXT, `downloadPhotos` TEXT, `shareAlbum` TEXT, `sharePhotos` TEXT, `websiteVisible` TEXT, `valid` INTEGER NOT NULL, `date` TEXT, `updateDate` TEXT, `numPhotos` TEXT, `numGuests` TEXT, `process` TEXT, `processDate` TEXT, `premium` TEXT, `weddingDate` TEXT, `isWebsiteEnabled` INTEGER NOT NULL, `ownerId` TEXT, `isOwner` INTEGER NOT NULL, `fullUrl` TEXT, `urlPath` TEXT, `image` TEXT, `websiteOwnerUrl` TEXT, `websiteGuestsUrl` TEXT, `shareUrl` TEXT, PRIMARY KEY(`albumCode`))");
        // The id column and the five is-flags may not be null; the paths, remote ids, transcoding
        // values and trim bounds are nullable because a queued item may not have them yet.
        db.execSQL("CREATE TABLE IF NOT EXISTS `queue` (`id` INTEGER NOT NULL, `phoneId` TEXT NOT NULL, `albumCode` TEXT NOT NULL, `userId` TEXT, `countryDomain` TEXT, `date` TEXT NOT NULL, `localPhotoPath` TEXT, `localUnprocessedVideoUriPath` TEXT, `videoTrimStartInMillis` INTEGER, `videoTrimEndInMillis` INTEGER, `localProcessedVideoPath` TEXT, `localThumbnailPath` TEXT, `amazonFileId` TEXT, `amazonPathVideo` TEXT, `amazonPathThumbnail` TEXT, `transcodingId` INTEGER, `transcodingJobId` TEXT, `isVideoProcessed` INTEGER NOT NULL, `isVideoUploaded` INTEGER NOT NULL, `isThumbnailUploaded` INTEGER NOT NULL, `isVideoNotified` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // id is the primary key, and the unique index on the next line additionally allows each
        // (albumCode, commentId) pair only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_comments` (`commentId` TEXT NOT NULL, `albumCode` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // With this unique index, a second row with the same album and comment breaks the
        // constraint even when its id differs. The DAO's conflict strategy decides whether that
        // fails or replaces the row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hidden_comments_albumCode_commentId` ON `hidden_comments` (`albumCode`, `commentId`)");
        // Same layout as hidden_comments, with mediaId taking the place of commentId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_content` (`mediaId` TEXT NOT NULL, `albumCode` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hidden_content_albumCode_mediaId` ON `hidden_content` (`albumCode`, `mediaId`)");
        // Same layout as hidden_comments, with guestId taking the place of commentId; the next
        // index makes (albumCode, guestId) unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_guests` (`guestId` TEXT NOT NULL, `albumCode` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hidden_guests_albumCode_guestId` ON `hidden_guests` (`albumCode`, `guestId`)");
        // The composite primary key (album_code, page) allows one interactions row per page of an
        // album, so writing the same album and page again conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `album_interaction` (`album_code` TEXT NOT NULL, `page` INTEGER NOT NULL, `interactions` TEXT NOT NULL, PRIMARY KEY(`album_code`, `page`))");
        // room_master_table is not dropped by dropAllTables, and neither the invalidation tracker
        // nor clearAllTables touches it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps the table at a single row, so
        // re-running creation overwrites the stored identity hash instead of adding another row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44a99196ecee630c1e8c6443264d1fc5')");
      }

      // Room calls this for a destructive migration and then recreates the schema through
      // createAllTables. No table declares foreign keys, so the drop order does not matter.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `session`");
        db.execSQL("DROP TABLE IF EXISTS `session_id`");
        db.execSQL("DROP TABLE IF EXISTS `album`");
        db.execSQL("DROP TABLE IF EXISTS `queue`");
        db.execSQL("DROP TABLE IF EXISTS `hidden_comments`");
        db.execSQL("DROP TABLE IF EXISTS `hidden_content`");
        db.execSQL("DROP TABLE IF EXISTS `hidden_guests`");
        db.execSQL("DROP TABLE IF EXISTS `album_interaction`");
        // Reading mCallbacks into a local keeps the null check and the loop on the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a fresh database and only forwards the event to the
      // registered callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs every time the database is opened, after any create or migration step.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be assigned before the tracker is initialised, and before callbacks run,
        // so both work on this connection.
        mDatabase = db;
        // Installs change tracking on this connection. Without it, observers of the eight tracked
        // tables would not learn of writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Room removes its FTS content-sync triggers before running migrations. No table here is an
      // FTS table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty; nothing has to be rebuilt after a migration because onPreMigrate removed only
      // FTS triggers.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table's expected schema with the one found in the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, notNull, primary-key position and default value.
        // Position 0 means the column is not in the key; for example, id is notNull with position
        // 1, so it is the sole key. Default null means no DEFAULT clause.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(8);
        _columnsSession.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("idPhone", new TableInfo.Column("idPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("urlSmall", new TableInfo.Column("urlSmall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("ac", new TableInfo.Column("ac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("acExpireTime", new TableInfo.Column("acExpireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("acSavedDate", new TableInfo.Column("acSavedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("albumCode", new TableInfo.Column("albumCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        // TableInfo.read loads the real columns, foreign keys and indices of the table from the
        // open database. equals compares them with the expected description, and the method
        // returns at the first table that differs, so tables after it are not checked.
        final TableInfo _existingSession = TableInfo.read(db, "session");
        if (!_infoSession.equals(_existingSession)) {
          // Room puts this message in the exception it raises when validation fails. The message
          // names the table and its entity class, then prints the expected and found descriptions.
          return new RoomOpenHelper.ValidationResult(false, "session(com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // session_id has a single-column key: phoneId at position 1.
        final HashMap<String, TableInfo.Column> _columnsSessionId = new HashMap<String, TableInfo.Column>(2);
        _columnsSessionId.put("phoneId", new TableInfo.Column("phoneId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSessionId.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionId = new TableInfo("session_id", _columnsSessionId, _foreignKeysSessionId, _indicesSessionId);
        final TableInfo _existingSessionId = TableInfo.read(db, "session_id");
        if (!_infoSessionId.equals(_existingSessionId)) {
          return new RoomOpenHelper.ValidationResult(false, "session_id(com.lorlera.android.lib_persistance.tables.auth.LocalSessionIdEntity).\n"
                  + " Expected:\n" + _infoSessionId + "\n"
                  + " Found:\n" + _existingSessionId);
        }
        // The capacity of 29 equals the album column count. A column added to the entity needs a
        // put here and a matching definition in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsAlbum = new HashMap<String, TableInfo.Column>(29);
        _columnsAlbum.put("albumCode", new TableInfo.Column("albumCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("partnerName", new TableInfo.Column("partnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("privacy", new TableInfo.Column("privacy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("webViewUrl", new TableInfo.Column("webViewUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("downloadPhotos", new TableInfo.Column("downloadPhotos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("shareAlbum", new TableInfo.Column("shareAlbum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("sharePhotos", new TableInfo.Column("sharePhotos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("websiteVisible", new TableInfo.Column("websiteVisible", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // valid is a NOT NULL INTEGER here, matching createAllTables. If either side changed
        // alone, the comparison would fail.
        _columnsAlbum.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("updateDate", new TableInfo.Column("updateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("numPhotos", new TableInfo.Column("numPhotos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("numGuests", new TableInfo.Column("numGuests", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("process", new TableInfo.Column("process", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("processDate", new TableInfo.Column("processDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("premium", new TableInfo.Column("premium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("weddingDate", new TableInfo.Column("weddingDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("isWebsiteEnabled", new TableInfo.Column("isWebsiteEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("isOwner", new TableInfo.Column("isOwner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("fullUrl", new TableInfo.Column("fullUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("urlPath", new TableInfo.Column("urlPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("websiteOwnerUrl", new TableInfo.Column("websiteOwnerUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("websiteGuestsUrl", new TableInfo.Column("websiteGuestsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbum.put("shareUrl", new TableInfo.Column("shareUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbum = new TableInfo("album", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum);
        final TableInfo _existingAlbum = TableInfo.read(db, "album");
        if (!_infoAlbum.equals(_existingAlbum)) {
          return new RoomOpenHelper.ValidationResult(false, "album(com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
        }
        // The capacity of 22 equals the queue column count.
        final HashMap<String, TableInfo.Column> _columnsQueue = new HashMap<String, TableInfo.Column>(22);
        // The queue key is this INTEGER id; the other 21 columns have position 0.
        _columnsQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("phoneId", new TableInfo.Column("phoneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("albumCode", new TableInfo.Column("albumCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("countryDomain", new TableInfo.Column("countryDomain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("localPhotoPath", new TableInfo.Column("localPhotoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("localUnprocessedVideoUriPath", new TableInfo.Column("localUnprocessedVideoUriPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The trim bounds are nullable INTEGER columns, so a row can leave both unset.
        _columnsQueue.put("videoTrimStartInMillis", new TableInfo.Column("videoTrimStartInMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("videoTrimEndInMillis", new TableInfo.Column("videoTrimEndInMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("localProcessedVideoPath", new TableInfo.Column("localProcessedVideoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("localThumbnailPath", new TableInfo.Column("localThumbnailPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("amazonFileId", new TableInfo.Column("amazonFileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("amazonPathVideo", new TableInfo.Column("amazonPathVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("amazonPathThumbnail", new TableInfo.Column("amazonPathThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("transcodingId", new TableInfo.Column("transcodingId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("transcodingJobId", new TableInfo.Column("transcodingJobId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("isVideoProcessed", new TableInfo.Column("isVideoProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("isVideoUploaded", new TableInfo.Column("isVideoUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("isThumbnailUploaded", new TableInfo.Column("isThumbnailUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("isVideoNotified", new TableInfo.Column("isVideoNotified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueue.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQueue = new TableInfo("queue", _columnsQueue, _foreignKeysQueue, _indicesQueue);
        final TableInfo _existingQueue = TableInfo.read(db, "queue");
        if (!_infoQueue.equals(_existingQueue)) {
          return new RoomOpenHelper.ValidationResult(false, "queue(com.lorlera.android.lib_persistance.tables.queue.LocalQueueItem).\n"
                  + " Expected:\n" + _infoQueue + "\n"
                  + " Found:\n" + _existingQueue);
        }
        final HashMap<String, TableInfo.Column> _columnsHiddenComments = new HashMap<String, TableInfo.Column>(3);
        _columnsHiddenComments.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenComments.put("albumCode", new TableInfo.Column("albumCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenComments.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenComments = new HashSet<TableInfo.ForeignKey>(0);
        // Unlike the earlier tables, this one expects one index, which must also be found in the
        // database.
        final HashSet<TableInfo.Index> _indicesHiddenComments = new HashSet<TableInfo.Index>(1);
        // The expected index is unique, named exactly as createAllTables names it, with albumCode
        // before commentId and both ascending. A different name, order or uniqueness makes equals
        // fail.
        _indicesHiddenComments.add(new TableInfo.Index("index_hidden_comments_albumCode_commentId", true, Arrays.asList("albumCode", "commentId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoHiddenComments = new TableInfo("hidden_comments", _columnsHiddenComments, _foreignKeysHiddenComments, _indicesHiddenComments);
        final TableInfo _existingHiddenComments = TableInfo.read(db, "hidden_comments");
        if (!_infoHiddenComments.equals(_existingHiddenComments)) {
          return new RoomOpenHelper.ValidationResult(false, "hidden_comments(com.lorlera.android.lib_persistance.tables.ugc.LocalHiddenCommentEntity).\n"
                  + " Expected:\n" + _infoHiddenComments + "\n"
                  + " Found:\n" + _existingHiddenComments);
        }
        final HashMap<String, TableInfo.Column> _columnsHiddenContent = new HashMap<String, TableInfo.Column>(3);
        _columnsHiddenContent.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenContent.put("albumCode", new TableInfo.Column("albumCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenContent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiddenContent = new HashSet<TableInfo.Index>(1);
        // The same rule applies to hidden_content: unique on albumCode then mediaId, with the name
        // used in createAllTables.
        _indicesHiddenContent.add(new TableInfo.Index("index_hidden_content_albumCode_mediaId", true, Arrays.asList("albumCode", "mediaId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoHiddenContent = new TableInfo("hidden_content", _columnsHiddenContent, _foreignKeysHiddenContent, _indicesHiddenContent);
        final TableInfo _existingHiddenContent = TableInfo.read(db, "hidden_content");
        if (!_infoHiddenContent.equals(_existingHiddenContent)) {
          return new RoomOpenHelper.ValidationResult(false, "hidden_content(com.lorlera.android.lib_persistance.tables.ugc.LocalHiddenContentEntity).\n"
                  + " Expected:\n" + _infoHiddenContent + "\n"
                  + " Found:\n" + _existingHiddenContent);
        }
        final HashMap<String, TableInfo.Column> _columnsHiddenGuests = new HashMap<String, TableInfo.Column>(3);
        _columnsHiddenGuests.put("guestId", new TableInfo.Column("guestId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenGuests.put("albumCode", new TableInfo.Column("albumCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenGuests.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenGuests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiddenGuests = new HashSet<TableInfo.Index>(1);
        // The same rule applies to hidden_guests: unique on albumCode then guestId.
        _indicesHiddenGuests.add(new TableInfo.Index("index_hidden_guests_albumCode_guestId", true, Arrays.asList("albumCode", "guestId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoHiddenGuests = new TableInfo("hidden_guests", _columnsHiddenGuests, _foreignKeysHiddenGuests, _indicesHiddenGuests);
        final TableInfo _existingHiddenGuests = TableInfo.read(db, "hidden_guests");
        if (!_infoHiddenGuests.equals(_existingHiddenGuests)) {
          return new RoomOpenHelper.ValidationResult(false, "hidden_guests(com.lorlera.android.lib_persistance.tables.ugc.LocalHiddenGuestEntity).\n"
                  + " Expected:\n" + _infoHiddenGuests + "\n"
                  + " Found:\n" + _existingHiddenGuests);
        }
        // The map holds three columns; album_code and page form the primary key.
        final HashMap<String, TableInfo.Column> _columnsAlbumInteraction = new HashMap<String, TableInfo.Column>(3);
        // Position 1 places album_code first in the composite key.
        _columnsAlbumInteraction.put("album_code", new TableInfo.Column("album_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places page second, matching PRIMARY KEY(album_code, page) in
        // createAllTables.
        _columnsAlbumInteraction.put("page", new TableInfo.Column("page", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumInteraction.put("interactions", new TableInfo.Column("interactions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumInteraction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumInteraction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumInteraction = new TableInfo("album_interaction", _columnsAlbumInteraction, _foreignKeysAlbumInteraction, _indicesAlbumInteraction);
        final TableInfo _existingAlbumInteraction = TableInfo.read(db, "album_interaction");
        if (!_infoAlbumInteraction.equals(_existingAlbumInteraction)) {
          return new RoomOpenHelper.ValidationResult(false, "album_interaction(com.lorlera.android.lib_persistance.tables.interactions.LocalAlbumInteraction).\n"
                  + " Expected:\n" + _infoAlbumInteraction + "\n"
                  + " Found:\n" + _existingAlbumInteraction);
        }
        // Reached only after all eight tables have matched, so the open continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44a99196ecee630c1e8c6443264d1fc5", "6e92d9093debf8a471eabaa2bce19fc5");
    // The SQLite configuration takes the context and database name from Room's configuration.
    // RoomOpenHelper is registered as the callback, so SQLite's create, upgrade and open events
    // reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory chosen on the Room builder creates the actual helper; the database itself is
    // opened on the first readable or writable access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Removes all rows but keeps the schema, indices and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database opens it if needed, so onOpen and tracker setup happen before
    // any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Room's beginTransaction is used instead of the raw one, so the invalidation tracker sees
      // the deletions and notifies observers once the transaction ends.
      super.beginTransaction();
      // Foreign key sets are empty for all eight tables, so the delete order cannot trip a
      // constraint.
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `session_id`");
      _db.execSQL("DELETE FROM `album`");
      _db.execSQL("DELETE FROM `queue`");
      _db.execSQL("DELETE FROM `hidden_comments`");
      _db.execSQL("DELETE FROM `hidden_content`");
      _db.execSQL("DELETE FROM `hidden_guests`");
      _db.execSQL("DELETE FROM `album_interaction`");
      // Reached only if every DELETE succeeded. If any statement throws, endTransaction in finally
      // rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint copies write-ahead-log content into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If this call happened inside an outer transaction,
      // that transaction is still open after endTransaction, and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Neither map has entries because the schema has no FTS shadow tables and no views. The table
  // names passed after them are the ones whose writes notify observers, and a new table must be
  // added to that list to be observed.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "session","session_id","album","queue","hidden_comments","hidden_content","hidden_guests","album_interaction");
  }

  // Maps each DAO interface to the converter classes its implementation reports. Room uses this to
  // check that converters required by the DAOs were supplied on the builder.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalSessionDao.class, LocalSessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AlbumDao.class, AlbumDaoImpl.getRequiredConverters());
    // The EntityStore entry takes its converters from QueueDaoImpl, the class getEntityStore
    // instantiates.
    _typeConvertersMap.put(EntityStore.class, QueueDaoImpl.getRequiredConverters());
    // The HiddenItemDao entry takes its converters from RoomHiddenItemDao, the class
    // getHiddenItemDao instantiates.
    _typeConvertersMap.put(HiddenItemDao.class, RoomHiddenItemDao.getRequiredConverters());
    _typeConvertersMap.put(AlbumInteractionDao.class, AlbumInteractionDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because no auto-migration spec is declared.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no auto migrations, so upgrades from an older version depend on migrations or
  // fallbacks set on the builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked creation. The first null test skips the lock once the DAO exists. The second
  // test, inside the lock, stops two racing threads from each building an instance, so every
  // caller gets the same LocalSessionDao bound to this database.
  @Override
  public LocalSessionDao getLocalSessionDao() {
    if (sessionDao != null) {
      return sessionDao;
    } else {
      // All five getters lock on this same instance, so creating one DAO briefly blocks creation
      // of the others.
      synchronized(this) {
        if(sessionDao == null) {
          sessionDao = new LocalSessionDaoImpl(this);
        }
        return sessionDao;
      }
    }
  }

  // Same double-checked pattern as getLocalSessionDao, producing a single AlbumDaoImpl.
  @Override
  public AlbumDao getAlbumDao() {
    if (albumDao != null) {
      return albumDao;
    } else {
      synchronized(this) {
        if(albumDao == null) {
          albumDao = new AlbumDaoImpl(this);
        }
        return albumDao;
      }
    }
  }

  // Same double-checked pattern; the EntityStore is built as a QueueDaoImpl and stored in ugcDao.
  @Override
  public EntityStore getEntityStore() {
    if (ugcDao != null) {
      return ugcDao;
    } else {
      synchronized(this) {
        if(ugcDao == null) {
          ugcDao = new QueueDaoImpl(this);
        }
        return ugcDao;
      }
    }
  }

  // Same double-checked pattern; the HiddenItemDao is built as a RoomHiddenItemDao and stored in
  // queueDao.
  @Override
  public HiddenItemDao getHiddenItemDao() {
    if (queueDao != null) {
      return queueDao;
    } else {
      synchronized(this) {
        if(queueDao == null) {
          queueDao = new RoomHiddenItemDao(this);
        }
        return queueDao;
      }
    }
  }

  // Same double-checked pattern, producing a single AlbumInteractionDaoImpl stored in
  // albumInteractionDao.
  @Override
  public AlbumInteractionDao getAlbumInteractionDao() {
    if (albumInteractionDao != null) {
      return albumInteractionDao;
    } else {
      synchronized(this) {
        if(albumInteractionDao == null) {
          albumInteractionDao = new AlbumInteractionDaoImpl(this);
        }
        return albumInteractionDao;
      }
    }
  }
}
