/*
 * Holds an album data source and declares no members of its own.
 */
package app.zalsato

import album.repository2.AlbumDataSource

class ContinuationHolderUseCaseImpl(val repository: AlbumDataSource) : ContinuationHolderUseCase
