/*
 * Stores and reads album rows in the SQLite table `album` through Room, converting each row to and
 * from LocalAlbumEntity. The constructor builds one insertion adapter and seven shared statements
 * on the given RoomDatabase. Each write reuses its statement and runs inside a transaction that
 * commits only if execution returns normally. Blocking reads borrow a pooled RoomSQLiteQuery, map
 * the first cursor row and release the query. The Continuation-taking reads run the same kind of
 * callable through CoroutinesRoom.execute, and observeFirstAlbum wraps one in a Flow that
 * re-queries when the table changes. The single-column reads and the column updates have no WHERE
 * clause, so updates rewrite every row and reads take whichever row SQLite returns first.
 */
package app.album5;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements AlbumDao against a single RoomDatabase. Apart from the statement objects built in the
 * constructor, it keeps no state between calls, so one instance can serve every caller of that
 * database.
 */
public final class AlbumDaoImpl implements AlbumDao {
  /**
   * Every adapter, shared statement and pooled query in this class is tied to this database, and
   * all reads and writes go through it.
   */
  public final RoomDatabase database;

  /**
   * Holds the compiled INSERT OR REPLACE for reuse; bind() below fills all 29 parameters from one
   * entity on each insert() call.
   */
  public final EntityInsertionAdapter<LocalAlbumEntity> insertionAdapter;

  /**
   * Takes one bound parameter, the album code, and is used only by deleteByAlbumCode.
   */
  public final SharedSQLiteStatement deleteByCodeStatement;

  /**
   * This field and the next four each set one column from a single bound long. None of them has a
   * WHERE clause, so one execution rewrites that column in every album row.
   */
  public final SharedSQLiteStatement updateValidStatement;

  public final SharedSQLiteStatement updateDownloadPhotosStatement;

  public final SharedSQLiteStatement updateSharePhotosStatement;

  public final SharedSQLiteStatement updateShareAlbumStatement;

  public final SharedSQLiteStatement updateWebsiteEnabledStatement;

