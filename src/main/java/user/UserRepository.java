package user;

import com.lorlera.android.core.domain.user.domain.entities.ProfileEntity;
import com.lorlera.android.core.domain.user.domain.entities.UserEntity;

import coverphoto.CoverPhotoParams;

import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import pp.a_2;

public interface UserRepository {

    /**
     * Each of day, month and year is a boxed Integer, so any may be null.
     */
    Object updateBirthday(Integer day, Integer month, Integer year, @NotNull a_2<? super Unit> continuation);

    /**
     * Returns Object; the result type is carried by the last parameter's type argument.
     */
    Object getUser(@NotNull CoverPhotoParams.MediaSource mediaSource, @NotNull a_2<? super UserEntity> continuation);

    Object getProfile(@NotNull a_2<? super ProfileEntity> continuation);

    Object getCurrentProfile(@NotNull a_2<? super ProfileEntity> continuation);

    Object updateUser(@NotNull Map<String, String> map, @NotNull a_2<? super UserEntity> continuation);

}
