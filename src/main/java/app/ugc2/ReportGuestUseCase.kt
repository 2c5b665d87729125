/*
 * Single suspend call given the guest's id, returning true on acceptance.
 */
package app.ugc2

/** Reports a guest to the moderators; answers whether the server accepted it. */
interface ReportGuestUseCase {
    suspend fun check(id: String): Boolean
}
