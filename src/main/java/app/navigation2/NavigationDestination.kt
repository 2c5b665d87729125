package app.navigation2

/**
 * Sealed, so an exhaustive when over destinations must handle all three.
 */
sealed class NavigationDestination {
    data object OpenAlbumList : NavigationDestination()

    data object OpenHome : NavigationDestination()

    data object OpenOnBoarding : NavigationDestination()
}
