/*
 * A titled url with tracking parameters as JSON, which default to JsonNull.
 */
package com.bravatec.android.lib.base.classes

import com.google.gson.JsonElement
import com.google.gson.JsonNull

data class Link(
    val title: String = "",
    val url: String = "",
    val trackingParams: JsonElement = JsonNull()
)
