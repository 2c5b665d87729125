/*
 * A language record whose subtitle is an Int, unlike LanguageEntity's String subtitle.
 */
package com.lorlera.android.core.languages.data.entities

class InMemoryLanguageEntity(
    val title: String,
    val subtitle: Int,
    val country: String,
    val language: String
)
