package app.guest2;

import com.lorlera.android.core.domain.guest.domain.entities.GuestEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Guest lookups; each result (ids, one entity or a list) arrives through continuation.
 */
public interface GuestRepository {

  Object getGuestIds(@NotNull pp.a_2<? super List<String>> continuation);

  Object getGuest(@NotNull String guestId, @NotNull pp.a_2<? super GuestEntity> continuation);

  Object fetchGuest(@NotNull String guestId, @NotNull pp.a_2<? super GuestEntity> continuation);

  Object getAllGuests(@NotNull pp.a_2<? super List<GuestEntity>> continuation);
}
