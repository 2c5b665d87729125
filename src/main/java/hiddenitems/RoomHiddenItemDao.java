package hiddenitems;

import android.database.Cursor;

import androidx.annotation.NonNull;

import refs.CommentRef;
import refs.GuestRef;
import refs.MediaRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v2.j_2;
import v2.r_2;
import v2.u_2;
import v2.x_2;

import x2.b_2;

import z2.k_2;

/**
 * Every write wraps its statement in try/finally, so database.i() runs after database.e() even
 * when the write throws. database.B() is reached only when it does not.
 */
public final class RoomHiddenItemDao implements HiddenItemDao {

    public final r_2 database;

    public final j_2<CommentRef> commentInsertionAdapter;

    public final j_2<MediaRef> contentInsertionAdapter;

    public final j_2<GuestRef> guestInsertionAdapter;

    public final x_2 deleteCommentQuery;

    public final x_2 deleteContentQuery;

    public final x_2 deleteGuestQuery;

    // No type converters are needed by this DAO.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All SQL is fixed here; the adapters and delete queries are built once and reused for every
     * call.
     */
    public RoomHiddenItemDao(@NonNull final r_2 database) {
        this.database = database;
        this.commentInsertionAdapter = new j_2<CommentRef>(database) {
            @Override
            @NonNull

            public String e() {
                // On a uniqueness conflict OR REPLACE removes the existing row first, so a repeat
                // insert of the same key does not fail.
                return "INSERT OR REPLACE INTO `hidden_comments` (`commentId`,`albumCode`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void i(@NonNull k_2 statement, @NonNull CommentRef value) {
                // Bind indexes are 1-based and follow the column list: 1 commentId, 2 albumCode, 3
                // id. A null field takes the o0 branch instead of v.
                if (value.getCommentId() == null) {
                    statement.o0(1);
                } else {
                    statement.v(1, value.getCommentId());
                }
                if (value.getAlbumCode() == null) {
                    statement.o0(2);
                } else {
                    statement.v(2, value.getAlbumCode());
                }
                if (value.getId() == null) {
                    statement.o0(3);
                } else {
                    statement.v(3, value.getId());
                }
            }
        };
        this.contentInsertionAdapter = new j_2<MediaRef>(database) {
            @Override
            @NonNull

            public String e() {
                return "INSERT OR REPLACE INTO `hidden_content` (`mediaId`,`albumCode`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void i(@NonNull k_2 statement, @NonNull MediaRef value) {
                // Same order as the column list: 1 mediaId, 2 albumCode, 3 id.
                if (value.getMediaId() == null) {
                    statement.o0(1);
                } else {
                    statement.v(1, value.getMediaId());
                }
                if (value.getAlbumCode() == null) {
                    statement.o0(2);
                } else {
                    statement.v(2, value.getAlbumCode());
                }
                if (value.getId() == null) {
                    statement.o0(3);
                } else {
                    statement.v(3, value.getId());
                }
            }
        };
        this.guestInsertionAdapter = new j_2<GuestRef>(database) {
            @Override
            @NonNull

            public String e() {
                return "INSERT OR REPLACE INTO `hidden_guests` (`guestId`,`albumCode`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void i(@NonNull k_2 statement, @NonNull GuestRef value) {
                // Same order as the column list: 1 guestId, 2 albumCode, 3 id.
                if (value.getGuestId() == null) {
                    statement.o0(1);
                } else {
                    statement.v(1, value.getGuestId());
                }
                if (value.getAlbumCode() == null) {
                    statement.o0(2);
                } else {
                    statement.v(2, value.getAlbumCode());
                }
                if (value.getId() == null) {
                    statement.o0(3);
                } else {
                    statement.v(3, value.getId());
                }
            }
        };
        this.deleteCommentQuery = new x_2(database) {
            @Override
            @NonNull

            public String e() {
                // Both albumCode and commentId must match, so the same comment id under another
                // album is left untouched.
                return "DELETE FROM hidden_comments WHERE albumCode = ? AND commentId = ?";
            }
        };
        this.deleteContentQuery = new x_2(database) {
            @Override
            @NonNull

            public String e() {
                // Matches on albumCode and mediaId together, scoping the delete to one album.
                return "DELETE FROM hidden_content WHERE albumCode = ? AND mediaId = ?";
            }
        };
        this.deleteGuestQuery = new x_2(database) {
            @Override
            @NonNull

            public String e() {
                // Matches on albumCode and guestId together, scoping the delete to one album.
                return "DELETE FROM hidden_guests WHERE albumCode = ? AND guestId = ?";
            }
        };
    }

