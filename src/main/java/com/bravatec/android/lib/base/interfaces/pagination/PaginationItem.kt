/*
 * Loading and Retry are singleton markers, so every reference to either is the same instance.
 */
package com.bravatec.android.lib.base.interfaces.pagination

/**
 * Item of a paginated list: a content item, or the [Loading] / [Retry] row shown at its end.
 */
interface PaginationItem {
    object Loading : PaginationItem

    object Retry : PaginationItem
}
