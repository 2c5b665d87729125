package app.review;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface ReviewManager {

  void cancelReview();

  void clearReview();

  void manageOpenReview(@NotNull Context context, @NotNull LifecycleCoroutineScope lifecycle, String str);

  void release();

  void resetReview();

  void showReview();

  final class ReviewManagerDefaults {
    // Bit 2 of the mask means str was omitted and defaults to null.
    public static void manageOpenReview(ReviewManager reviewManager, Context context, LifecycleCoroutineScope lifecycle, String str, int i, Object obj) {
      // A non-null obj marks a super call, which is always rejected.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: manageOpenReview");
      }
      if ((i & 4) != 0) {
        str = null;
      }
      // Bits 1 and 2 are never read, so context and lifecycle are always passed through unchanged.
      reviewManager.manageOpenReview(context, lifecycle, str);
    }
  }
}