    @Override
    public void insertHiddenGuest(final GuestRef guest) {
        // If the insert throws, B() is skipped and i() still runs.
        this.database.d();
        this.database.e();
        try {
            this.guestInsertionAdapter.j(guest);
            this.database.B();
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<String> getHiddenGuestIds(String albumCode) {
        // One placeholder, bound at index 1 below before the query runs.
        final u_2 _statement = u_2.e("SELECT guestId FROM hidden_guests WHERE albumCode = ?", 1);
        int _argIndex = 1;
        if (albumCode == null) {
            _statement.o0(_argIndex);
        } else {
            _statement.v(_argIndex, albumCode);
        }
        this.database.d();
        final Cursor _cursor = b_2.c(this.database, _statement, false, null);
        try {
            // Presized to the row count; no rows yields an empty list, never null.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL column value is added as null, so the list can hold null entries.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if reading throws; the cursor is closed before the statement's l().
            _cursor.close();
            _statement.l();
        }
    }

    @Override
    public void deleteHiddenGuest(final String albumCode, final String guestId) {
        this.database.d();
        final k_2 _stmt = this.deleteGuestQuery.b();
        // Arguments follow the SQL placeholder order: albumCode at 1, guestId at 2.
        int _argIndex = 1;
        if (albumCode == null) {
            _stmt.o0(_argIndex);
        } else {
            _stmt.v(_argIndex, albumCode);
        }
        _argIndex = 2;
        if (guestId == null) {
            _stmt.o0(_argIndex);
        } else {
            _stmt.v(_argIndex, guestId);
        }
        // The outer finally hands the statement back through h() even if the inner calls throw.
        try {
            this.database.e();
            try {
                _stmt.x();
                this.database.B();
            } finally {
                this.database.i();
            }
        } finally {
            this.deleteGuestQuery.h(_stmt);
        }
    }

    @Override
    public void insertHiddenContent(final MediaRef media) {
        this.database.d();
        this.database.e();
        try {
            this.contentInsertionAdapter.j(media);
            this.database.B();
        } finally {
            this.database.i();
        }
    }

    @Override
    public void deleteHiddenMedia(final String albumCode, final String mediaId) {
        this.database.d();
        final k_2 _stmt = this.deleteContentQuery.b();
        // Same structure as deleteHiddenGuest: albumCode binds at 1, mediaId at 2.
        int _argIndex = 1;
        if (albumCode == null) {
            _stmt.o0(_argIndex);
        } else {
            _stmt.v(_argIndex, albumCode);
        }
        _argIndex = 2;
        if (mediaId == null) {
            _stmt.o0(_argIndex);
        } else {
            _stmt.v(_argIndex, mediaId);
        }
        try {
            this.database.e();
            try {
                _stmt.x();
                this.database.B();
            } finally {
                this.database.i();
            }
        } finally {
            this.deleteContentQuery.h(_stmt);
        }
    }

    @Override
    public List<String> getHiddenMediaIds(String albumCode) {
        final u_2 _statement = u_2.e("SELECT mediaId FROM hidden_content WHERE albumCode = ?", 1);
        int _argIndex = 1;
        if (albumCode == null) {
            _statement.o0(_argIndex);
        } else {
            _statement.v(_argIndex, albumCode);
        }
        this.database.d();
        final Cursor _cursor = b_2.c(this.database, _statement, false, null);
        try {
            // Empty result gives an empty list; NULL values become null entries.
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
            _statement.l();
        }
    }

    @Override
    public void insertHiddenComment(final CommentRef comment) {
        this.database.d();
        this.database.e();
        try {
            this.commentInsertionAdapter.j(comment);
            this.database.B();
        } finally {
            this.database.i();
        }
    }

    @Override
    public List<String> getHiddenCommentIds(String albumCode) {
        final u_2 _statement = u_2.e("SELECT commentId FROM hidden_comments WHERE albumCode = ?", 1);
        int _argIndex = 1;
        if (albumCode == null) {
            _statement.o0(_argIndex);
        } else {
            _statement.v(_argIndex, albumCode);
        }
        this.database.d();
        final Cursor _cursor = b_2.c(this.database, _statement, false, null);
        try {
            // Empty result gives an empty list; NULL values become null entries.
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
            _statement.l();
        }
    }

    @Override
    public void deleteHiddenComment(final String albumCode, final String commentId) {
        this.database.d();
        final k_2 _stmt = this.deleteCommentQuery.b();
        // Same structure as deleteHiddenGuest: albumCode binds at 1, commentId at 2.
        int _argIndex = 1;
        if (albumCode == null) {
            _stmt.o0(_argIndex);
        } else {
            _stmt.v(_argIndex, albumCode);
        }
        _argIndex = 2;
        if (commentId == null) {
            _stmt.o0(_argIndex);
        } else {
            _stmt.v(_argIndex, commentId);
        }
        try {
            this.database.e();
            try {
                _stmt.x();
                this.database.B();
            } finally {
                this.database.i();
            }
        } finally {
            this.deleteCommentQuery.h(_stmt);
        }
    }
}
