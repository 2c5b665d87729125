/*
 * Stores LocalQueueItem objects in the SQLite table queue through Room, matching the item's values
 * to 22 columns of the same names. The constructor builds three statement adapters that share one
 * RoomDatabase. save uses the insert-or-replace adapter, delete uses the delete-by-id adapter and
 * update uses the update-by-id adapter, and each of these writes runs inside its own transaction.
 * The three finders take a pooled query, bind one argument and walk the cursor, rebuilding each
 * item column by column. They then close the cursor and release the query. Flags are stored as
 * integers 0 or 1, and nullable values are stored as SQL NULL.
 */
package app.store;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.album.localqueue.LocalQueueItem;

/**
 * Data access for the {@code queue} table.
 */
public final class QueueDaoImpl implements EntityStore {
   /**
    * The database behind every adapter and every query method. The write methods open and end
    * their transactions on it, and the finders run their queries through it.
    */
   public final RoomDatabase database;

   /**
    * Writes a whole item with INSERT OR REPLACE. If the new row would break a uniqueness
    * constraint, SQLite deletes the clashing row and then inserts, so a save never fails on such a
    * clash and overwrites instead. save calls this adapter.
    */
   public final EntityInsertionAdapter<LocalQueueItem> insertionAdapter;

   /**
    * Deletes by id alone. Only the item's id is bound, so the item's other fields play no part,
    * and an id that matches no row deletes nothing without raising an error.
    */
   public final EntityDeletionOrUpdateAdapter<LocalQueueItem> deletionAdapter;

   /**
    * Rewrites every column of the row whose id equals the item's id. Its statement takes 23
    * values: the 22 column values, then the id again for the WHERE clause.
    */
   public final EntityDeletionOrUpdateAdapter<LocalQueueItem> updateAdapter;

