/*
 * Implements the DAO on Room's low-level helpers. The insertion adapter, built once in the
 * constructor, holds the write statement and binds an entity's three columns. insert runs it
 * inside a transaction. findInteraction binds a pooled query, reads at most one row, and maps it
 * back to an entity. Both methods check that they are not called from inside a suspending
 * transaction.
 */
package interactions;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.album.local.LocalAlbumInteraction;

/**
 * DAO over the `album_interaction` table, written in the form of the other Room DAOs of this
 * database. Both calls block the calling thread.
 */
public final class AlbumInteractionDaoImpl implements AlbumInteractionDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<LocalAlbumInteraction> insertionAdapter;

    public AlbumInteractionDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalAlbumInteraction>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // On a conflict with an existing row on a unique key, OR REPLACE deletes that row
                // and inserts this one.
                return "INSERT OR REPLACE INTO `album_interaction` (`album_code`,`page`,`interactions`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final LocalAlbumInteraction entity) {
                // Indexes start at 1 and follow the column order in the statement: album code,
                // page, interactions.
                statement.bindString(1, entity.getAlbumCode());
                statement.bindLong(2, entity.getPage());
                statement.bindString(3, entity.getInteractions());
            }
        };
    }

    /**
     * No type converters are needed, because every column is a string or a number.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(@NonNull final LocalAlbumInteraction item) {
        database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LocalAlbumInteraction findInteraction(@NonNull final String albumCode, final int page) {
        // Taken from Room's pool with room for two arguments, and it must be released, which the
        // finally block does. For example, ("abc", 2) binds "abc" to album_code and 2 to page.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM album_interaction WHERE album_code = ? AND page = ?", 2);
        _statement.bindString(1, albumCode);
        _statement.bindLong(2, page);
        database.assertNotSuspendingTransaction();
        // false means the cursor is read directly rather than copied first.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // No matching row gives null; an empty table is not an error.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Only the first row is read. Each column is found by name, and a missing column
            // throws IllegalArgumentException.
            return new LocalAlbumInteraction(
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "album_code")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "page")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "interactions")));
        } finally {
            // Both run even when the mapping throws, so the cursor is closed and the statement
            // goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
