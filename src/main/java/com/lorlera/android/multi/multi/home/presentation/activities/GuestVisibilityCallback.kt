/*
 * Applies a visibility result to the profile screen by switching between hidden content and the
 * empty state.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

class GuestVisibilityCallback(private val activity: ProfileActivity) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // Returns early when sync is off, leaving the views untouched.
        val binding = activity.viewBinding.takeIf { activity.syncEnabled } ?: return
        if (visible) {
            activity.removeEmptyStateView()
            activity.showHiddenContentView(binding)
        } else {
            activity.showEmptyState(binding)
            binding.coordinatorLayout.removeView(activity.hiddenContentView)
        }
    }
}
