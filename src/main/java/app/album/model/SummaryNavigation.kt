/*
 * Sealed navigation results: Success or GoToSummary, both stateless singletons.
 */
package app.album.model

sealed class SummaryNavigation {
    data object Success : SummaryNavigation()
    data object GoToSummary : SummaryNavigation()
}
