package app.album5;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;

import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.flow.Flow;
import pp.Continuation;
import v2.EntityInsertionAdapter;
import v2.RoomDatabase;
import v2.RoomSQLiteQuery;
import v2.SharedSQLiteStatement;
import x2.CursorUtil;
import x2.DBUtil;
import z2.SupportSQLiteStatement;

/**
 * Data access for the single table album. Every SQL text is fixed in this class. Writes reuse
 * statements built once in the constructor, while each read builds a fresh query per call.
 */
public final class AlbumDaoImpl implements AlbumDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LocalAlbumEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteByCodeStatement;

  public final SharedSQLiteStatement updateValidStatement;

  public final SharedSQLiteStatement updateDownloadPhotosStatement;

  public final SharedSQLiteStatement updateSharePhotosStatement;

  public final SharedSQLiteStatement updateShareAlbumStatement;

  public final SharedSQLiteStatement updateWebsiteEnabledStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * All seven statement holders and the insertion adapter are created up front against the same
   * database, and every later write call reuses them.
   */
  public AlbumDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<LocalAlbumEntity>(__db) {
      @Override
      @NonNull
      public String e() {
        // The column list, the 29 placeholders and the bind indices in i() below must stay in the
        // same order, so adding a column means appending both a name and a placeholder. OR REPLACE
        // deletes and rewrites a row that collides on a unique or primary key, so the whole stored
        // row is replaced by the new entity's values.
        return "INSERT OR REPLACE INTO `album` (`albumCode`,`id`,`name`,`partnerName`,`title`,`privacy`,`webViewUrl`,`downloadPhotos`,`shareAlbum`,`sharePhotos`,`websiteVisible`,`valid`,`date`,`updateDate`,`numPhotos`,`numGuests`,`process`,`processDate`,`premium`,`weddingDate`,`isWebsiteEnabled`,`ownerId`,`isOwner`,`fullUrl`,`urlPath`,`image`,`websiteOwnerUrl`,`websiteGuestsUrl`,`shareUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity by 1-based position. Each nullable field picks one of two calls depending
      // on whether it is null, and both branches must use the same index.
      @Override
      public void i(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalAlbumEntity entity) {
        if (entity.getAlbumCode() == null) {
          statement.o0(1);
        } else {
          statement.v(1, entity.getAlbumCode());
        }
        if (entity.getId() == null) {
          statement.o0(2);
        } else {
          statement.v(2, entity.getId());
        }
        if (entity.getName() == null) {
          statement.o0(3);
        } else {
          statement.v(3, entity.getName());
        }
        if (entity.getPartnerName() == null) {
          statement.o0(4);
        } else {
          statement.v(4, entity.getPartnerName());
        }
        if (entity.getTitle() == null) {
          statement.o0(5);
        } else {
          statement.v(5, entity.getTitle());
        }
        if (entity.getPrivacy() == null) {
          statement.o0(6);
        } else {
          statement.v(6, entity.getPrivacy());
        }
        if (entity.getWebViewUrl() == null) {
          statement.o0(7);
        } else {
          statement.v(7, entity.getWebViewUrl());
        }
        if (entity.getDownloadPhotos() == null) {
          statement.o0(8);
        } else {
          statement.v(8, entity.getDownloadPhotos());
        }
        if (entity.getShareAlbum() == null) {
          statement.o0(9);
        } else {
          statement.v(9, entity.getShareAlbum());
        }
        if (entity.getSharePhotos() == null) {
          statement.o0(10);
        } else {
          statement.v(10, entity.getSharePhotos());
        }
        if (entity.getWebsiteVisible() == null) {
          statement.o0(11);
        } else {
          statement.v(11, entity.getWebsiteVisible());
        }
        // valid is an int and is bound with no null check.
        statement.P(12, entity.getValid());
        if (entity.getDate() == null) {
          statement.o0(13);
        } else {
          statement.v(13, entity.getDate());
        }
        if (entity.getUpdateDate() == null) {
          statement.o0(14);
        } else {
          statement.v(14, entity.getUpdateDate());
        }
        if (entity.getNumPhotos() == null) {
          statement.o0(15);
        } else {
          statement.v(15, entity.getNumPhotos());
        }
        if (entity.getNumGuests() == null) {
          statement.o0(16);
        } else {
          statement.v(16, entity.getNumGuests());
        }
        if (entity.getProcess() == null) {
          statement.o0(17);
        } else {
          statement.v(17, entity.getProcess());
        }
        if (entity.getProcessDate() == null) {
          statement.o0(18);
        } else {
          statement.v(18, entity.getProcessDate());
        }
        if (entity.getPremium() == null) {
          statement.o0(19);
        } else {
          statement.v(19, entity.getPremium());
        }
        if (entity.getWeddingDate() == null) {
          statement.o0(20);
        } else {
          statement.v(20, entity.getWeddingDate());
        }
        // The boolean is stored as 1 or 0. The readers below treat any non-zero value as true.
        final int _tmp = entity.isWebsiteEnabled() ? 1 : 0;
        statement.P(21, _tmp);
        if (entity.getOwnerId() == null) {
          statement.o0(22);
        } else {
          statement.v(22, entity.getOwnerId());
        }
        // Uses the same 1/0 encoding as isWebsiteEnabled at index 21, but goes to index 23.
        final int _tmp_1 = entity.isOwner() ? 1 : 0;
        statement.P(23, _tmp_1);
        if (entity.getFullUrl() == null) {
          statement.o0(24);
        } else {
          statement.v(24, entity.getFullUrl());
        }
        if (entity.getUrlPath() == null) {
          statement.o0(25);
        } else {
          statement.v(25, entity.getUrlPath());
        }
        if (entity.getImage() == null) {
          statement.o0(26);
        } else {
          statement.v(26, entity.getImage());
        }
        if (entity.getWebsiteOwnerUrl() == null) {
          statement.o0(27);
        } else {
          statement.v(27, entity.getWebsiteOwnerUrl());
        }
        if (entity.getWebsiteGuestsUrl() == null) {
          statement.o0(28);
        } else {
          statement.v(28, entity.getWebsiteGuestsUrl());
        }
        if (entity.getShareUrl() == null) {
          statement.o0(29);
        } else {
          statement.v(29, entity.getShareUrl());
        }
      }
    };
    // With a null code nothing matches, since albumCode = NULL is never true in SQL.
    this.deleteByCodeStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String e() {
        return "DELETE FROM album WHERE albumCode = ? ";
      }
    };
    // None of the UPDATE statements below has a WHERE clause, so each call rewrites that column in
    // every row of album.
    this.updateValidStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String e() {
        return "UPDATE album SET valid = ?";
      }
    };
    this.updateDownloadPhotosStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String e() {
        return "UPDATE album SET downloadPhotos = ?";
      }
    };
    this.updateSharePhotosStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String e() {
        return "UPDATE album SET sharePhotos = ?";
      }
    };
    this.updateShareAlbumStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String e() {
        return "UPDATE album SET shareAlbum = ?";
      }
    };
    this.updateWebsiteEnabledStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String e() {
        return "UPDATE album SET isWebsiteEnabled = ?";
      }
    };
    // Empties the table. After this, every query method below returns null.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String e() {
        return "DELETE FROM album";
      }
    };
  }

  /**
   * No converters are needed because every column maps straight to String, int or boolean.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces one row. B() is reached only when j() returns normally, and i() in the
   * finally runs on both paths.
   */
  @Override
  public void insert(final LocalAlbumEntity entity) {
    database.d();
    database.e();
    try {
      insertionAdapter.j(entity);
      database.B();
    } finally {
      database.i();
    }
  }

  /**
   * Deletes the rows whose albumCode equals the argument. A null argument is still bound and
   * deletes nothing.
   */
  @Override
  public void deleteByAlbumCode(final String albumCode) {
    database.d();
    // The statement is taken before the try, so the outer finally can always pass it to h() even
    // when execution throws.
    final SupportSQLiteStatement _stmt = deleteByCodeStatement.b();
    if (albumCode == null) {
      _stmt.o0(1);
    } else {
      _stmt.v(1, albumCode);
    }
    // The inner finally pairs i() with e(), and the outer one pairs h() with b(). This nesting
    // puts i() before h() on every path.
    try {
      database.e();
      try {
        _stmt.x();
        database.B();
      } finally {
        database.i();
      }
    } finally {
      deleteByCodeStatement.h(_stmt);
    }
  }

  /**
   * Sets valid on every row at once. For example, updateValid(0) with three rows leaves all three
   * with valid 0.
   */
  @Override
  public void updateValid(final int valid) {
    database.d();
    final SupportSQLiteStatement _stmt = updateValidStatement.b();
    _stmt.P(1, valid);
    try {
      database.e();
      try {
        _stmt.x();
        database.B();
      } finally {
        database.i();
      }
    } finally {
      updateValidStatement.h(_stmt);
    }
  }

  /**
   * Writes an int into a column that insert() binds, and getDownloadPhotos() reads, as text.
   * Because SQLite is dynamically typed, updateDownloadPhotos(1) followed by getDownloadPhotos()
   * yields "1".
   */
  @Override
  public void updateDownloadPhotos(final int downloadPhotos) {
    database.d();
    final SupportSQLiteStatement _stmt = updateDownloadPhotosStatement.b();
    _stmt.P(1, downloadPhotos);
    try {
      database.e();
      try {
        _stmt.x();
        database.B();
      } finally {
        database.i();
      }
    } finally {
      updateDownloadPhotosStatement.h(_stmt);
    }
  }

  /**
   * Follows the same all-rows rule. getSharePhotos() reads the value back as text, so 0 comes back
   * as "0".
   */
  @Override
  public void updateSharePhotos(final int sharePhotos) {
    database.d();
    final SupportSQLiteStatement _stmt = updateSharePhotosStatement.b();
    _stmt.P(1, sharePhotos);
    try {
      database.e();
      try {
        _stmt.x();
        database.B();
      } finally {
        database.i();
      }
    } finally {
      updateSharePhotosStatement.h(_stmt);
    }
  }

  /**
   * Follows the same all-rows rule for shareAlbum, which is read as a String when a full entity is
   * loaded.
   */
  @Override
  public void updateShareAlbum(final int shareAlbum) {
    database.d();
    final SupportSQLiteStatement _stmt = updateShareAlbumStatement.b();
    _stmt.P(1, shareAlbum);
    try {
      database.e();
      try {
        _stmt.x();
        database.B();
      } finally {
        database.i();
      }
    } finally {
      updateShareAlbumStatement.h(_stmt);
    }
  }

  /**
   * The argument is stored as given, and the readers turn any non-zero value into true. For
   * example, 2 reads back as true and 0 as false.
   */
  @Override
  public void updateWebsiteEnabled(final int isEnabled) {
    database.d();
    final SupportSQLiteStatement _stmt = updateWebsiteEnabledStatement.b();
    _stmt.P(1, isEnabled);
    try {
      database.e();
      try {
        _stmt.x();
        database.B();
      } finally {
        database.i();
      }
    } finally {
      updateWebsiteEnabledStatement.h(_stmt);
    }
  }

  /**
   * Removes every row. Like the other writes, it goes through a reused statement.
   */
  @Override
  public void deleteAll() {
    database.d();
    final SupportSQLiteStatement _stmt = deleteAllStatement.b();
    try {
      database.e();
      try {
        _stmt.x();
        database.B();
      } finally {
        database.i();
      }
    } finally {
      deleteAllStatement.h(_stmt);
    }
  }

  /**
   * Returns the first row whose albumCode matches, or null when none does. A null code never
   * matches, because albumCode = ? with a NULL parameter is never true.
   */
  @Override
  public LocalAlbumEntity getByAlbumCode(final String code) {
    final String _sql = "SELECT * FROM album WHERE albumCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.o0(_argIndex);
    } else {
      _statement.v(_argIndex, code);
    }
    database.d();
    // The cursor and the query are both released in the finally, on success and on a throw, so
    // each call must build its own query.
    final Cursor _cursor = DBUtil.c(database, _statement, false, null);
    try {
      // Each column is looked up by name once, before the row is read.
      final int _cursorIndexOfAlbumCode = CursorUtil.e(_cursor, "albumCode");
      final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
      final int _cursorIndexOfPartnerName = CursorUtil.e(_cursor, "partnerName");
      final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
      final int _cursorIndexOfPrivacy = CursorUtil.e(_cursor, "privacy");
      final int _cursorIndexOfWebViewUrl = CursorUtil.e(_cursor, "webViewUrl");
      final int _cursorIndexOfDownloadPhotos = CursorUtil.e(_cursor, "downloadPhotos");
      final int _cursorIndexOfShareAlbum = CursorUtil.e(_cursor, "shareAlbum");
      final int _cursorIndexOfSharePhotos = CursorUtil.e(_cursor, "sharePhotos");
      final int _cursorIndexOfWebsiteVisible = CursorUtil.e(_cursor, "websiteVisible");
      final int _cursorIndexOfValid = CursorUtil.e(_cursor, "valid");
      final int _cursorIndexOfDate = CursorUtil.e(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.e(_cursor, "updateDate");
      final int _cursorIndexOfNumPhotos = CursorUtil.e(_cursor, "numPhotos");
      final int _cursorIndexOfNumGuests = CursorUtil.e(_cursor, "numGuests");
      final int _cursorIndexOfProcess = CursorUtil.e(_cursor, "process");
      final int _cursorIndexOfProcessDate = CursorUtil.e(_cursor, "processDate");
      final int _cursorIndexOfPremium = CursorUtil.e(_cursor, "premium");
      final int _cursorIndexOfWeddingDate = CursorUtil.e(_cursor, "weddingDate");
      final int _cursorIndexOfIsWebsiteEnabled = CursorUtil.e(_cursor, "isWebsiteEnabled");
      final int _cursorIndexOfOwnerId = CursorUtil.e(_cursor, "ownerId");
      final int _cursorIndexOfIsOwner = CursorUtil.e(_cursor, "isOwner");
      final int _cursorIndexOfFullUrl = CursorUtil.e(_cursor, "fullUrl");
      final int _cursorIndexOfUrlPath = CursorUtil.e(_cursor, "urlPath");
      final int _cursorIndexOfImage = CursorUtil.e(_cursor, "image");
      final int _cursorIndexOfWebsiteOwnerUrl = CursorUtil.e(_cursor, "websiteOwnerUrl");
      final int _cursorIndexOfWebsiteGuestsUrl = CursorUtil.e(_cursor, "websiteGuestsUrl");
      final int _cursorIndexOfShareUrl = CursorUtil.e(_cursor, "shareUrl");
      final LocalAlbumEntity _result;
      // Only the first matching row is read. Any further rows with the same code are ignored.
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
        // valid is read with no null check, matching the int it is bound from in insert().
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
        // Any non-zero stored value becomes true, for example 1 or 2. Only 0 becomes false.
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
        // The argument order follows the column order of the INSERT statement. Swapping two String
        // arguments would still compile but would store the values under the wrong fields.
        _result = new LocalAlbumEntity(_tmpAlbumCode,_tmpId,_tmpName,_tmpPartnerName,_tmpTitle,_tmpPrivacy,_tmpWebViewUrl,_tmpDownloadPhotos,_tmpShareAlbum,_tmpSharePhotos,_tmpWebsiteVisible,_tmpValid,_tmpDate,_tmpUpdateDate,_tmpNumPhotos,_tmpNumGuests,_tmpProcess,_tmpProcessDate,_tmpPremium,_tmpWeddingDate,_tmpIsWebsiteEnabled,_tmpOwnerId,_tmpIsOwner,_tmpFullUrl,_tmpUrlPath,_tmpImage,_tmpWebsiteOwnerUrl,_tmpWebsiteGuestsUrl,_tmpShareUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  /**
   * Emits the first row of album, or null when the table is empty. LIMIT 1 without ORDER BY leaves
   * the choice of row to SQLite.
   */
  @Override
  public Flow<LocalAlbumEntity> observeFirstAlbum() {
    final String _sql = "SELECT * FROM album LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    return CoroutinesRoom.a(database, false, new String[] {"album"}, new Callable<LocalAlbumEntity>() {
      @Override
      public LocalAlbumEntity call() throws Exception {
        // This runs once per emission, so the cursor is closed here on every run while _statement
        // stays open.
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumCode = CursorUtil.e(_cursor, "albumCode");
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
          final int _cursorIndexOfPartnerName = CursorUtil.e(_cursor, "partnerName");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfPrivacy = CursorUtil.e(_cursor, "privacy");
          final int _cursorIndexOfWebViewUrl = CursorUtil.e(_cursor, "webViewUrl");
          final int _cursorIndexOfDownloadPhotos = CursorUtil.e(_cursor, "downloadPhotos");
          final int _cursorIndexOfShareAlbum = CursorUtil.e(_cursor, "shareAlbum");
          final int _cursorIndexOfSharePhotos = CursorUtil.e(_cursor, "sharePhotos");
          final int _cursorIndexOfWebsiteVisible = CursorUtil.e(_cursor, "websiteVisible");
          final int _cursorIndexOfValid = CursorUtil.e(_cursor, "valid");
          final int _cursorIndexOfDate = CursorUtil.e(_cursor, "date");
          final int _cursorIndexOfUpdateDate = CursorUtil.e(_cursor, "updateDate");
          final int _cursorIndexOfNumPhotos = CursorUtil.e(_cursor, "numPhotos");
          final int _cursorIndexOfNumGuests = CursorUtil.e(_cursor, "numGuests");
          final int _cursorIndexOfProcess = CursorUtil.e(_cursor, "process");
          final int _cursorIndexOfProcessDate = CursorUtil.e(_cursor, "processDate");
          final int _cursorIndexOfPremium = CursorUtil.e(_cursor, "premium");
          final int _cursorIndexOfWeddingDate = CursorUtil.e(_cursor, "weddingDate");
          final int _cursorIndexOfIsWebsiteEnabled = CursorUtil.e(_cursor, "isWebsiteEnabled");
          final int _cursorIndexOfOwnerId = CursorUtil.e(_cursor, "ownerId");
          final int _cursorIndexOfIsOwner = CursorUtil.e(_cursor, "isOwner");
          final int _cursorIndexOfFullUrl = CursorUtil.e(_cursor, "fullUrl");
          final int _cursorIndexOfUrlPath = CursorUtil.e(_cursor, "urlPath");
          final int _cursorIndexOfImage = CursorUtil.e(_cursor, "image");
          final int _cursorIndexOfWebsiteOwnerUrl = CursorUtil.e(_cursor, "websiteOwnerUrl");
          final int _cursorIndexOfWebsiteGuestsUrl = CursorUtil.e(_cursor, "websiteGuestsUrl");
          final int _cursorIndexOfShareUrl = CursorUtil.e(_cursor, "shareUrl");
          final LocalAlbumEntity _result;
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
            // Same argument order as in getByAlbumCode(), tied to the INSERT column order.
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
        _statement.l();
      }
    });
  }

  /**
   * Suspending form of getWeddingDate(). The query has no WHERE, ORDER BY or LIMIT, and only the
   * first row returned is read.
   */
  @Override
  public Object getWeddingDateSuspend(final Continuation<? super String> continuation) {
    final String _sql = "SELECT weddingDate FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
          // The query is released inside call(), so this callable can run only once.
          _statement.l();
        }
      }
    }, continuation);
  }

  /**
   * Blocking form of the same query. It returns null both for an empty table and for a NULL
   * weddingDate, so callers cannot tell the two apart.
   */
  @Override
  public String getWeddingDate() {
    final String _sql = "SELECT weddingDate FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    database.d();
    final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
      _statement.l();
    }
  }

  /**
   * Reads sharePhotos from the first row as text, including values written by
   * updateSharePhotos(int).
   */
  @Override
  public String getSharePhotos() {
    final String _sql = "SELECT sharePhotos FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    database.d();
    final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
      _statement.l();
    }
  }

  /**
   * Same shape as getSharePhotos(), but for downloadPhotos. It returns null for an empty table or
   * a NULL value.
   */
  @Override
  public String getDownloadPhotos() {
    final String _sql = "SELECT downloadPhotos FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    database.d();
    final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
      _statement.l();
    }
  }

  /**
   * Gives three outcomes: null when the table is empty or isOwner is NULL, true for any non-zero
   * value, and false for 0.
   */
  @Override
  public Object getIsOwner(final Continuation<? super Boolean> continuation) {
    final String _sql = "SELECT isOwner FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The null check comes before conversion, so a NULL column stays null instead of
            // becoming false.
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
          _statement.l();
        }
      }
    }, continuation);
  }

  /**
   * Returns the albumCode of whichever row SQLite returns first, since the query has no ORDER BY.
   * It returns null when the table is empty.
   */
  @Override
  public Object getFirstAlbumCode(final Continuation<? super String> continuation) {
    final String _sql = "SELECT albumCode FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
          _statement.l();
        }
      }
    }, continuation);
  }

  /**
   * Returns the name of the first row returned, or null for an empty table or a NULL name.
   */
  @Override
  public Object getName(final Continuation<? super String> continuation) {
    final String _sql = "SELECT name FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
          _statement.l();
        }
      }
    }, continuation);
  }

  /**
   * Returns the title of the first row returned, or null for an empty table or a NULL title.
   */
  @Override
  public Object getTitle(final Continuation<? super String> continuation) {
    final String _sql = "SELECT title FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
          _statement.l();
        }
      }
    }, continuation);
  }

  /**
   * Returns partnerName from the first row returned. Both an empty table and a NULL value give
   * null.
   */
  @Override
  public Object getPartnerName(final Continuation<? super String> continuation) {
    final String _sql = "SELECT partnerName FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
          _statement.l();
        }
      }
    }, continuation);
  }

  /**
   * Returns websiteOwnerUrl from the first row returned. Both an empty table and a NULL value give
   * null.
   */
  @Override
  public Object getWebsiteOwnerUrl(final Continuation<? super String> continuation) {
    final String _sql = "SELECT websiteOwnerUrl FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
          _statement.l();
        }
      }
    }, continuation);
  }

  /**
   * Returns websiteGuestsUrl from the first row returned. Both an empty table and a NULL value
   * give null.
   */
  @Override
  public Object getWebsiteGuestsUrl(final Continuation<? super String> continuation) {
    final String _sql = "SELECT websiteGuestsUrl FROM album";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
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
          _statement.l();
        }
      }
    }, continuation);
  }
}
