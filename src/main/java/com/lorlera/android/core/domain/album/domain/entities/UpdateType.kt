/*
 * Kinds of album update: comment, like and delete may name one item id, while COLLECTION carries
 * none.
 */
package com.lorlera.android.core.domain.album.domain.entities

sealed class UpdateType {
    class COMMENT(val itemId: String? = null): UpdateType()
    class LIKE(val itemId: String? = null): UpdateType()
    class DELETE(val itemId: String? = null): UpdateType()
    data object COLLECTION: UpdateType()
}
