/*
 * Declares one upload that takes a RemoteWebImageUploadInput; the Continuation argument is
 * Kotlin's suspend form, which resumes with a RemoteWebImageUploadResponse.
 */
package web.upload2;

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadInput;
import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface ImageUploadRepository {

    Object uploadImage(@NotNull RemoteWebImageUploadInput input, @NotNull Continuation<? super RemoteWebImageUploadResponse> continuation);
}
