/*
 * Declares a contract for downloading media described by DownloadableItem values: listing items,
 * dropping those already present under a capture storage path, saving a URL under a file name, and
 * looking up, cancelling or resolving downloads by id. The two Continuation-taking methods are
 * Kotlin suspend functions seen from Java, so they return Object, which may be the
 * coroutine-suspended marker instead of the result. The nested static bridges fill in omitted
 * Kotlin arguments before dispatching to these methods.
 */
package album.download;

import android.net.Uri;

import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface MediaDownloader {

    @NotNull
    List<DownloadableItem> getDownloadableItems();

    Object filterExistingFiles(
            @NotNull String captureStoragePath,
            @NotNull List<DownloadableItem> items,
            boolean isPicture,
            @NotNull Continuation<? super List<DownloadableItem>> continuation
    );

    Object saveDownloadMedia(
            @NotNull String url,
            @NotNull String fileName,
            @NotNull Continuation<? super Unit> continuation
    );

    void cancelDownloadMedia(Long downloadId);
    void setOnCompleteListener(@NotNull Function0<Unit> onComplete);
    Long findDownloadId(@NotNull String url, @NotNull DownloadableItem item);
    /**
     * Takes a primitive long while findDownloadId returns a boxed Long, so passing a null lookup
     * result straight here unboxes and throws NullPointerException.
     */
    Uri getDownloadUri(long downloadId);

    // Bridges for Kotlin default parameters
    final class DefaultImpls {

        // downloadId defaults to null
        public static void cancelDownloadMedia$default(
                MediaDownloader thiz,
                Long downloadId,
                int mask,
                Object marker
        ) {
            // A non-null marker means a super call with defaults, which this bridge cannot route.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelDownloadMedia");
            }
            // Bit value 1 flags the only parameter as omitted: mask 1 discards the passed id and
            // sends null, mask 0 forwards it unchanged.
            thiz.cancelDownloadMedia((mask & 1) != 0 ? null : downloadId);
        }

        // isPicture defaults to true
        public static Object filterExistingFiles$default(
                MediaDownloader thiz,
                String captureStoragePath,
                List items,
                boolean isPicture,
                Continuation continuation,
                int mask,
                Object marker
        ) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: filterExistingFiles");
            }
            // isPicture is the third parameter, so its flag is bit value 4: mask 4 forces true
            // whatever was passed, mask 0 keeps the caller's value.
            return thiz.filterExistingFiles(
                    captureStoragePath,
                    items,
                    (mask & 4) != 0 ? true : isPicture,
                    continuation
            );
        }
    }
}
