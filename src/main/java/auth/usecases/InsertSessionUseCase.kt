/*
 * The whole session arrives as one LocalSessionInput; nothing is returned.
 */
package auth.usecases

import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput

/** Stores a new session. */
interface InsertSessionUseCase {
    suspend operator fun invoke(input: LocalSessionInput)
}
