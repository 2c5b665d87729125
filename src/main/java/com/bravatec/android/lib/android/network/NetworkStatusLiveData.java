/*
 * Contract for observing network availability as Boolean updates, either indefinitely or tied to a
 * LifecycleOwner, with removal by owner or by observer.
 */
package com.bravatec.android.lib.android.network;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

public interface NetworkStatusLiveData {
    void observeForever(@NotNull Observer<? super Boolean> observer);

    void observeNetworkStatus(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<? super Boolean> observer);

    void removeObserver(@NotNull LifecycleOwner lifecycleOwner);

    void removeObserver(@NotNull Observer<? super Boolean> observer);
}
