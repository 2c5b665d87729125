package local.session;

import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity;
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionIdEntity;

import org.jetbrains.annotations.NotNull;

import pp.Continuation;

/**
 * Access to the `session` and `session_id` tables. Methods taking a continuation are asynchronous
 * reads; the rest block the calling thread.
 */
public interface LocalSessionDao {
   @NotNull
   LocalSessionEntity getSession();

   void insertSession(@NotNull final LocalSessionEntity session);

   void deleteSession(@NotNull final LocalSessionEntity session);

   void deleteSessionByIdPhone(@NotNull final String idPhone);

   void insertSessionId(@NotNull final LocalSessionIdEntity id);

   /**
    * Returns the phone id stored for a country code, or null when none is stored.
    */
   String getPhoneId(@NotNull final String countryCode);

   void clearSessionIds();

   void setAc(@NotNull final String newAc);

   void setIdPhone(@NotNull final String newIdPhone);

   void setName(@NotNull final String newName);

   void setAcExpireTime(final long newAcExpireTime);

   void setAlbumCode(@NotNull final String newAlbumCode);

   void setUrlSmall(final String newUrlSmall);

   Object getAlbumCode(@NotNull final Continuation<? super String> $completion);

   void clearAlbumCode();

   Object getUrlSmall(@NotNull final Continuation<? super String> $completion);

   Object getAc(@NotNull final Continuation<? super String> $completion);

   Object getAcSavedDate(@NotNull final Continuation<? super Long> $completion);

   Object getAcExpireTime(@NotNull final Continuation<? super Long> $completion);

   Object getId(@NotNull final Continuation<? super String> $completion);

   Object getIdPhone(@NotNull final Continuation<? super String> $completion);

   Object getName(@NotNull final Continuation<? super String> $completion);
}
