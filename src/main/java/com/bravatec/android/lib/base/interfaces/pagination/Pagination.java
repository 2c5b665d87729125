/*
 * Contract for a list of PaginationItem entries, where DefaultImpls provides shared bodies for
 * adding and removing the Loading and Retry markers at the list end and for triggering the next
 * page load. Each helper edits getItemList before calling the matching notify method with the
 * affected position, so the list must be mutable.
 */
package com.bravatec.android.lib.base.interfaces.pagination;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface Pagination {

    public static final class DefaultImpls {
        public static void insertLoading(@NotNull Pagination pagination) {
            pagination.getItemList().add(PaginationItem.Loading.INSTANCE);
            pagination.notifyItemInserted(CollectionsKt.getLastIndex(pagination.getItemList()));
        }

        public static void insertRetry(@NotNull Pagination pagination) {
            pagination.getItemList().add(PaginationItem.Retry.INSTANCE);
            pagination.notifyItemInserted(CollectionsKt.getLastIndex(pagination.getItemList()));
        }

        public static void removeLoading(@NotNull Pagination pagination) {
            if (pagination.getItemList().remove(PaginationItem.Loading.INSTANCE)) {
                // After a successful removal the new size equals the marker's former index only
                // when the marker was last, as the insert helpers place it; an absent marker
                // raises no notification.
                pagination.notifyItemRemoved(pagination.getItemList().size());
            }
        }

        public static void removeRetry(@NotNull Pagination pagination) {
            if (pagination.getItemList().remove(PaginationItem.Retry.INSTANCE)) {
                pagination.notifyItemRemoved(pagination.getItemList().size());
            }
        }

        public static void runPagination(@NotNull Pagination pagination, int constant, int lastIndex) {
            // Loads the next page only when the bound position equals the last index, for example
            // constant 19 with lastIndex 19.
            if (constant == lastIndex) {
                pagination.getOnRunPagination().invoke();
            }
        }
    }

    @NotNull
    List<PaginationItem> getItemList();

    @NotNull
    Function0<Unit> getOnRunPagination();

    void insertLoading();

    void insertRetry();

    void notifyItemInserted(int count);

    void notifyItemRemoved(int count);

    void removeLoading();

    void removeRetry();

    void runPagination(int constant, int lastIndex);
}
