/*
 * Stores hidden guests, media and comments as rows in hidden_guests, hidden_content and
 * hidden_comments, each row holding the item's id, its albumCode and an id column. The constructor
 * builds one insertion adapter and one shared delete statement per table against the same
 * RoomDatabase, and the DAO methods reuse these helpers on every call. Inserts run an adapter
 * inside a transaction. Deletes acquire the shared statement, bind albumCode then the item id, run
 * it in a transaction and release it. Lookups acquire a pooled query, copy the first column of
 * each row into a list and release the query.
 */
package app.hiddenitems;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.album.refs.CommentRef;
import app.album.refs.GuestRef;
import app.album.refs.MediaRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every write wraps its statement in try/finally, so database.endTransaction() runs after database.beginTransaction() even
 * when the write throws. database.setTransactionSuccessful() is reached only when it does not.
 */
public final class RoomHiddenItemDao implements HiddenItemDao {

    /**
     * The one database that all six helpers were built against; every method opens its
     * transactions and queries on it.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor and reused by insertHiddenComment for every CommentRef written
     * to hidden_comments.
     */
    public final EntityInsertionAdapter<CommentRef> commentInsertionAdapter;

    /**
     * Reused by insertHiddenContent to write MediaRef values into hidden_content, the same table
     * that deleteHiddenMedia and getHiddenMediaIds use.
     */
    public final EntityInsertionAdapter<MediaRef> contentInsertionAdapter;

    /**
     * Reused by insertHiddenGuest to write GuestRef values into hidden_guests.
     */
    public final EntityInsertionAdapter<GuestRef> guestInsertionAdapter;

    /**
     * Shared delete for hidden_comments; deleteHiddenComment acquires it, binds albumCode at index
     * 1 and commentId at index 2, and hands it back with release() when done.
     */
    public final SharedSQLiteStatement deleteCommentQuery;

    /**
     * Shared delete for hidden_content, used by deleteHiddenMedia with albumCode at index 1 and
     * mediaId at index 2.
     */
    public final SharedSQLiteStatement deleteContentQuery;

    /**
     * Shared delete for hidden_guests, acquired and released by deleteHiddenGuest with albumCode
     * at index 1 and guestId at index 2.
     */
    public final SharedSQLiteStatement deleteGuestQuery;

