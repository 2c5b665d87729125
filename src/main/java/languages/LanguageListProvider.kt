/*
 * Builds a fixed list of fifteen in-memory language entries, each tied to one style id. For each
 * entry the label comes from getLocaleString called with that entry's locale and style id, and the
 * country and language fields are read back from the same Locale. The list is built again on every
 * get call, so getLocaleString runs fifteen times each time.
 */
package languages

import app.styleids.StyleIds
import com.lorlera.android.core.languages.data.entities.InMemoryLanguageEntity
import java.util.Locale

/**
 * getLocaleString receives the entry's Locale and its StyleIds value and must return the text
 * stored as that entry's label.
 */
class LanguageListProvider(
  private val getLocaleString: (Locale, Int) -> String,
  private val getString: (Int) -> String
) : AppLocaleStore {

    /**
     * Entries keep this written order, not the numeric order of the style names: styleNine comes
     * before styleThirteen and styleTen, and styleFive comes last. Each Locale is built three
     * times with the same arguments, so the label, country and language always describe one
     * locale. For example, Locale("es", "MX") gives country "MX" and language "es". Locale stores
     * the language code in lowercase and the country code in uppercase.
     */
    override fun get(): List<InMemoryLanguageEntity> = listOf(
        InMemoryLanguageEntity(getLocaleString(Locale("en", "GB"), StyleIds.styleOne), StyleIds.styleOne, Locale("en", "GB").country, Locale("en", "GB").language),
        InMemoryLanguageEntity(getLocaleString(Locale("fr", "CA"), StyleIds.styleTwo), StyleIds.styleTwo, Locale("fr", "CA").country, Locale("fr", "CA").language),
        InMemoryLanguageEntity(getLocaleString(Locale("hi", "IN"), StyleIds.styleThree), StyleIds.styleThree, Locale("hi", "IN").country, Locale("hi", "IN").language),
        InMemoryLanguageEntity(getLocaleString(Locale("en", "US"), StyleIds.styleFour), StyleIds.styleFour, Locale("en", "US").country, Locale("en", "US").language),
        InMemoryLanguageEntity(getLocaleString(Locale("es", "ES"), StyleIds.styleNine), StyleIds.styleNine, Locale("es", "ES").country, Locale("es", "ES").language),
        InMemoryLanguageEntity(getLocaleString(Locale("es", "MX"), StyleIds.styleThirteen), StyleIds.styleThirteen, Locale("es", "MX").country, Locale("es", "MX").language),
        InMemoryLanguageEntity(getLocaleString(Locale("es", "AR"), StyleIds.styleTen), StyleIds.styleTen, Locale("es", "AR").country, Locale("es", "AR").language),
        InMemoryLanguageEntity(getLocaleString(Locale("es", "CL"), StyleIds.styleEleven), StyleIds.styleEleven, Locale("es", "CL").country, Locale("es", "CL").language),
        InMemoryLanguageEntity(getLocaleString(Locale("es", "CO"), StyleIds.styleTwelve), StyleIds.styleTwelve, Locale("es", "CO").country, Locale("es", "CO").language),
        InMemoryLanguageEntity(getLocaleString(Locale("es", "UY"), StyleIds.styleFifteen), StyleIds.styleFifteen, Locale("es", "UY").country, Locale("es", "UY").language),
        InMemoryLanguageEntity(getLocaleString(Locale("es", "PE"), StyleIds.styleFourteen), StyleIds.styleFourteen, Locale("es", "PE").country, Locale("es", "PE").language),
        InMemoryLanguageEntity(getLocaleString(Locale("pt", "PT"), StyleIds.styleEight), StyleIds.styleEight, Locale("pt", "PT").country, Locale("pt", "PT").language),
        InMemoryLanguageEntity(getLocaleString(Locale("pt", "BR"), StyleIds.styleSeven), StyleIds.styleSeven, Locale("pt", "BR").country, Locale("pt", "BR").language),
        InMemoryLanguageEntity(getLocaleString(Locale("it", "IT"), StyleIds.styleSix), StyleIds.styleSix, Locale("it", "IT").country, Locale("it", "IT").language),
        InMemoryLanguageEntity(getLocaleString(Locale("fr", "FR"), StyleIds.styleFive), StyleIds.styleFive, Locale("fr", "FR").country, Locale("fr", "FR").language)
    )
}