  /**
   * Has no parameters and is used only by deleteAll(), which empties the table.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Creates one reusable statement object per write query, all bound to __db. The SQL text of each
   * comes from its createQuery() override.
   */
  public AlbumDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // The anonymous adapter pairs the INSERT text with a bind() that maps one LocalAlbumEntity
    // onto its placeholders.
    this.insertionAdapter = new EntityInsertionAdapter<LocalAlbumEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list, the 29 placeholders and the bind indices in bind() below must stay in the
        // same order, so adding a column means appending both a name and a placeholder. OR REPLACE
        // deletes and rewrites a row that collides on a unique or primary key, so the whole stored
        // row is replaced by the new entity's values.
        return "INSERT OR REPLACE INTO `album` (`albumCode`,`id`,`name`,`partnerName`,`title`,`privacy`,`webViewUrl`,`downloadPhotos`,`shareAlbum`,`sharePhotos`,`websiteVisible`,`valid`,`date`,`updateDate`,`numPhotos`,`numGuests`,`process`,`processDate`,`premium`,`weddingDate`,`isWebsiteEnabled`,`ownerId`,`isOwner`,`fullUrl`,`urlPath`,`image`,`websiteOwnerUrl`,`websiteGuestsUrl`,`shareUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Maps entity getters onto 1-based parameter indices. Each nullable String becomes bindNull
      // or bindString, so a null field is stored as SQL NULL and not as empty text. A null entity
      // throws on the first getter call, before anything is written.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalAlbumEntity entity) {
        // albumCode goes first because it is the first column named in the INSERT list; every
        // index below follows that list position by position.
        if (entity.getAlbumCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAlbumCode());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getPartnerName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPartnerName());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }
        if (entity.getPrivacy() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPrivacy());
        }
        if (entity.getWebViewUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWebViewUrl());
        }
        if (entity.getDownloadPhotos() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDownloadPhotos());
        }
        if (entity.getShareAlbum() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShareAlbum());
        }
        if (entity.getSharePhotos() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSharePhotos());
        }
        if (entity.getWebsiteVisible() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getWebsiteVisible());
        }
        // valid is a primitive int, so it has no null branch and is widened to long; for example 3
        // is stored as the integer 3.
        statement.bindLong(12, entity.getValid());
        if (entity.getDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDate());
        }
        if (entity.getUpdateDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUpdateDate());
        }
        if (entity.getNumPhotos() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNumPhotos());
        }
        if (entity.getNumGuests() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNumGuests());
        }
        if (entity.getProcess() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getProcess());
        }
        if (entity.getProcessDate() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getProcessDate());
        }
        if (entity.getPremium() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPremium());
        }
        if (entity.getWeddingDate() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getWeddingDate());
        }
        // Booleans are stored as integers, true as 1 and false as 0. The readers decode them with
        // a != 0 test, so the round trip is exact.
        final int _tmp = entity.isWebsiteEnabled() ? 1 : 0;
        statement.bindLong(21, _tmp);
        if (entity.getOwnerId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getOwnerId());
        }
        // isOwner uses the same 1/0 encoding at index 23, between ownerId at 22 and fullUrl at 24.
        final int _tmp_1 = entity.isOwner() ? 1 : 0;
        statement.bindLong(23, _tmp_1);
        if (entity.getFullUrl() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getFullUrl());
        }
        if (entity.getUrlPath() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getUrlPath());
        }
        if (entity.getImage() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getImage());
        }
        if (entity.getWebsiteOwnerUrl() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getWebsiteOwnerUrl());
        }
        if (entity.getWebsiteGuestsUrl() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getWebsiteGuestsUrl());
        }
        // Index 29 is the last placeholder. The number of bind calls has to match the 29 question
        // marks in createQuery(), or the statement runs with a parameter left unbound.
        if (entity.getShareUrl() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getShareUrl());
        }
      }
    };
    // Its single placeholder is bound on each call to deleteByAlbumCode, after the statement is
    // acquired.
    this.deleteByCodeStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM album WHERE albumCode = ? ";
      }
    };
    this.updateValidStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, the bound value is written to valid in every album row, not just
        // one.
        return "UPDATE album SET valid = ?";
      }
    };
    this.updateDownloadPhotosStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Also has no WHERE clause. getDownloadPhotos() reads this column back as text.
        return "UPDATE album SET downloadPhotos = ?";
      }
    };
    this.updateSharePhotosStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Applies to all rows. getSharePhotos() reads the value back as text.
        return "UPDATE album SET sharePhotos = ?";
      }
    };
    this.updateShareAlbumStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Applies to all rows. No single-column getter in this class reads shareAlbum back; only
        // the full-row reads return it.
        return "UPDATE album SET shareAlbum = ?";
      }
    };
    this.updateWebsiteEnabledStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Applies to all rows. The full-row readers decode the stored integer with a != 0 test.
        return "UPDATE album SET isWebsiteEnabled = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row but keeps the table itself.
        return "DELETE FROM album";
      }
    };
  }

  /**
   * Every column maps to String, int or boolean, which Room binds and reads without help, so no
   * TypeConverter classes are required and the list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces one row. setTransactionSuccessful() is reached only when insert() returns normally, and endTransaction() in the
   * finally runs on both paths.
   */
  @Override
  public void insert(final LocalAlbumEntity entity) {
    // This is a blocking write on the calling thread, so it is rejected while a suspending
    // (coroutine) transaction is active.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back, so a failed insert leaves the table as it was.
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByAlbumCode(final String albumCode) {
    database.assertNotSuspendingTransaction();
    // The statement is taken before the try, so the outer finally can always pass it to release() even
    // when execution throws.
    final SupportSQLiteStatement _stmt = deleteByCodeStatement.acquire();
    // A null code binds NULL. Because albumCode = NULL is never true in SQL, such a call deletes
    // nothing and does not fail.
    if (albumCode == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, albumCode);
    }
    // The inner finally pairs endTransaction() with beginTransaction(), and the outer one pairs release() with acquire(). This nesting
    // puts endTransaction() before release() on every path.
    try {
      database.beginTransaction();
      try {
        // The row count returned by executeUpdateDelete is dropped, so deleting a code that is not
        // stored is silent and is not reported as an error.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByCodeStatement.release(_stmt);
    }
  }

  @Override
  public void updateValid(final int valid) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateValidStatement.acquire();
    // The int is widened to long. For example, updateValid(0) sets valid to 0 in every stored
    // album within one transaction.
    _stmt.bindLong(1, valid);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateValidStatement.release(_stmt);
    }
  }

  @Override
  public void updateDownloadPhotos(final int downloadPhotos) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDownloadPhotosStatement.acquire();
    // The column is written as an integer here, but getDownloadPhotos() reads it with getString,
    // so updateDownloadPhotos(1) comes back there as the text "1".
    _stmt.bindLong(1, downloadPhotos);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateDownloadPhotosStatement.release(_stmt);
    }
  }

  @Override
  public void updateSharePhotos(final int sharePhotos) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSharePhotosStatement.acquire();
    // The value is written as an integer and read back as text by getSharePhotos(); for example, 0
    // is returned as "0".
    _stmt.bindLong(1, sharePhotos);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateSharePhotosStatement.release(_stmt);
    }
  }

  @Override
  public void updateShareAlbum(final int shareAlbum) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateShareAlbumStatement.acquire();
    // Every row gets the same value. The change becomes visible through getByAlbumCode or the next
    // observeFirstAlbum emission.
    _stmt.bindLong(1, shareAlbum);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateShareAlbumStatement.release(_stmt);
    }
  }

  @Override
  public void updateWebsiteEnabled(final int isEnabled) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateWebsiteEnabledStatement.acquire();
    // The value is stored exactly as passed. Readers treat any nonzero value as true, so
    // updateWebsiteEnabled(2) reads back as enabled.
    _stmt.bindLong(1, isEnabled);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateWebsiteEnabledStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // There is nothing to bind, so the statement goes straight from acquire to execution.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // Once this commits, getByAlbumCode and every single-column read return null, and the
        // observeFirstAlbum callable returns null on its next run.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LocalAlbumEntity getByAlbumCode(final String code) {
    // Matches albumCode exactly. A null code binds NULL, which matches no row, so the method then
    // returns null.
    final String _sql = "SELECT * FROM album WHERE albumCode = ?";
    // Borrows a pooled query sized for one argument. It has to be released in the finally below
    // and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // The check runs after binding but before any database access, so a rejected call leaves no
    // open cursor behind.
    database.assertNotSuspendingTransaction();
    // The third argument asks for no in-memory copy, so rows are read directly from this live
    // cursor until it is closed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws here, so SELECT * keeps working if the table's column order differs.
      final int _cursorIndexOfAlbumCode = CursorUtil.getColumnIndexOrThrow(_cursor, "albumCode");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
      final int _cursorIndexOfWebViewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewUrl");
      final int _cursorIndexOfDownloadPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPhotos");
      final int _cursorIndexOfShareAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAlbum");
      final int _cursorIndexOfSharePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "sharePhotos");
      final int _cursorIndexOfWebsiteVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteVisible");
      final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfNumPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "numPhotos");
      final int _cursorIndexOfNumGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "numGuests");
      final int _cursorIndexOfProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "process");
      final int _cursorIndexOfProcessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "processDate");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
      final int _cursorIndexOfWeddingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weddingDate");
      final int _cursorIndexOfIsWebsiteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebsiteEnabled");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
      final int _cursorIndexOfFullUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullUrl");
      final int _cursorIndexOfUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPath");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfWebsiteOwnerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteOwnerUrl");
      final int _cursorIndexOfWebsiteGuestsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteGuestsUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
      final LocalAlbumEntity _result;
      // Only the first row is mapped. An empty result returns null instead of throwing, and any
      // further rows with the same code are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpAlbumCode;
        if (_cursor.isNull(_cursorIndexOfAlbumCode)) {
          _tmpAlbumCode = null;
        } else {
          _tmpAlbumCode = _cursor.getString(_cursorIndexOfAlbumCode);
        }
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
        final String _tmpPartnerName;
        if (_cursor.isNull(_cursorIndexOfPartnerName)) {
          _tmpPartnerName = null;
        } else {
          _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpPrivacy;
        if (_cursor.isNull(_cursorIndexOfPrivacy)) {
          _tmpPrivacy = null;
        } else {
          _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
        }
        final String _tmpWebViewUrl;
        if (_cursor.isNull(_cursorIndexOfWebViewUrl)) {
          _tmpWebViewUrl = null;
        } else {
          _tmpWebViewUrl = _cursor.getString(_cursorIndexOfWebViewUrl);
        }
        final String _tmpDownloadPhotos;
        if (_cursor.isNull(_cursorIndexOfDownloadPhotos)) {
          _tmpDownloadPhotos = null;
        } else {
          _tmpDownloadPhotos = _cursor.getString(_cursorIndexOfDownloadPhotos);
        }
        final String _tmpShareAlbum;
        if (_cursor.isNull(_cursorIndexOfShareAlbum)) {
          _tmpShareAlbum = null;
        } else {
          _tmpShareAlbum = _cursor.getString(_cursorIndexOfShareAlbum);
        }
        final String _tmpSharePhotos;
        if (_cursor.isNull(_cursorIndexOfSharePhotos)) {
          _tmpSharePhotos = null;
        } else {
          _tmpSharePhotos = _cursor.getString(_cursorIndexOfSharePhotos);
        }
        final String _tmpWebsiteVisible;
        if (_cursor.isNull(_cursorIndexOfWebsiteVisible)) {
          _tmpWebsiteVisible = null;
        } else {
          _tmpWebsiteVisible = _cursor.getString(_cursorIndexOfWebsiteVisible);
        }
        // valid and the two boolean columns use getInt with no isNull check, because their entity
        // fields are primitives that cannot hold null.
        final int _tmpValid;
        _tmpValid = _cursor.getInt(_cursorIndexOfValid);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        final String _tmpNumPhotos;
        if (_cursor.isNull(_cursorIndexOfNumPhotos)) {
          _tmpNumPhotos = null;
        } else {
          _tmpNumPhotos = _cursor.getString(_cursorIndexOfNumPhotos);
        }
        final String _tmpNumGuests;
        if (_cursor.isNull(_cursorIndexOfNumGuests)) {
          _tmpNumGuests = null;
        } else {
          _tmpNumGuests = _cursor.getString(_cursorIndexOfNumGuests);
        }
        final String _tmpProcess;
        if (_cursor.isNull(_cursorIndexOfProcess)) {
          _tmpProcess = null;
        } else {
          _tmpProcess = _cursor.getString(_cursorIndexOfProcess);
        }
        final String _tmpProcessDate;
        if (_cursor.isNull(_cursorIndexOfProcessDate)) {
          _tmpProcessDate = null;
        } else {
          _tmpProcessDate = _cursor.getString(_cursorIndexOfProcessDate);
        }
        final String _tmpPremium;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmpPremium = null;
        } else {
          _tmpPremium = _cursor.getString(_cursorIndexOfPremium);
        }
        final String _tmpWeddingDate;
        if (_cursor.isNull(_cursorIndexOfWeddingDate)) {
          _tmpWeddingDate = null;
        } else {
          _tmpWeddingDate = _cursor.getString(_cursorIndexOfWeddingDate);
        }
        final boolean _tmpIsWebsiteEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWebsiteEnabled);
        // Any nonzero stored value counts as true: 1 or 2 give true, and 0 gives false.
        _tmpIsWebsiteEnabled = _tmp != 0;
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final boolean _tmpIsOwner;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOwner);
        _tmpIsOwner = _tmp_1 != 0;
        final String _tmpFullUrl;
        if (_cursor.isNull(_cursorIndexOfFullUrl)) {
          _tmpFullUrl = null;
        } else {
          _tmpFullUrl = _cursor.getString(_cursorIndexOfFullUrl);
        }
        final String _tmpUrlPath;
        if (_cursor.isNull(_cursorIndexOfUrlPath)) {
          _tmpUrlPath = null;
        } else {
          _tmpUrlPath = _cursor.getString(_cursorIndexOfUrlPath);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpWebsiteOwnerUrl;
        if (_cursor.isNull(_cursorIndexOfWebsiteOwnerUrl)) {
          _tmpWebsiteOwnerUrl = null;
        } else {
          _tmpWebsiteOwnerUrl = _cursor.getString(_cursorIndexOfWebsiteOwnerUrl);
        }
        final String _tmpWebsiteGuestsUrl;
        if (_cursor.isNull(_cursorIndexOfWebsiteGuestsUrl)) {
          _tmpWebsiteGuestsUrl = null;
        } else {
          _tmpWebsiteGuestsUrl = _cursor.getString(_cursorIndexOfWebsiteGuestsUrl);
        }
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        // Arguments are passed by position in table column order. Because 26 of the 29 are
        // Strings, swapping two of them would still compile and would put values in the wrong
        // fields.
        _result = new LocalAlbumEntity(_tmpAlbumCode,_tmpId,_tmpName,_tmpPartnerName,_tmpTitle,_tmpPrivacy,_tmpWebViewUrl,_tmpDownloadPhotos,_tmpShareAlbum,_tmpSharePhotos,_tmpWebsiteVisible,_tmpValid,_tmpDate,_tmpUpdateDate,_tmpNumPhotos,_tmpNumGuests,_tmpProcess,_tmpProcessDate,_tmpPremium,_tmpWeddingDate,_tmpIsWebsiteEnabled,_tmpOwnerId,_tmpIsOwner,_tmpFullUrl,_tmpUrlPath,_tmpImage,_tmpWebsiteOwnerUrl,_tmpWebsiteGuestsUrl,_tmpShareUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps also run when
      // mapping throws, so the query is never left checked out.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<LocalAlbumEntity> observeFirstAlbum() {
    // LIMIT 1 keeps at most one row. With no ORDER BY, SQLite decides which row that is when
    // several albums are stored.
    final String _sql = "SELECT * FROM album LIMIT 1";
    // The query has zero bind arguments, so it can be reused for every emission without rebinding
    // anything.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because the table list names album, each committed write to that table makes the Flow run
    // call() again and emit the fresh result. The false argument means the read is not wrapped in
    // a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"album"}, new Callable<LocalAlbumEntity>() {
      @Override
      public LocalAlbumEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumCode = CursorUtil.getColumnIndexOrThrow(_cursor, "albumCode");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPartnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
          final int _cursorIndexOfWebViewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewUrl");
          final int _cursorIndexOfDownloadPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPhotos");
          final int _cursorIndexOfShareAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "shareAlbum");
          final int _cursorIndexOfSharePhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "sharePhotos");
          final int _cursorIndexOfWebsiteVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteVisible");
          final int _cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(_cursor, "valid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
          final int _cursorIndexOfNumPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "numPhotos");
          final int _cursorIndexOfNumGuests = CursorUtil.getColumnIndexOrThrow(_cursor, "numGuests");
          final int _cursorIndexOfProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "process");
          final int _cursorIndexOfProcessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "processDate");
          final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
          final int _cursorIndexOfWeddingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "weddingDate");
          final int _cursorIndexOfIsWebsiteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebsiteEnabled");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
          final int _cursorIndexOfFullUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullUrl");
          final int _cursorIndexOfUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPath");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfWebsiteOwnerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteOwnerUrl");
          final int _cursorIndexOfWebsiteGuestsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteGuestsUrl");
          final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
          final LocalAlbumEntity _result;
          // An empty table yields null rather than an exception, so collectors receive null after
          // deleteAll() commits.
          if (_cursor.moveToFirst()) {
            final String _tmpAlbumCode;
            if (_cursor.isNull(_cursorIndexOfAlbumCode)) {
              _tmpAlbumCode = null;
            } else {
              _tmpAlbumCode = _cursor.getString(_cursorIndexOfAlbumCode);
            }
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
            final String _tmpPartnerName;
            if (_cursor.isNull(_cursorIndexOfPartnerName)) {
              _tmpPartnerName = null;
            } else {
              _tmpPartnerName = _cursor.getString(_cursorIndexOfPartnerName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpPrivacy;
            if (_cursor.isNull(_cursorIndexOfPrivacy)) {
              _tmpPrivacy = null;
            } else {
              _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
            }
            final String _tmpWebViewUrl;
            if (_cursor.isNull(_cursorIndexOfWebViewUrl)) {
              _tmpWebViewUrl = null;
            } else {
              _tmpWebViewUrl = _cursor.getString(_cursorIndexOfWebViewUrl);
            }
            final String _tmpDownloadPhotos;
            if (_cursor.isNull(_cursorIndexOfDownloadPhotos)) {
              _tmpDownloadPhotos = null;
            } else {
              _tmpDownloadPhotos = _cursor.getString(_cursorIndexOfDownloadPhotos);
            }
            final String _tmpShareAlbum;
            if (_cursor.isNull(_cursorIndexOfShareAlbum)) {
              _tmpShareAlbum = null;
            } else {
              _tmpShareAlbum = _cursor.getString(_cursorIndexOfShareAlbum);
            }
            final String _tmpSharePhotos;
            if (_cursor.isNull(_cursorIndexOfSharePhotos)) {
              _tmpSharePhotos = null;
            } else {
              _tmpSharePhotos = _cursor.getString(_cursorIndexOfSharePhotos);
            }
            final String _tmpWebsiteVisible;
            if (_cursor.isNull(_cursorIndexOfWebsiteVisible)) {
              _tmpWebsiteVisible = null;
            } else {
              _tmpWebsiteVisible = _cursor.getString(_cursorIndexOfWebsiteVisible);
            }
            final int _tmpValid;
            _tmpValid = _cursor.getInt(_cursorIndexOfValid);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpUpdateDate;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmpUpdateDate = null;
            } else {
              _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
            }
            final String _tmpNumPhotos;
            if (_cursor.isNull(_cursorIndexOfNumPhotos)) {
              _tmpNumPhotos = null;
            } else {
              _tmpNumPhotos = _cursor.getString(_cursorIndexOfNumPhotos);
            }
            final String _tmpNumGuests;
            if (_cursor.isNull(_cursorIndexOfNumGuests)) {
              _tmpNumGuests = null;
            } else {
              _tmpNumGuests = _cursor.getString(_cursorIndexOfNumGuests);
            }
            final String _tmpProcess;
            if (_cursor.isNull(_cursorIndexOfProcess)) {
              _tmpProcess = null;
            } else {
              _tmpProcess = _cursor.getString(_cursorIndexOfProcess);
            }
            final String _tmpProcessDate;
            if (_cursor.isNull(_cursorIndexOfProcessDate)) {
              _tmpProcessDate = null;
            } else {
              _tmpProcessDate = _cursor.getString(_cursorIndexOfProcessDate);
            }
            final String _tmpPremium;
            if (_cursor.isNull(_cursorIndexOfPremium)) {
              _tmpPremium = null;
            } else {
              _tmpPremium = _cursor.getString(_cursorIndexOfPremium);
            }
            final String _tmpWeddingDate;
            if (_cursor.isNull(_cursorIndexOfWeddingDate)) {
              _tmpWeddingDate = null;
            } else {
              _tmpWeddingDate = _cursor.getString(_cursorIndexOfWeddingDate);
            }
            final boolean _tmpIsWebsiteEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsWebsiteEnabled);
            _tmpIsWebsiteEnabled = _tmp != 0;
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final boolean _tmpIsOwner;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp_1 != 0;
            final String _tmpFullUrl;
            if (_cursor.isNull(_cursorIndexOfFullUrl)) {
              _tmpFullUrl = null;
            } else {
              _tmpFullUrl = _cursor.getString(_cursorIndexOfFullUrl);
            }
            final String _tmpUrlPath;
            if (_cursor.isNull(_cursorIndexOfUrlPath)) {
              _tmpUrlPath = null;
            } else {
              _tmpUrlPath = _cursor.getString(_cursorIndexOfUrlPath);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpWebsiteOwnerUrl;
            if (_cursor.isNull(_cursorIndexOfWebsiteOwnerUrl)) {
              _tmpWebsiteOwnerUrl = null;
            } else {
              _tmpWebsiteOwnerUrl = _cursor.getString(_cursorIndexOfWebsiteOwnerUrl);
            }
            final String _tmpWebsiteGuestsUrl;
            if (_cursor.isNull(_cursorIndexOfWebsiteGuestsUrl)) {
              _tmpWebsiteGuestsUrl = null;
            } else {
              _tmpWebsiteGuestsUrl = _cursor.getString(_cursorIndexOfWebsiteGuestsUrl);
            }
            final String _tmpShareUrl;
            if (_cursor.isNull(_cursorIndexOfShareUrl)) {
              _tmpShareUrl = null;
            } else {
              _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
            }
            // Same positional argument order as the blocking getByAlbumCode mapping. A new column
            // has to be added to both mappings and to the INSERT.
            _result = new LocalAlbumEntity(_tmpAlbumCode,_tmpId,_tmpName,_tmpPartnerName,_tmpTitle,_tmpPrivacy,_tmpWebViewUrl,_tmpDownloadPhotos,_tmpShareAlbum,_tmpSharePhotos,_tmpWebsiteVisible,_tmpValid,_tmpDate,_tmpUpdateDate,_tmpNumPhotos,_tmpNumGuests,_tmpProcess,_tmpProcessDate,_tmpPremium,_tmpWeddingDate,_tmpIsWebsiteEnabled,_tmpOwnerId,_tmpIsOwner,_tmpFullUrl,_tmpUrlPath,_tmpImage,_tmpWebsiteOwnerUrl,_tmpWebsiteGuestsUrl,_tmpShareUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every emission, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getWeddingDateSuspend(final Continuation<? super String> continuation) {
    // Only the first row's weddingDate is read. Without WHERE or ORDER BY, which album that is
    // depends on SQLite when several are stored.
    final String _sql = "SELECT weddingDate FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // For a Kotlin suspend caller, the Object returned is either the finished result or the
    // coroutine-suspended marker; the continuation later receives the value produced by call().
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // A missing row and a NULL column both yield null, so the caller cannot tell an
              // empty table from an unset date.
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released inside call(), not in the outer method, because the read may run
          // after getWeddingDateSuspend has already returned.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking counterpart of getWeddingDateSuspend, with the same SQL and the same null results,
   * but it runs on the calling thread.
   */
  @Override
  public String getWeddingDate() {
    final String _sql = "SELECT weddingDate FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Placed after acquire and before the query runs. Calling this from inside a suspending
    // transaction throws here, and the pooled query is not released on that path.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSharePhotos() {
    // Returns the first row's sharePhotos as text, or null for no rows or a NULL value.
    final String _sql = "SELECT sharePhotos FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getDownloadPhotos() {
    // Returns the first row's downloadPhotos as text; an integer written by updateDownloadPhotos
    // comes back as its decimal string.
    final String _sql = "SELECT downloadPhotos FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getIsOwner(final Continuation<? super Boolean> continuation) {
    // Reads isOwner from the first row. The mapping below keeps NULL apart from false.
    final String _sql = "SELECT isOwner FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            // A nullable Integer allows three results: null when there is no row or the value is
            // NULL, true for any nonzero value, and false for 0.
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getFirstAlbumCode(final Continuation<? super String> continuation) {
    // There is no LIMIT, but only the first code is read before the cursor closes. With several
    // rows and no ORDER BY, which code comes first is left to SQLite.
    final String _sql = "SELECT albumCode FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getName(final Continuation<? super String> continuation) {
    // First row's name, or null if the table is empty or the value is NULL.
    final String _sql = "SELECT name FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTitle(final Continuation<? super String> continuation) {
    // First row's title, with the same empty-or-NULL rule as getName.
    final String _sql = "SELECT title FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPartnerName(final Continuation<? super String> continuation) {
    // First row's partnerName. As in the other single-column reads, an empty table and a NULL
    // value both produce null.
    final String _sql = "SELECT partnerName FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getWebsiteOwnerUrl(final Continuation<? super String> continuation) {
    // First row's websiteOwnerUrl, read as a String with no further processing.
    final String _sql = "SELECT websiteOwnerUrl FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getWebsiteGuestsUrl(final Continuation<? super String> continuation) {
    // First row's websiteGuestsUrl. The pooled query is released inside call() once the read has
    // run.
    final String _sql = "SELECT websiteGuestsUrl FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
