/*
 * Pairs an id string with the User it refers to.
 */
package com.lorlera.android.core.domain.album.domain.entities

class LikeUser(val id: String, val user: User)
