/*
 * Closed set of navigation targets that a when can match exhaustively.
 */
package app.navigation2

sealed class NavigationDestination {
    data object OpenAlbumListDestination : NavigationDestination()

    data object OpenHomeDestination : NavigationDestination()

    data object OpenOnBoardingDestination : NavigationDestination()
}
