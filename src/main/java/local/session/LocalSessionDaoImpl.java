/*
 * Room data-access implementation for a locally stored session record, kept in two tables:
 * session, which is read and updated one column at a time, and session_id, which maps a country
 * code to a phone id. Writes and the two synchronous reads run on the calling thread, and each
 * write runs inside its own transaction. The single-column getters that take a Continuation are
 * Kotlin suspend functions whose query runs through CoroutinesRoom. Every shared statement and
 * pooled query is acquired for one call and released in a finally block, so the same compiled SQL
 * is reused from call to call.
 */
package local.session;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity;
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionIdEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocalSessionDaoImpl implements LocalSessionDao {
   /**
    * Database that every statement and query here runs against; it also supplies the
    * beginTransaction, setTransactionSuccessful and endTransaction calls that wrap each write.
    */
   public final RoomDatabase database;

   /**
    * Writes a whole session row with INSERT OR REPLACE; only insertSession uses it.
    */
   public final EntityInsertionAdapter<LocalSessionEntity> sessionInsertAdapter;

   /**
    * Writes a phoneId and countryCode pair into session_id with INSERT OR REPLACE; only
    * insertSessionId uses it.
    */
   public final EntityInsertionAdapter<LocalSessionIdEntity> sessionIdInsertAdapter;

   /**
    * Deletes a session row chosen by the entity's id alone; only deleteSession uses it.
    */
   public final EntityDeletionOrUpdateAdapter<LocalSessionEntity> sessionDeleteAdapter;

   /**
    * Has one bound parameter and no WHERE clause, so setAlbumCode writes the same album code into
    * every session row.
    */
   public final SharedSQLiteStatement updateAlbumCodeStatement;

   /**
    * Removes every session row whose idPhone equals the bound value.
    */
   public final SharedSQLiteStatement deleteByIdPhoneStatement;

   /**
    * Takes two parameters, phoneId first and then countryCode, and deletes only the session_id
    * rows that match both.
    */
   public final SharedSQLiteStatement deleteSessionIdStatement;

   /**
    * Empties session_id and leaves the session table untouched.
    */
   public final SharedSQLiteStatement deleteAllSessionIdsStatement;

   /**
    * This statement and the four after it each overwrite a single session column in every row,
    * because none has a WHERE clause. For example, if two rows hold ac values x and y, setAc("z")
    * leaves both rows with z.
    */
   public final SharedSQLiteStatement updateAcStatement;

   public final SharedSQLiteStatement updateAcExpireTimeStatement;

   public final SharedSQLiteStatement updateIdPhoneStatement;

   public final SharedSQLiteStatement updateNameStatement;

   public final SharedSQLiteStatement updateUrlSmallStatement;

   /**
    * Sets albumCode to NULL in every session row using a literal, so unlike the other update
    * statements it binds nothing.
    */
   public final SharedSQLiteStatement clearAlbumCodeStatement;

   /**
    * Builds each adapter and shared statement against the given database up front. Room compiles
    * the SQL when a statement is first acquired, so this constructor itself does no database work.
    */
   public LocalSessionDaoImpl(@NonNull final RoomDatabase database) {
      this.database = database;
      this.sessionInsertAdapter = new EntityInsertionAdapter<LocalSessionEntity>(database) {
         @Override
         @NonNull
         public String createQuery() {
            // The order of the columns sets the bind indexes used in bind below: id is 1,
            // albumCode is 8, and acSavedDate, at 7, is the only column bound without a null
            // check.
            return "INSERT OR REPLACE INTO `session` (`id`,`name`,`idPhone`,`urlSmall`,`ac`,`acExpireTime`,`acSavedDate`,`albumCode`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
               @NonNull final LocalSessionEntity entity) {
            // SQLite's bindString rejects a null argument, so each nullable field is bound with
            // bindNull when it is null and stored as SQL NULL.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }

            if (entity.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getName());
            }

            if (entity.getIdPhone() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getIdPhone());
            }

            if (entity.getUrlSmall() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getUrlSmall());
            }

            if (entity.getAc() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getAc());
            }

            // acExpireTime is a nullable Long. It is unboxed into bindLong only when non-null, so
            // an absent expiry is stored as NULL and not as 0.
            if (entity.getAcExpireTime() == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, entity.getAcExpireTime());
            }

            // The getter's value goes straight into bindLong with no null branch, so this column
            // is written as an integer on every insert.
            statement.bindLong(7, entity.getAcSavedDate());
            if (entity.getAlbumCode() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getAlbumCode());
            }
         }
      };
      this.sessionIdInsertAdapter = new EntityInsertionAdapter<LocalSessionIdEntity>(database) {
         @Override
         @NonNull
         public String createQuery() {
            // Bind index 1 is phoneId and index 2 is countryCode, matching the column list.
            return "INSERT OR REPLACE INTO `session_id` (`phoneId`,`countryCode`) VALUES (?,?)";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
               @NonNull final LocalSessionIdEntity entity) {
            if (entity.getPhoneId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getPhoneId());
            }

            if (entity.getCountryCode() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getCountryCode());
            }
         }
      };
      this.sessionDeleteAdapter = new EntityDeletionOrUpdateAdapter<LocalSessionEntity>(database) {
         @Override
         @NonNull
         public String createQuery() {
            // Only the id is bound, so the delete matches on id whatever the entity's other fields
            // hold.
            return "DELETE FROM `session` WHERE `id` = ?";
         }

         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement,
               @NonNull final LocalSessionEntity entity) {
            // A null id binds NULL, and in SQL the test id = NULL is never true, so such an entity
            // deletes no rows.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getId());
            }
         }
      };
      this.updateAlbumCodeStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE session SET albumCode = ?";
         }
      };
      this.deleteByIdPhoneStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            // Binding NULL here matches no rows for the same reason, because idPhone = NULL is
            // never true.
            return "DELETE FROM session WHERE idPhone = ? ";
         }
      };
      this.deleteSessionIdStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM session_id WHERE phoneId = ? AND countryCode = ?";
         }
      };
      this.deleteAllSessionIdsStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM session_id";
         }
      };
      this.updateAcStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE session SET ac = ?";
         }
      };
      this.updateAcExpireTimeStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE session SET acExpireTime = ?";
         }
      };
      this.updateIdPhoneStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE session SET idPhone = ?";
         }
      };
      this.updateNameStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE session SET name = ?";
         }
      };
      this.updateUrlSmallStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            return "UPDATE session SET urlSmall = ?";
         }
      };
      this.clearAlbumCodeStatement = new SharedSQLiteStatement(database) {
         @Override
         @NonNull
         public String createQuery() {
            // Has the same effect as setAlbumCode(null) but needs no binding step.
            return "UPDATE session SET albumCode = null";
         }
      };
   }

   // This DAO needs no type converters.
   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Suspend read of ac. The query object is acquired here and runs inside the Callable that
    * CoroutinesRoom.execute schedules. The result is delivered through the continuation, so the
    * returned Object is either the value or Kotlin's suspension marker. The other single-column
    * suspend getters below follow this same pattern.
    */
   @Override
   public Object getAc(final Continuation<? super String> p1) {
      // RoomSQLiteQuery objects come from a shared pool; the count 0 says there are no arguments
      // to bind. This object must be released, which the finally block below does once the query
      // has run.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ac FROM session", 0);
      // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // false means the read is not wrapped in a transaction.
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
         @Override
         public String call() {
            // The false flag returns the cursor as it is instead of copying it into memory. The
            // cancellation signal is passed as null, so the query itself is not tied to the signal
            // created above.
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            String _result;
            try {
               // moveToFirst is false on an empty table, so both an empty table and a NULL ac give
               // null, and callers cannot tell the two apart. Only the first row is read. The
               // query has no ORDER BY, so it does not fix which row that is when several exist.
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getString(0);
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               // The cursor is closed before the query is returned to the pool. The finally block
               // runs these steps even if reading the cursor throws.
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Suspend read of albumCode, built the same way as getAc. It yields null when session is empty
    * or the first row's albumCode is NULL, for example after clearAlbumCode.
    */
   @Override
   public Object getAlbumCode(final Continuation<? super String> p1) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT albumCode FROM session",
            0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
         @Override
         public String call() {
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            String _result;
            try {
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getString(0);
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Suspend read of urlSmall from the first session row, or null when there is no row or the
    * value is NULL.
    */
   @Override
   public Object getUrlSmall(final Continuation<? super String> p1) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT urlSmall FROM session", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
         @Override
         public String call() {
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            String _result;
            try {
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getString(0);
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Suspend read of the id column from the first session row, or null when the table is empty or
    * the id is NULL.
    */
   @Override
   public Object getId(final Continuation<? super String> p1) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM session", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
         @Override
         public String call() {
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            String _result;
            try {
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getString(0);
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Suspend read of idPhone from the first session row, with null for an empty table or a NULL
    * value.
    */
   @Override
   public Object getIdPhone(final Continuation<? super String> p1) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT idPhone FROM session", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
         @Override
         public String call() {
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            String _result;
            try {
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getString(0);
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Suspend read of name from the first session row, with null for an empty table or a NULL
    * value.
    */
   @Override
   public Object getName(final Continuation<? super String> p1) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM session", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<String>() {
         @Override
         public String call() {
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            String _result;
            try {
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getString(0);
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Blocking write that sets acExpireTime on every session row. The shared statement is acquired,
    * bound, run in a transaction and released. The other setters and the delete-all and clear
    * methods use the same steps.
    */
   @Override
   public void setAcExpireTime(final long newAcExpireTime) {
      // Room's guard that throws IllegalStateException when this blocking call is made while a
      // suspending transaction is in a state this thread must not enter.
      this.database.assertNotSuspendingTransaction();
      // Gives this call the shared compiled statement. It must be handed back through release,
      // which the outer finally block does even if binding or execution fails.
      final SupportSQLiteStatement _stmt = this.updateAcExpireTimeStatement.acquire();
      // The parameter is a primitive long, so unlike setIdPhone there is no null case and NULL
      // cannot be written through this method.
      _stmt.bindLong(1, newAcExpireTime);

      try {
         // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
         // rolls the update back, so no row is left half updated.
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         // Releasing the statement lets the next call reuse it. It happens after endTransaction
         // because the inner finally block runs first.
         this.updateAcExpireTimeStatement.release(_stmt);
      }
   }

   @Override
   public void setIdPhone(final String newIdPhone) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.updateIdPhoneStatement.acquire();
      // Passing null stores NULL in idPhone on every session row.
      if (newIdPhone == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, newIdPhone);
      }

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.updateIdPhoneStatement.release(_stmt);
      }
   }

   /**
    * Suspend read of acSavedDate, boxed as a Long. It yields null when session has no rows or when
    * the first row's value is NULL.
    */
   @Override
   public Object getAcSavedDate(final Continuation<? super Long> p1) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT acSavedDate FROM session",
            0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Long>() {
         @Override
         @NonNull
         public Long call() {
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            Long _result;
            try {
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getLong(0);
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Blocking lookup that returns the phoneId of the first session_id row with the given country
    * code, or null when none matches. The query has no ORDER BY, so if several rows share the code
    * it does not fix which phoneId is returned.
    */
   @Override
   public String getPhoneId(final String countryCode) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT phoneId FROM session_id WHERE countryCode = ?", 1);
      // A null countryCode binds NULL, and countryCode = NULL matches no row, so the result is
      // null.
      if (countryCode == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, countryCode);
      }

      // The guard runs after binding but before the query, so a failing check still leaves the
      // pooled query acquired.
      this.database.assertNotSuspendingTransaction();
      // The query runs on the calling thread, so this method blocks until SQLite answers.
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      String _result;
      try {
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Deletes all session_id rows in one transaction; the session table is not changed.
    */
   @Override
   public void clearSessionIds() {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.deleteAllSessionIdsStatement.acquire();

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteAllSessionIdsStatement.release(_stmt);
      }
   }

   /**
    * Blocking read of the first session row as an entity, or null when the table is empty. LIMIT 1
    * caps the result at one row.
    */
   @Override
   public LocalSessionEntity getSession() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM session LIMIT 1", 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      LocalSessionEntity _result;
      try {
         // With SELECT *, the position of each column is looked up by name once, before any row is
         // read. A missing column makes getColumnIndexOrThrow throw, and that exception is raised
         // before moveToFirst.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         final int _cursorIndexOfIdPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "idPhone");
         final int _cursorIndexOfUrlSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "urlSmall");
         final int _cursorIndexOfAc = CursorUtil.getColumnIndexOrThrow(_cursor, "ac");
         final int _cursorIndexOfAcExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acExpireTime");
         final int _cursorIndexOfAcSavedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "acSavedDate");
         final int _cursorIndexOfAlbumCode = CursorUtil.getColumnIndexOrThrow(_cursor, "albumCode");
         // On an empty table the column lookups still succeed and the method returns null.
         if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getString(_cursorIndexOfId);
            }

            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            final String _tmpIdPhone;
            if (_cursor.isNull(_cursorIndexOfIdPhone)) {
               _tmpIdPhone = null;
            } else {
               _tmpIdPhone = _cursor.getString(_cursorIndexOfIdPhone);
            }

            final String _tmpUrlSmall;
            if (_cursor.isNull(_cursorIndexOfUrlSmall)) {
               _tmpUrlSmall = null;
            } else {
               _tmpUrlSmall = _cursor.getString(_cursorIndexOfUrlSmall);
            }

            final String _tmpAc;
            if (_cursor.isNull(_cursorIndexOfAc)) {
               _tmpAc = null;
            } else {
               _tmpAc = _cursor.getString(_cursorIndexOfAc);
            }

            // For example, a row whose acExpireTime is NULL gives an entity with a null
            // acExpireTime rather than 0.
            final Long _tmpAcExpireTime;
            if (_cursor.isNull(_cursorIndexOfAcExpireTime)) {
               _tmpAcExpireTime = null;
            } else {
               _tmpAcExpireTime = _cursor.getLong(_cursorIndexOfAcExpireTime);
            }

            // acSavedDate is read with getLong and no null check, matching how insertSession
            // always binds it as a number.
            final long _tmpAcSavedDate = _cursor.getLong(_cursorIndexOfAcSavedDate);
            final String _tmpAlbumCode;
            if (_cursor.isNull(_cursorIndexOfAlbumCode)) {
               _tmpAlbumCode = null;
            } else {
               _tmpAlbumCode = _cursor.getString(_cursorIndexOfAlbumCode);
            }

            // The arguments follow the column order of the table: id, name, idPhone, urlSmall, ac,
            // acExpireTime, acSavedDate, albumCode.
            _result = new LocalSessionEntity(_tmpId, _tmpName, _tmpIdPhone, _tmpUrlSmall, _tmpAc, _tmpAcExpireTime, _tmpAcSavedDate, _tmpAlbumCode);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Blocking write of name to every session row; null is stored as NULL.
    */
   @Override
   public void setName(final String newName) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.updateNameStatement.acquire();
      if (newName == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, newName);
      }

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.updateNameStatement.release(_stmt);
      }
   }

   /**
    * Deletes the row whose id matches the given entity. Only the id is read, so an entity with a
    * null id deletes nothing. A failure inside handle skips setTransactionSuccessful and the
    * delete is rolled back.
    */
   @Override
   public void deleteSession(final LocalSessionEntity session) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.sessionDeleteAdapter.handle(session);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   /**
    * Suspend read of acExpireTime from the first session row. It yields null when there is no row
    * or the value is NULL, for example a session inserted without an expiry.
    */
   @Override
   public Object getAcExpireTime(final Continuation<? super Long> p1) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT acExpireTime FROM session",
            0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Long>() {
         @Override
         public Long call() {
            final Cursor _cursor = DBUtil.query(LocalSessionDaoImpl.this.database, _statement,
                  false, null);

            Long _result;
            try {
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  // The primitive is read first and then boxed into the Long result.
                  final long _tmp = _cursor.getLong(0);
                  _result = _tmp;
               } else {
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   /**
    * Removes every session row whose idPhone equals the argument. Null removes nothing, since
    * idPhone = NULL never matches.
    */
   @Override
   public void deleteSessionByIdPhone(final String idPhone) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.deleteByIdPhoneStatement.acquire();
      if (idPhone == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, idPhone);
      }

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteByIdPhoneStatement.release(_stmt);
      }
   }

   /**
    * Blocking write of ac to every session row. For example, with two rows holding x and y,
    * setAc("z") leaves both with z.
    */
   @Override
   public void setAc(final String newAc) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.updateAcStatement.acquire();
      if (newAc == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, newAc);
      }

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.updateAcStatement.release(_stmt);
      }
   }

   /**
    * Blocking write of the album code to every session row. Passing null has the same effect as
    * clearAlbumCode.
    */
   @Override
   public void setAlbumCode(final String newAlbumCode) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.updateAlbumCodeStatement.acquire();
      if (newAlbumCode == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, newAlbumCode);
      }

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.updateAlbumCodeStatement.release(_stmt);
      }
   }

   /**
    * Blocking write of urlSmall to every session row; null is stored as NULL.
    */
   @Override
   public void setUrlSmall(final String newUrlSmall) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.updateUrlSmallStatement.acquire();
      if (newUrlSmall == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, newUrlSmall);
      }

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.updateUrlSmallStatement.release(_stmt);
      }
   }

   /**
    * Sets albumCode to NULL in every session row through the literal statement, in its own
    * transaction.
    */
   @Override
   public void clearAlbumCode() {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = this.clearAlbumCodeStatement.acquire();

      try {
         this.database.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.clearAlbumCodeStatement.release(_stmt);
      }
   }

   /**
    * Inserts one session_id row in a transaction. Under INSERT OR REPLACE, any existing row that
    * breaks a key or unique constraint is deleted first and the new row is then inserted.
    */
   @Override
   public void insertSessionId(final LocalSessionIdEntity id) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.sessionIdInsertAdapter.insert(id);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   /**
    * Inserts the full session row in a transaction. Under INSERT OR REPLACE, any existing row that
    * breaks a key or unique constraint is replaced instead of causing an error.
    */
   @Override
   public void insertSession(final LocalSessionEntity session) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.sessionInsertAdapter.insert(session);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }
}