    // No type converters are needed by this DAO.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Builds all six helpers against the given database; each supplies its SQL through
     * createQuery, and the column order in each INSERT fixes the bind indexes its bind method
     * uses.
     */
    public RoomHiddenItemDao(@NonNull final RoomDatabase database) {
        this.database = database;
        this.commentInsertionAdapter = new EntityInsertionAdapter<CommentRef>(database) {
            @Override
            @NonNull

            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that clashes with this one on a
                // uniqueness constraint and then insert the new row, so a clashing insert replaces
                // instead of throwing.
                return "INSERT OR REPLACE INTO `hidden_comments` (`commentId`,`albumCode`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull CommentRef value) {
                // Bind indexes are 1-based and follow the column list: 1 commentId, 2 albumCode, 3
                // id. A null field takes the bindNull branch instead of bindString.
                if (value.getCommentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCommentId());
                }
                if (value.getAlbumCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAlbumCode());
                }
                if (value.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getId());
                }
            }
        };
        this.contentInsertionAdapter = new EntityInsertionAdapter<MediaRef>(database) {
            @Override
            @NonNull

            public String createQuery() {
                return "INSERT OR REPLACE INTO `hidden_content` (`mediaId`,`albumCode`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull MediaRef value) {
                // Same pattern as the comment adapter: 1 mediaId, 2 albumCode, 3 id, with null
                // fields bound as SQL NULL.
                if (value.getMediaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMediaId());
                }
                if (value.getAlbumCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAlbumCode());
                }
                if (value.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getId());
                }
            }
        };
        this.guestInsertionAdapter = new EntityInsertionAdapter<GuestRef>(database) {
            @Override
            @NonNull

            public String createQuery() {
                return "INSERT OR REPLACE INTO `hidden_guests` (`guestId`,`albumCode`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull GuestRef value) {
                // Index 1 guestId, 2 albumCode, 3 id, mirroring the column list in the guest
                // INSERT above.
                if (value.getGuestId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGuestId());
                }
                if (value.getAlbumCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAlbumCode());
                }
                if (value.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getId());
                }
            }
        };
        this.deleteCommentQuery = new SharedSQLiteStatement(database) {
            @Override
            @NonNull

            public String createQuery() {
                // Both conditions must hold, so a commentId that exists only under another album
                // is left untouched; since NULL = NULL is not true in SQL, a null argument deletes
                // nothing.
                return "DELETE FROM hidden_comments WHERE albumCode = ? AND commentId = ?";
            }
        };
        this.deleteContentQuery = new SharedSQLiteStatement(database) {
            @Override
            @NonNull

            public String createQuery() {
                return "DELETE FROM hidden_content WHERE albumCode = ? AND mediaId = ?";
            }
        };
        this.deleteGuestQuery = new SharedSQLiteStatement(database) {
            @Override
            @NonNull

            public String createQuery() {
                return "DELETE FROM hidden_guests WHERE albumCode = ? AND guestId = ?";
            }
        };
    }

    /**
     * Writes one GuestRef as a single-statement transaction; the suspending-transaction check
     * comes before beginTransaction, so a failing check throws before any transaction is opened.
     */
    @Override
    public void insertHiddenGuest(final GuestRef guest) {
        // If the insert throws, setTransactionSuccessful() is skipped and endTransaction() still runs.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.guestInsertionAdapter.insert(guest);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<String> getHiddenGuestIds(String albumCode) {
        // The 1 is the number of bind arguments; the query comes from a pool and must go back
        // through release(), which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT guestId FROM hidden_guests WHERE albumCode = ?", 1);
        int _argIndex = 1;
        // Binding a null album turns the WHERE into albumCode = NULL, which matches no row, so the
        // result is an empty list.
        if (albumCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, albumCode);
        }
        this.database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Presized from the row count; each row adds one entry in cursor order, and with no
            // ORDER BY that order is not fixed. Rows g1 and g2 for an album give [g1, g2] in
            // whatever order SQLite returns them, and an album with no rows gives an empty list,
            // not null.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Column 0 is guestId, the only selected column; a NULL value is kept as a null
                // element rather than skipped, so the list can hold nulls.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if reading throws; the cursor is closed before the statement's release().
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteHiddenGuest(final String albumCode, final String guestId) {
        this.database.assertNotSuspendingTransaction();
        // Acquires the statement held by deleteGuestQuery; the release() in the outer finally
        // returns it so later calls can reuse it.
        final SupportSQLiteStatement _stmt = this.deleteGuestQuery.acquire();
        int _argIndex = 1;
        if (albumCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, albumCode);
        }
        _argIndex = 2;
        if (guestId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, guestId);
        }
        // The outer finally hands the statement back through release() even if the inner calls throw.
        try {
            this.database.beginTransaction();
            try {
                // The deleted-row count it returns is ignored, so deleting a guest that was never
                // hidden finishes without error.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteGuestQuery.release(_stmt);
        }
    }

    /**
     * Same transaction pattern as insertHiddenGuest, writing the MediaRef to hidden_content.
     */
    @Override
    public void insertHiddenContent(final MediaRef media) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.contentInsertionAdapter.insert(media);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteHiddenMedia(final String albumCode, final String mediaId) {
        this.database.assertNotSuspendingTransaction();
        // Follows deleteHiddenGuest step for step using deleteContentQuery: acquire, bind, run in
        // a transaction, then release in the outer finally.
        final SupportSQLiteStatement _stmt = this.deleteContentQuery.acquire();
        int _argIndex = 1;
        if (albumCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, albumCode);
        }
        _argIndex = 2;
        if (mediaId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, mediaId);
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
            this.deleteContentQuery.release(_stmt);
        }
    }

    @Override
    public List<String> getHiddenMediaIds(String albumCode) {
        // Reads mediaId from hidden_content for one album; each matching row yields one entry,
        // null ids included, in the order the cursor returns them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT mediaId FROM hidden_content WHERE albumCode = ?", 1);
        int _argIndex = 1;
        if (albumCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, albumCode);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one CommentRef in its own transaction, the same way as the other two inserts.
     */
    @Override
    public void insertHiddenComment(final CommentRef comment) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.commentInsertionAdapter.insert(comment);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<String> getHiddenCommentIds(String albumCode) {
        // Same shape as getHiddenGuestIds, over hidden_comments; a null or unknown albumCode
        // returns an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT commentId FROM hidden_comments WHERE albumCode = ?", 1);
        int _argIndex = 1;
        if (albumCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, albumCode);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteHiddenComment(final String albumCode, final String commentId) {
        this.database.assertNotSuspendingTransaction();
        // Uses deleteCommentQuery with albumCode at index 1 and commentId at index 2; the
        // statement is released in the outer finally even if the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteCommentQuery.acquire();
        int _argIndex = 1;
        if (albumCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, albumCode);
        }
        _argIndex = 2;
        if (commentId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, commentId);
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
            this.deleteCommentQuery.release(_stmt);
        }
    }
}
