/*
 * Holds a user's albums as two separate lists, one future and one past.
 */
package com.lorlera.android.multi.onboarding.presentation.model

import androidx.annotation.Keep

@Keep
class UserAlbums(val futureAlbums: List<Album>, val pastAlbums: List<Album>)
