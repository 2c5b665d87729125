package app.deeplink;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Image entry whose uri can be replaced; the file name is declared non-null.
 */
public interface ImageUriHolder {
   Uri getUri();
   void setUri(Uri uri);
   @NotNull
   String getFileName();

   String getDescription();

   boolean isUploaded();
}
