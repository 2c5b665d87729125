/*
 * Storage contract for LocalQueueItem records: save, update and delete an item, and look items up
 * by numeric id or by name, returning either every match or the first.
 */
package app.store;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.album.localqueue.LocalQueueItem;

public interface EntityStore {
    void save(@NotNull LocalQueueItem localQueueItem);

    LocalQueueItem findById(long id);

    @NotNull
    List<LocalQueueItem> findAllByName(@NotNull String name);

    LocalQueueItem findFirstByName(@NotNull String name);

    void delete(@NotNull LocalQueueItem localQueueItem);

    void update(@NotNull LocalQueueItem localQueueItem);

}
