/*
 * Builds a Koin module holding one ReviewPrompter singleton, also resolvable as ReviewManager,
 * that takes its preferences and analytics from the container. The supplied lambdas are wrapped so
 * null becomes an empty string.
 */
package di

import app.review.ReviewManager
import app.review.ReviewPrompter
import org.koin.dsl.bind
import org.koin.dsl.module

fun usagePreferencesModule(
    usagePreferencesName: String,
    getWeddingDate: () -> String?,
    getUserId: () -> String?,
) = module {
    single {
        ReviewPrompter(
            preferences = get(),
            analyticsUtils = get(),
            usagePreferencesName = usagePreferencesName,
            getWeddingDate = { getWeddingDate().orEmpty() },
            getUserId = { getUserId().orEmpty() },
        )
    } bind ReviewManager::class
}
