/*
 * Holds one snapshot of album state as four mutable parts: interaction data, media, activities and
 * guest media. No constructor sets them, so each part stays null until it is assigned. The fields
 * are public, so code can write them directly without going through the setters.
 */
package album.interaction;

import com.lorlera.android.core.domain.album.domain.entities.Activities;
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction;
import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia;
import com.lorlera.android.core.domain.album.domain.entities.GuestMedia;

public final class AlbumState {
    public AlbumInteraction albumInteraction;
    public AlbumMedia albumMedia;
    public Activities activities;
    public GuestMedia guestMedia;

    // Property getters and setters
    public final AlbumInteraction getAlbumInteraction() {
        return this.albumInteraction;
    }

    public final AlbumMedia getAlbumMedia() {
        return this.albumMedia;
    }

    public final Activities getActivities() {
        return this.activities;
    }

    public final GuestMedia getGuestMedia() {
        return this.guestMedia;
    }

    /**
     * Each setter only stores the reference it is given, so the caller's object is shared rather
     * than copied, and later changes to that object show through this state.
     */
    public final void setAlbumInteraction(AlbumInteraction albumInteraction) {
        this.albumInteraction = albumInteraction;
    }

    public final void setAlbumMedia(AlbumMedia albumMedia) {
        this.albumMedia = albumMedia;
    }

    public final void setActivities(Activities activities) {
        this.activities = activities;
    }

    public final void setGuestMedia(GuestMedia guestMedia) {
        this.guestMedia = guestMedia;
    }
}
