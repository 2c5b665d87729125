package app.deeplink;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * The deep link being routed and what the session says about it; the album code is non-null.
 */
public interface ImageUriHolder {
   Uri getUri();
   void setUri(Uri uri);
   @NotNull
   String getCurrentAlbumCode();

   String getDescription();

   boolean isUploaded();
}
