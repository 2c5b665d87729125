/*
 * The app language's writer and reader both use these keys.
 */
package app.applanguage

/** Keys of the chosen language and its country in the session preference file. */
const val LOCALE_LANGUAGE_KEY = "localeLanguage"
const val LOCALE_COUNTRY_KEY = "localeCountry"
