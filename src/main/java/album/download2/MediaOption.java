/*
 * Contract for a media choice: a title, an integer icon, a badge count, plus context-based
 * availability and preparation.
 */
package album.download2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface MediaOption {

    @NotNull
    String getTitle();

    int getIcon();

    boolean isAvailable(@NotNull Context context);

    Integer getBadgeCount();

    void prepare(@NotNull Context context);
}
