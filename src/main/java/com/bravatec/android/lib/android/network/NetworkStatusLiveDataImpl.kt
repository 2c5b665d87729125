/*
 * Exposes whether the device currently has internet access as a LiveData Boolean. When the first
 * observer becomes active, it reads the state from networkManager and registers a
 * ConnectivityManager callback. When the last observer goes inactive, it unregisters that
 * callback. The callback posts true when a network reports validated internet, and after a network
 * loss it asks networkManager again on a coroutine. Values equal to the current one are dropped in
 * setValue.
 */
package com.bravatec.android.lib.android.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class NetworkStatusLiveDataImpl(
    private val connectivityManager: ConnectivityManager?,
    private val networkManager: NetworkManager
) : LiveData<Boolean>(), NetworkStatusLiveData {

    /**
     * Values posted through postValue also end up here, so a repeated true from several capability
     * changes notifies observers only once.
     */
    public override fun setValue(value: Boolean?) {
        if (getValue() == value) return

        super.setValue(value)
    }

    /**
     * Lazy so that onActive and onInactive register and unregister the same callback instance.
     */
    private val connectivityManagerCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Only a network with both INTERNET and VALIDATED sets true. A capability change
                // that lacks them posts nothing, so false comes only from onLost or
                // updateConnection.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    postValue(true)
                }
            }

            override fun onLost(network: Network) {
                // Re-check the connection status after a short delay
                GlobalScope.launch(Dispatchers.Default) {
                    // Waits 100 ms before asking networkManager.
                    delay(TimeUnit.MILLISECONDS.toMillis(100))

                    postValue(
                        networkManager.isInternetAvailable()
                    )
                }
            }
        }
    }

    private fun updateConnection() {
        // Sets the value synchronously on the thread that calls onActive, so a new observer gets a
        // fresh state before any callback fires.
        value = networkManager.isInternetAvailable()
    }

    override fun observeForever(observer: Observer<in Boolean>) {
        super.observeForever(observer)
    }

    override fun observeNetworkStatus(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        super.observe(owner, observer)
    }

    public override fun onActive() {
        super.onActive()
        updateConnection()

        // From API 24 onward it follows the system default network; below that it listens to any
        // cellular or Wi-Fi network matching the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(connectivityManagerCallback)
        } else {
            val builder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

            connectivityManager?.registerNetworkCallback(
                builder.build(),
                connectivityManagerCallback
            )
        }
    }

    public override fun onInactive() {
        super.onInactive()
        // Unregisters the callback.
        connectivityManager?.unregisterNetworkCallback(connectivityManagerCallback)
    }

    override fun removeObserver(owner: LifecycleOwner) {
        super.removeObservers(owner)
    }
}
