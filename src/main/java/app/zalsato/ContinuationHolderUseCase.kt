package app.zalsato

/** Album use case with no call of its own (registered in Koin only). */
interface ContinuationHolderUseCase {

}
