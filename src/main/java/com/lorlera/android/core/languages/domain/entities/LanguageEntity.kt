/*
 * A language record with a mutable selected flag that starts as false.
 */
package com.lorlera.android.core.languages.domain.entities

class LanguageEntity(
    val title: String,
    val subtitle: String,
    val country: String,
    val language: String,
    var selected: Boolean = false
)
