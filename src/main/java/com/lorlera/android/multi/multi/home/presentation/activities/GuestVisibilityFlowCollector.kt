package com.lorlera.android.multi.multi.home.presentation.activities

class GuestVisibilityFlowCollector(private val activity: ProfileActivity) {
    /**
     * Suspends the caller, and each call builds its own collector.
     */
    suspend fun stage() {
        val viewModel = activity.viewModel
        val flow = viewModel.guestsVisibilityFlow
        val collector = GuestVisibilityCollector(viewModel, activity)
        // The flow never completes, so this suspends for as long as it is collected
        flow.collect(collector)
    }
}
