/*
 * Back-stack listener bound to one FragmentManager: each completed back-stack change triggers
 * FragmentManagerKt.runAccessibilityUpdate on that manager, while the start and commit callbacks
 * defer to the interface defaults.
 */
package com.bravatec.android.lib.android.extensions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragmentManager;

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public void onBackStackChangeStarted(Fragment fragment, boolean z) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeStarted(fragment, z);
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public void onBackStackChangeCommitted(Fragment fragment, boolean z) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCommitted(fragment, z);
    }

    /**
     * Runs after each back-stack change and passes the stored manager on, not the one that raised
     * the event, so this listener belongs on the same manager it holds.
     */
    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        FragmentManagerKt.runAccessibilityUpdate(this.fragmentManager);
    }

    public FragmentBackStackListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