   /**
    * Builds the three adapters without running any SQL. Each adapter supplies its statement text
    * through createQuery and fills the placeholders in bind each time it writes an item.
    */
   public QueueDaoImpl(@NonNull final RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<LocalQueueItem>(database) {
         @Override
         @NonNull
         public String createQuery() {
            // Columns and placeholders are matched by position: the n-th column takes the n-th ?,
            // and bind below uses the same 1-based positions, from 1 for id to 22 for isLocked.
            // Adding, removing or reordering a column means changing this string, the update
            // string, both bind methods and the three finders together.
            return "INSERT OR REPLACE INTO `queue` (`id`,`phoneId`,`albumCode`,`userId`,`countryDomain`,`date`,`localPhotoPath`,`localUnprocessedVideoUriPath`,`videoTrimStartInMillis`,`videoTrimEndInMillis`,`localProcessedVideoPath`,`localThumbnailPath`,`amazonFileId`,`amazonPathVideo`,`amazonPathThumbnail`,`transcodingId`,`transcodingJobId`,`isVideoProcessed`,`isVideoUploaded`,`isThumbnailUploaded`,`isVideoNotified`,`isLocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Fills all 22 placeholders in the order of the column list. Each reference-typed value
         // is checked for null and sent to bindNull, so a missing value is never passed to
         // bindString or bindLong. id is bound directly with no check.
         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final LocalQueueItem entity) {
            statement.bindLong(1, entity.getId());
            // The same pattern repeats for every nullable text column. Null becomes SQL NULL, and
            // any other string is stored as text, including an empty one.
            if (entity.getPhoneId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getPhoneId());
            }
            if (entity.getAlbumCode() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getAlbumCode());
            }
            if (entity.getUserId() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getUserId());
            }
            if (entity.getCountryDomain() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getCountryDomain());
            }
            if (entity.getDate() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDate());
            }
            if (entity.getLocalPhotoPath() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getLocalPhotoPath());
            }
            if (entity.getLocalUnprocessedVideoUriPath() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getLocalUnprocessedVideoUriPath());
            }
            // The trim values are boxed Longs. A null getter result is stored as NULL rather than
            // 0, and the finders read NULL back as null, so an unset value and 0 stay distinct
            // after a round trip.
            if (entity.getVideoTrimStartInMillis() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getVideoTrimStartInMillis());
            }
            if (entity.getVideoTrimEndInMillis() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, entity.getVideoTrimEndInMillis());
            }
            if (entity.getLocalProcessedVideoPath() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getLocalProcessedVideoPath());
            }
            if (entity.getLocalThumbnailPath() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getLocalThumbnailPath());
            }
            if (entity.getAmazonFileId() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getAmazonFileId());
            }
            if (entity.getAmazonPathVideo() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getAmazonPathVideo());
            }
            if (entity.getAmazonPathThumbnail() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getAmazonPathThumbnail());
            }
            // transcodingId is written with bindLong here, but the finders read it back with
            // getInt into an Integer. A stored value therefore returns unchanged only while it
            // fits in an int; for example, 42 comes back as 42.
            if (entity.getTranscodingId() == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, entity.getTranscodingId());
            }
            if (entity.getTranscodingJobId() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getTranscodingJobId());
            }
            // The five flags are stored as integers: true becomes 1 and false becomes 0. The
            // finders turn any non-zero value back into true, so a flag saved as true reads as
            // true again.
            final int _tmp = entity.isVideoProcessed() ? 1 : 0;
            statement.bindLong(18, _tmp);
            final int _tmp_1 = entity.isVideoUploaded() ? 1 : 0;
            statement.bindLong(19, _tmp_1);
            final int _tmp_2 = entity.isThumbnailUploaded() ? 1 : 0;
            statement.bindLong(20, _tmp_2);
            final int _tmp_3 = entity.isVideoNotified() ? 1 : 0;
            statement.bindLong(21, _tmp_3);
            final int _tmp_4 = entity.isLocked() ? 1 : 0;
            statement.bindLong(22, _tmp_4);
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalQueueItem>(database) {
         @Override
         @NonNull
         public String createQuery() {
            // Matches on id only, so deleting needs nothing from the passed item but its id.
            return "DELETE FROM `queue` WHERE `id` = ?";
         }

         // Binds the single WHERE placeholder to the item's id. No other getter of the item is
         // called.
         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final LocalQueueItem entity) {
            statement.bindLong(1, entity.getId());
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalQueueItem>(database) {
         @Override
         @NonNull
         public String createQuery() {
            // SET lists the same 22 columns in the same order as the insert, and a 23rd
            // placeholder supplies WHERE id. Both the id in SET and the id in WHERE come from
            // getId, so the row keeps its key and this statement cannot move an item to another
            // id.
            return "UPDATE OR ABORT `queue` SET `id` = ?,`phoneId` = ?,`albumCode` = ?,`userId` = ?,`countryDomain` = ?,`date` = ?,`localPhotoPath` = ?,`localUnprocessedVideoUriPath` = ?,`videoTrimStartInMillis` = ?,`videoTrimEndInMillis` = ?,`localProcessedVideoPath` = ?,`localThumbnailPath` = ?,`amazonFileId` = ?,`amazonPathVideo` = ?,`amazonPathThumbnail` = ?,`transcodingId` = ?,`transcodingJobId` = ?,`isVideoProcessed` = ?,`isVideoUploaded` = ?,`isThumbnailUploaded` = ?,`isVideoNotified` = ?,`isLocked` = ? WHERE `id` = ?";
         }

         // Positions 1 to 22 are bound exactly as in the insertion adapter's bind. The two bind
         // bodies must stay in step with each other and with their column lists, or values land in
         // the wrong columns.
         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
             @NonNull final LocalQueueItem entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getPhoneId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getPhoneId());
            }
            if (entity.getAlbumCode() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getAlbumCode());
            }
            if (entity.getUserId() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getUserId());
            }
            if (entity.getCountryDomain() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getCountryDomain());
            }
            if (entity.getDate() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDate());
            }
            if (entity.getLocalPhotoPath() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getLocalPhotoPath());
            }
            if (entity.getLocalUnprocessedVideoUriPath() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getLocalUnprocessedVideoUriPath());
            }
            if (entity.getVideoTrimStartInMillis() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, entity.getVideoTrimStartInMillis());
            }
            if (entity.getVideoTrimEndInMillis() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, entity.getVideoTrimEndInMillis());
            }
            if (entity.getLocalProcessedVideoPath() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getLocalProcessedVideoPath());
            }
            if (entity.getLocalThumbnailPath() == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, entity.getLocalThumbnailPath());
            }
            if (entity.getAmazonFileId() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getAmazonFileId());
            }
            if (entity.getAmazonPathVideo() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getAmazonPathVideo());
            }
            if (entity.getAmazonPathThumbnail() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getAmazonPathThumbnail());
            }
            if (entity.getTranscodingId() == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, entity.getTranscodingId());
            }
            if (entity.getTranscodingJobId() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getTranscodingJobId());
            }
            final int _tmp = entity.isVideoProcessed() ? 1 : 0;
            statement.bindLong(18, _tmp);
            final int _tmp_1 = entity.isVideoUploaded() ? 1 : 0;
            statement.bindLong(19, _tmp_1);
            final int _tmp_2 = entity.isThumbnailUploaded() ? 1 : 0;
            statement.bindLong(20, _tmp_2);
            final int _tmp_3 = entity.isVideoNotified() ? 1 : 0;
            statement.bindLong(21, _tmp_3);
            final int _tmp_4 = entity.isLocked() ? 1 : 0;
            statement.bindLong(22, _tmp_4);
            // Position 23 is the WHERE id. Because it comes from the same getId as position 1, the
            // row is found by the id it already has; for an item with id 7, the statement sets id
            // = 7 WHERE id = 7.
            statement.bindLong(23, entity.getId());
         }
      };
   }

   /**
    * Stores one item in a transaction of its own. assertNotSuspendingTransaction first checks that
    * this blocking call is not made from inside a suspending transaction. The insert then runs,
    * and setTransactionSuccessful marks the work to be kept only if the insert returns normally.
    */
   @Override
   public void save(final LocalQueueItem photoSelectedEntity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         this.insertionAdapter.insert(photoSelectedEntity);
         this.database.setTransactionSuccessful();
      } finally {
         // endTransaction runs on every path. If the insert threw, the transaction was never
         // marked successful, so ending it rolls back the write, and the exception still reaches
         // the caller.
         this.database.endTransaction();
      }
   }

   /**
    * Returns the item whose id equals the argument, or null when no row has that id. LIMIT 1 stops
    * the query after the first match, and only the cursor's first row is read.
    */
   @Override
   public LocalQueueItem findById(final long id) {
      final String _sql = "SELECT * FROM queue where id = ? LIMIT 1";
      // acquire takes a query object sized for one argument from Room's pool. The finally block
      // hands it back with release once the cursor is closed.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      this.database.assertNotSuspendingTransaction();
      // Runs the query on the calling thread. The false argument asks DBUtil not to copy the
      // cursor, and null passes no cancellation signal, so the cursor reads from the database
      // until it is closed below.
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         // Each column position is looked up by name once, before any row is read.
         // getColumnIndexOrThrow throws when a name is missing from the result, so a renamed
         // column fails here rather than giving misplaced values.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneId");
         final int _cursorIndexOfAlbumCode = CursorUtil.getColumnIndexOrThrow(_cursor, "albumCode");
         final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
         final int _cursorIndexOfCountryDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDomain");
         final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
         final int _cursorIndexOfLocalPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhotoPath");
         final int _cursorIndexOfLocalUnprocessedVideoUriPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localUnprocessedVideoUriPath");
         final int _cursorIndexOfVideoTrimStartInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTrimStartInMillis");
         final int _cursorIndexOfVideoTrimEndInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTrimEndInMillis");
         final int _cursorIndexOfLocalProcessedVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localProcessedVideoPath");
         final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
         final int _cursorIndexOfAmazonFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonFileId");
         final int _cursorIndexOfAmazonPathVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonPathVideo");
         final int _cursorIndexOfAmazonPathThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonPathThumbnail");
         final int _cursorIndexOfTranscodingId = CursorUtil.getColumnIndexOrThrow(_cursor, "transcodingId");
         final int _cursorIndexOfTranscodingJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "transcodingJobId");
         final int _cursorIndexOfIsVideoProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoProcessed");
         final int _cursorIndexOfIsVideoUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoUploaded");
         final int _cursorIndexOfIsThumbnailUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isThumbnailUploaded");
         final int _cursorIndexOfIsVideoNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoNotified");
         final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
         final LocalQueueItem _result;
         // moveToFirst returns false on an empty result, which leads to the null return. For id 7
         // with no row 7, the method returns null rather than throwing.
         if (_cursor.moveToFirst()) {
            final long _tmpId;
            // id is read straight into a primitive long with no isNull check, unlike the nullable
            // columns that follow.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPhoneId;
            // Each nullable column is tested with isNull before it is read, so SQL NULL becomes
            // Java null instead of whatever getString or getLong would give for it.
            if (_cursor.isNull(_cursorIndexOfPhoneId)) {
               _tmpPhoneId = null;
            } else {
               _tmpPhoneId = _cursor.getString(_cursorIndexOfPhoneId);
            }
            final String _tmpAlbumCode;
            if (_cursor.isNull(_cursorIndexOfAlbumCode)) {
               _tmpAlbumCode = null;
            } else {
               _tmpAlbumCode = _cursor.getString(_cursorIndexOfAlbumCode);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpCountryDomain;
            if (_cursor.isNull(_cursorIndexOfCountryDomain)) {
               _tmpCountryDomain = null;
            } else {
               _tmpCountryDomain = _cursor.getString(_cursorIndexOfCountryDomain);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
               _tmpDate = null;
            } else {
               _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpLocalPhotoPath;
            if (_cursor.isNull(_cursorIndexOfLocalPhotoPath)) {
               _tmpLocalPhotoPath = null;
            } else {
               _tmpLocalPhotoPath = _cursor.getString(_cursorIndexOfLocalPhotoPath);
            }
            final String _tmpLocalUnprocessedVideoUriPath;
            if (_cursor.isNull(_cursorIndexOfLocalUnprocessedVideoUriPath)) {
               _tmpLocalUnprocessedVideoUriPath = null;
            } else {
               _tmpLocalUnprocessedVideoUriPath = _cursor.getString(_cursorIndexOfLocalUnprocessedVideoUriPath);
            }
            final Long _tmpVideoTrimStartInMillis;
            if (_cursor.isNull(_cursorIndexOfVideoTrimStartInMillis)) {
               _tmpVideoTrimStartInMillis = null;
            } else {
               _tmpVideoTrimStartInMillis = _cursor.getLong(_cursorIndexOfVideoTrimStartInMillis);
            }
            final Long _tmpVideoTrimEndInMillis;
            if (_cursor.isNull(_cursorIndexOfVideoTrimEndInMillis)) {
               _tmpVideoTrimEndInMillis = null;
            } else {
               _tmpVideoTrimEndInMillis = _cursor.getLong(_cursorIndexOfVideoTrimEndInMillis);
            }
            final String _tmpLocalProcessedVideoPath;
            if (_cursor.isNull(_cursorIndexOfLocalProcessedVideoPath)) {
               _tmpLocalProcessedVideoPath = null;
            } else {
               _tmpLocalProcessedVideoPath = _cursor.getString(_cursorIndexOfLocalProcessedVideoPath);
            }
            final String _tmpLocalThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
               _tmpLocalThumbnailPath = null;
            } else {
               _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
            }
            final String _tmpAmazonFileId;
            if (_cursor.isNull(_cursorIndexOfAmazonFileId)) {
               _tmpAmazonFileId = null;
            } else {
               _tmpAmazonFileId = _cursor.getString(_cursorIndexOfAmazonFileId);
            }
            final String _tmpAmazonPathVideo;
            if (_cursor.isNull(_cursorIndexOfAmazonPathVideo)) {
               _tmpAmazonPathVideo = null;
            } else {
               _tmpAmazonPathVideo = _cursor.getString(_cursorIndexOfAmazonPathVideo);
            }
            final String _tmpAmazonPathThumbnail;
            if (_cursor.isNull(_cursorIndexOfAmazonPathThumbnail)) {
               _tmpAmazonPathThumbnail = null;
            } else {
               _tmpAmazonPathThumbnail = _cursor.getString(_cursorIndexOfAmazonPathThumbnail);
            }
            // transcodingId is read with getInt and boxed, so an absent value stays null rather
            // than becoming 0.
            final Integer _tmpTranscodingId;
            if (_cursor.isNull(_cursorIndexOfTranscodingId)) {
               _tmpTranscodingId = null;
            } else {
               _tmpTranscodingId = _cursor.getInt(_cursorIndexOfTranscodingId);
            }
            final String _tmpTranscodingJobId;
            if (_cursor.isNull(_cursorIndexOfTranscodingJobId)) {
               _tmpTranscodingJobId = null;
            } else {
               _tmpTranscodingJobId = _cursor.getString(_cursorIndexOfTranscodingJobId);
            }
            // The flag columns have no isNull check. Each value from getInt is compared with 0, so
            // 1 gives true and 0 gives false.
            final boolean _tmpIsVideoProcessed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideoProcessed);
            _tmpIsVideoProcessed = _tmp != 0;
            final boolean _tmpIsVideoUploaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
            _tmpIsVideoUploaded = _tmp_1 != 0;
            final boolean _tmpIsThumbnailUploaded;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsThumbnailUploaded);
            _tmpIsThumbnailUploaded = _tmp_2 != 0;
            final boolean _tmpIsVideoNotified;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsVideoNotified);
            _tmpIsVideoNotified = _tmp_3 != 0;
            final boolean _tmpIsLocked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_4 != 0;
            // The constructor arguments follow the table's column order, 22 values from id to
            // isLocked. A change to LocalQueueItem's constructor has to be matched in all three
            // finders.
            _result = new LocalQueueItem(_tmpId,_tmpPhoneId,_tmpAlbumCode,_tmpUserId,_tmpCountryDomain,_tmpDate,_tmpLocalPhotoPath,_tmpLocalUnprocessedVideoUriPath,_tmpVideoTrimStartInMillis,_tmpVideoTrimEndInMillis,_tmpLocalProcessedVideoPath,_tmpLocalThumbnailPath,_tmpAmazonFileId,_tmpAmazonPathVideo,_tmpAmazonPathThumbnail,_tmpTranscodingId,_tmpTranscodingJobId,_tmpIsVideoProcessed,_tmpIsVideoUploaded,_tmpIsThumbnailUploaded,_tmpIsVideoNotified,_tmpIsLocked);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         // The cursor is closed and then the pooled query is released, on every path, including
         // when a column lookup or a read throws. This keeps neither the cursor nor the query
         // object open after the method returns.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns every item whose albumCode equals the argument, in a new list. The list is empty, not
    * null, when nothing matches. The SQL has no ORDER BY, so the order of the list is whatever
    * SQLite returns.
    */
   @Override
   public List<LocalQueueItem> findAllByName(final String albumCode) {
      final String _sql = "SELECT * FROM queue where albumCode = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null argument is bound as NULL. In SQL, albumCode = NULL is never true, so a null code
      // returns an empty list even when rows with a NULL albumCode exist.
      if (albumCode == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, albumCode);
      }
      this.database.assertNotSuspendingTransaction();
      // The query is the same kind of uncopied, non-cancellable query that findById runs, and its
      // cursor stays open until the finally block.
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         // The columns are looked up before the loop, so each name is resolved once per call
         // rather than once per row.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneId");
         final int _cursorIndexOfAlbumCode = CursorUtil.getColumnIndexOrThrow(_cursor, "albumCode");
         final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
         final int _cursorIndexOfCountryDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDomain");
         final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
         final int _cursorIndexOfLocalPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhotoPath");
         final int _cursorIndexOfLocalUnprocessedVideoUriPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localUnprocessedVideoUriPath");
         final int _cursorIndexOfVideoTrimStartInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTrimStartInMillis");
         final int _cursorIndexOfVideoTrimEndInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTrimEndInMillis");
         final int _cursorIndexOfLocalProcessedVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localProcessedVideoPath");
         final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
         final int _cursorIndexOfAmazonFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonFileId");
         final int _cursorIndexOfAmazonPathVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonPathVideo");
         final int _cursorIndexOfAmazonPathThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonPathThumbnail");
         final int _cursorIndexOfTranscodingId = CursorUtil.getColumnIndexOrThrow(_cursor, "transcodingId");
         final int _cursorIndexOfTranscodingJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "transcodingJobId");
         final int _cursorIndexOfIsVideoProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoProcessed");
         final int _cursorIndexOfIsVideoUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoUploaded");
         final int _cursorIndexOfIsThumbnailUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isThumbnailUploaded");
         final int _cursorIndexOfIsVideoNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoNotified");
         final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
         // The list is sized from getCount up front. For example, 3 matching rows give a capacity
         // of 3, so adding them never has to grow the backing array.
         final List<LocalQueueItem> _result = new ArrayList<LocalQueueItem>(_cursor.getCount());
         // The cursor starts before the first row, so moveToNext both advances and reports whether
         // a row is there. The loop body runs exactly once per matching row, and not at all on an
         // empty result.
         while (_cursor.moveToNext()) {
            final LocalQueueItem _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPhoneId;
            if (_cursor.isNull(_cursorIndexOfPhoneId)) {
               _tmpPhoneId = null;
            } else {
               _tmpPhoneId = _cursor.getString(_cursorIndexOfPhoneId);
            }
            final String _tmpAlbumCode;
            if (_cursor.isNull(_cursorIndexOfAlbumCode)) {
               _tmpAlbumCode = null;
            } else {
               _tmpAlbumCode = _cursor.getString(_cursorIndexOfAlbumCode);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpCountryDomain;
            if (_cursor.isNull(_cursorIndexOfCountryDomain)) {
               _tmpCountryDomain = null;
            } else {
               _tmpCountryDomain = _cursor.getString(_cursorIndexOfCountryDomain);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
               _tmpDate = null;
            } else {
               _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpLocalPhotoPath;
            if (_cursor.isNull(_cursorIndexOfLocalPhotoPath)) {
               _tmpLocalPhotoPath = null;
            } else {
               _tmpLocalPhotoPath = _cursor.getString(_cursorIndexOfLocalPhotoPath);
            }
            final String _tmpLocalUnprocessedVideoUriPath;
            if (_cursor.isNull(_cursorIndexOfLocalUnprocessedVideoUriPath)) {
               _tmpLocalUnprocessedVideoUriPath = null;
            } else {
               _tmpLocalUnprocessedVideoUriPath = _cursor.getString(_cursorIndexOfLocalUnprocessedVideoUriPath);
            }
            final Long _tmpVideoTrimStartInMillis;
            if (_cursor.isNull(_cursorIndexOfVideoTrimStartInMillis)) {
               _tmpVideoTrimStartInMillis = null;
            } else {
               _tmpVideoTrimStartInMillis = _cursor.getLong(_cursorIndexOfVideoTrimStartInMillis);
            }
            final Long _tmpVideoTrimEndInMillis;
            if (_cursor.isNull(_cursorIndexOfVideoTrimEndInMillis)) {
               _tmpVideoTrimEndInMillis = null;
            } else {
               _tmpVideoTrimEndInMillis = _cursor.getLong(_cursorIndexOfVideoTrimEndInMillis);
            }
            final String _tmpLocalProcessedVideoPath;
            if (_cursor.isNull(_cursorIndexOfLocalProcessedVideoPath)) {
               _tmpLocalProcessedVideoPath = null;
            } else {
               _tmpLocalProcessedVideoPath = _cursor.getString(_cursorIndexOfLocalProcessedVideoPath);
            }
            final String _tmpLocalThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
               _tmpLocalThumbnailPath = null;
            } else {
               _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
            }
            final String _tmpAmazonFileId;
            if (_cursor.isNull(_cursorIndexOfAmazonFileId)) {
               _tmpAmazonFileId = null;
            } else {
               _tmpAmazonFileId = _cursor.getString(_cursorIndexOfAmazonFileId);
            }
            final String _tmpAmazonPathVideo;
            if (_cursor.isNull(_cursorIndexOfAmazonPathVideo)) {
               _tmpAmazonPathVideo = null;
            } else {
               _tmpAmazonPathVideo = _cursor.getString(_cursorIndexOfAmazonPathVideo);
            }
            final String _tmpAmazonPathThumbnail;
            if (_cursor.isNull(_cursorIndexOfAmazonPathThumbnail)) {
               _tmpAmazonPathThumbnail = null;
            } else {
               _tmpAmazonPathThumbnail = _cursor.getString(_cursorIndexOfAmazonPathThumbnail);
            }
            final Integer _tmpTranscodingId;
            if (_cursor.isNull(_cursorIndexOfTranscodingId)) {
               _tmpTranscodingId = null;
            } else {
               _tmpTranscodingId = _cursor.getInt(_cursorIndexOfTranscodingId);
            }
            final String _tmpTranscodingJobId;
            if (_cursor.isNull(_cursorIndexOfTranscodingJobId)) {
               _tmpTranscodingJobId = null;
            } else {
               _tmpTranscodingJobId = _cursor.getString(_cursorIndexOfTranscodingJobId);
            }
            // Flags are decoded as in findById: any non-zero stored value becomes true.
            final boolean _tmpIsVideoProcessed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideoProcessed);
            _tmpIsVideoProcessed = _tmp != 0;
            final boolean _tmpIsVideoUploaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
            _tmpIsVideoUploaded = _tmp_1 != 0;
            final boolean _tmpIsThumbnailUploaded;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsThumbnailUploaded);
            _tmpIsThumbnailUploaded = _tmp_2 != 0;
            final boolean _tmpIsVideoNotified;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsVideoNotified);
            _tmpIsVideoNotified = _tmp_3 != 0;
            final boolean _tmpIsLocked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_4 != 0;
            // Each row gets a fresh LocalQueueItem built from that row's values alone, so no item
            // shares state with another in the list.
            _item = new LocalQueueItem(_tmpId,_tmpPhoneId,_tmpAlbumCode,_tmpUserId,_tmpCountryDomain,_tmpDate,_tmpLocalPhotoPath,_tmpLocalUnprocessedVideoUriPath,_tmpVideoTrimStartInMillis,_tmpVideoTrimEndInMillis,_tmpLocalProcessedVideoPath,_tmpLocalThumbnailPath,_tmpAmazonFileId,_tmpAmazonPathVideo,_tmpAmazonPathThumbnail,_tmpTranscodingId,_tmpTranscodingJobId,_tmpIsVideoProcessed,_tmpIsVideoUploaded,_tmpIsThumbnailUploaded,_tmpIsVideoNotified,_tmpIsLocked);
            _result.add(_item);
         }
         return _result;
      } finally {
         // Cleanup matches findById. The cursor is closed before the query goes back to the pool,
         // even if a row fails to map partway through the list.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns the first item whose transcodingId equals the argument, or null when no row matches.
    * The argument is a String and is bound with bindString. With LIMIT 1 and no ORDER BY, when
    * several rows share the value, the SQL does not fix which of them comes back.
    */
   @Override
   public LocalQueueItem findFirstByName(final String transcodingId) {
      final String _sql = "SELECT * FROM queue where transcodingId = ? LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // As with the album lookup, a null argument never matches, because transcodingId = NULL is
      // not true for any row, so the method returns null.
      if (transcodingId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, transcodingId);
      }
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
      try {
         // The column lookups repeat those of the other finders. The same missing-column failure
         // applies before any row is read.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneId");
         final int _cursorIndexOfAlbumCode = CursorUtil.getColumnIndexOrThrow(_cursor, "albumCode");
         final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
         final int _cursorIndexOfCountryDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "countryDomain");
         final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
         final int _cursorIndexOfLocalPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPhotoPath");
         final int _cursorIndexOfLocalUnprocessedVideoUriPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localUnprocessedVideoUriPath");
         final int _cursorIndexOfVideoTrimStartInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTrimStartInMillis");
         final int _cursorIndexOfVideoTrimEndInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTrimEndInMillis");
         final int _cursorIndexOfLocalProcessedVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localProcessedVideoPath");
         final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
         final int _cursorIndexOfAmazonFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonFileId");
         final int _cursorIndexOfAmazonPathVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonPathVideo");
         final int _cursorIndexOfAmazonPathThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "amazonPathThumbnail");
         final int _cursorIndexOfTranscodingId = CursorUtil.getColumnIndexOrThrow(_cursor, "transcodingId");
         final int _cursorIndexOfTranscodingJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "transcodingJobId");
         final int _cursorIndexOfIsVideoProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoProcessed");
         final int _cursorIndexOfIsVideoUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoUploaded");
         final int _cursorIndexOfIsThumbnailUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isThumbnailUploaded");
         final int _cursorIndexOfIsVideoNotified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVideoNotified");
         final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
         final LocalQueueItem _result;
         // Only the first row of the result is mapped. An empty result takes the else branch,
         // which makes the method return null.
         if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPhoneId;
            if (_cursor.isNull(_cursorIndexOfPhoneId)) {
               _tmpPhoneId = null;
            } else {
               _tmpPhoneId = _cursor.getString(_cursorIndexOfPhoneId);
            }
            final String _tmpAlbumCode;
            if (_cursor.isNull(_cursorIndexOfAlbumCode)) {
               _tmpAlbumCode = null;
            } else {
               _tmpAlbumCode = _cursor.getString(_cursorIndexOfAlbumCode);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpCountryDomain;
            if (_cursor.isNull(_cursorIndexOfCountryDomain)) {
               _tmpCountryDomain = null;
            } else {
               _tmpCountryDomain = _cursor.getString(_cursorIndexOfCountryDomain);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
               _tmpDate = null;
            } else {
               _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpLocalPhotoPath;
            if (_cursor.isNull(_cursorIndexOfLocalPhotoPath)) {
               _tmpLocalPhotoPath = null;
            } else {
               _tmpLocalPhotoPath = _cursor.getString(_cursorIndexOfLocalPhotoPath);
            }
            final String _tmpLocalUnprocessedVideoUriPath;
            if (_cursor.isNull(_cursorIndexOfLocalUnprocessedVideoUriPath)) {
               _tmpLocalUnprocessedVideoUriPath = null;
            } else {
               _tmpLocalUnprocessedVideoUriPath = _cursor.getString(_cursorIndexOfLocalUnprocessedVideoUriPath);
            }
            final Long _tmpVideoTrimStartInMillis;
            if (_cursor.isNull(_cursorIndexOfVideoTrimStartInMillis)) {
               _tmpVideoTrimStartInMillis = null;
            } else {
               _tmpVideoTrimStartInMillis = _cursor.getLong(_cursorIndexOfVideoTrimStartInMillis);
            }
            final Long _tmpVideoTrimEndInMillis;
            if (_cursor.isNull(_cursorIndexOfVideoTrimEndInMillis)) {
               _tmpVideoTrimEndInMillis = null;
            } else {
               _tmpVideoTrimEndInMillis = _cursor.getLong(_cursorIndexOfVideoTrimEndInMillis);
            }
            final String _tmpLocalProcessedVideoPath;
            if (_cursor.isNull(_cursorIndexOfLocalProcessedVideoPath)) {
               _tmpLocalProcessedVideoPath = null;
            } else {
               _tmpLocalProcessedVideoPath = _cursor.getString(_cursorIndexOfLocalProcessedVideoPath);
            }
            final String _tmpLocalThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
               _tmpLocalThumbnailPath = null;
            } else {
               _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
            }
            final String _tmpAmazonFileId;
            if (_cursor.isNull(_cursorIndexOfAmazonFileId)) {
               _tmpAmazonFileId = null;
            } else {
               _tmpAmazonFileId = _cursor.getString(_cursorIndexOfAmazonFileId);
            }
            final String _tmpAmazonPathVideo;
            if (_cursor.isNull(_cursorIndexOfAmazonPathVideo)) {
               _tmpAmazonPathVideo = null;
            } else {
               _tmpAmazonPathVideo = _cursor.getString(_cursorIndexOfAmazonPathVideo);
            }
            final String _tmpAmazonPathThumbnail;
            if (_cursor.isNull(_cursorIndexOfAmazonPathThumbnail)) {
               _tmpAmazonPathThumbnail = null;
            } else {
               _tmpAmazonPathThumbnail = _cursor.getString(_cursorIndexOfAmazonPathThumbnail);
            }
            final Integer _tmpTranscodingId;
            if (_cursor.isNull(_cursorIndexOfTranscodingId)) {
               _tmpTranscodingId = null;
            } else {
               _tmpTranscodingId = _cursor.getInt(_cursorIndexOfTranscodingId);
            }
            final String _tmpTranscodingJobId;
            if (_cursor.isNull(_cursorIndexOfTranscodingJobId)) {
               _tmpTranscodingJobId = null;
            } else {
               _tmpTranscodingJobId = _cursor.getString(_cursorIndexOfTranscodingJobId);
            }
            final boolean _tmpIsVideoProcessed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideoProcessed);
            _tmpIsVideoProcessed = _tmp != 0;
            final boolean _tmpIsVideoUploaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsVideoUploaded);
            _tmpIsVideoUploaded = _tmp_1 != 0;
            final boolean _tmpIsThumbnailUploaded;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsThumbnailUploaded);
            _tmpIsThumbnailUploaded = _tmp_2 != 0;
            final boolean _tmpIsVideoNotified;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsVideoNotified);
            _tmpIsVideoNotified = _tmp_3 != 0;
            final boolean _tmpIsLocked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_4 != 0;
            // The item is built in the same 22-argument order as in the other two finders.
            _result = new LocalQueueItem(_tmpId,_tmpPhoneId,_tmpAlbumCode,_tmpUserId,_tmpCountryDomain,_tmpDate,_tmpLocalPhotoPath,_tmpLocalUnprocessedVideoUriPath,_tmpVideoTrimStartInMillis,_tmpVideoTrimEndInMillis,_tmpLocalProcessedVideoPath,_tmpLocalThumbnailPath,_tmpAmazonFileId,_tmpAmazonPathVideo,_tmpAmazonPathThumbnail,_tmpTranscodingId,_tmpTranscodingJobId,_tmpIsVideoProcessed,_tmpIsVideoUploaded,_tmpIsThumbnailUploaded,_tmpIsVideoNotified,_tmpIsLocked);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         // The cursor is closed first, then the query is released, on both the found and not-found
         // paths.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Removes the row that has the item's id, in a transaction of its own. If no row has that id,
    * the statement changes nothing and the transaction still commits. If handle throws,
    * setTransactionSuccessful is skipped and endTransaction rolls back.
    */
   @Override
   public void delete(final LocalQueueItem photoSelectedEntity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         // handle binds the id through the deletion adapter and runs its DELETE. The count of
         // deleted rows it returns is not used here.
         this.deletionAdapter.handle(photoSelectedEntity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   /**
    * Overwrites the stored row that has the item's id with all of the item's current values, in a
    * transaction of its own. Call order matters to callers: an item that was never saved matches
    * no row, so this changes nothing, and new items go through save instead.
    */
   @Override
   public void update(final LocalQueueItem photoSelectedEntity) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         // If the UPDATE breaks a constraint, OR ABORT makes the statement throw.
         // setTransactionSuccessful is then skipped, endTransaction rolls back, and the exception
         // reaches the caller.
         this.updateAdapter.handle(photoSelectedEntity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   /**
    * Returns an empty list of converter classes. None is needed here, because every column is
    * handled directly as text, a whole number or a flag stored as 0 or 1.
    */
   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
