package app.user.usecases

/** The session user's id, under the name the start-up wiring uses. */
typealias GetUserIdUseCase = auth.usecases.GetUserIdFromSessionUseCase
