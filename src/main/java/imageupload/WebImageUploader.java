package imageupload;

import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

/**
 * Contract for uploading images to the web API.
 */
public interface WebImageUploader {
    <T> Object upload(@NotNull WebImageUploadInput webImageUploadInput, @NotNull KClass<T> kClass, @NotNull Continuation<? super T> continuation);

}
