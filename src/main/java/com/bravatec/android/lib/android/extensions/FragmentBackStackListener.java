package com.bravatec.android.lib.android.extensions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.g0_2;

public final class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragmentManager;

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public void a(Fragment fragment, boolean z) {
        g0_2.a(this, fragment, z);
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public void b(Fragment fragment, boolean z) {
        g0_2.b(this, fragment, z);
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        FragmentManagerKt.runAccessibilityUpdate(this.fragmentManager);
    }

    public FragmentBackStackListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
