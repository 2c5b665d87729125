/*
 * Checks CountryRepositoryImpl built from two host prefixes. A country is found from the first two
 * characters of an album code, and its url and baseUrl are built from those prefixes. An unknown
 * code falls back to the default US entry, while hasCountry stays false for it.
 */
package countries

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CountryRepositoryImplTest {
    private val repository = CountryRepositoryImpl("gpapi", "www")

    @Test
    fun findsTheCountryOfACodeAndFallsBackToTheDefault() {
        val us = repository.findCountry("US1234".take(2))
        assertEquals("US", us.code)
        assertEquals("https://gpapi.vendorsite.example", us.url)
        assertEquals("https://www.vendorsite.example", us.baseUrl)
        assertEquals("US", repository.findCountry("ZZ").code)
        assertEquals("US", repository.getDefaultCountry().code)
        assertTrue(repository.hasCountry("US"))
        assertFalse(repository.hasCountry("ZZ"))
    }
}
