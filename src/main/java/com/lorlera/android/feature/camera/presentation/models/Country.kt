/*
 * Holds a single site string; @Keep stops shrinking from removing it.
 */
package com.lorlera.android.feature.camera.presentation.models

import androidx.annotation.Keep

@Keep
class Country(
    val site: String
)
