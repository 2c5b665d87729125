/*
 * Carries whether the item is liked and its like count as text.
 */
package com.lorlera.android.core.domain.album.domain.entities

class Like(val liked: Boolean, val numLikes: String)
