/*
 * Obtains one device position for any implementer and stores it in latitude and longitude. Each
 * default interface method hands itself to LocationTrackerDefaults, and those helpers call back
 * through the interface methods, so an implementer's overrides of the manager, listener or
 * callbacks are the ones used. onPermissionGranted either launches the permission request or
 * registers a listener on every enabled provider. The first fix with both coordinates nonzero
 * triggers onLocationFound, which unregisters all of that tracker's listeners. The registered
 * listeners are kept per tracker in one shared map, and every access to it is synchronized on the
 * map.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.HandlerThread
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.android.extensions.observeActivityResult
import java.util.concurrent.TimeUnit

interface LocationTracker {

    var latitude: Double
    var longitude: Double

    fun getLocationManager(context: Context): LocationManager =
        LocationTrackerDefaults.getSystemLocationManager(this, context)
    fun createLocationListener(context: Context): LocationListener =
        LocationTrackerDefaults.newLocationListener(this, context)
    fun getPermissionLauncher(context: Context): ActivityResultLauncher<String>? =
        LocationTrackerDefaults.requestLocation(this, context)
    /** One position is enough: the updates stop once it is found. */
    fun onLocationFound(context: Context) = LocationTrackerDefaults.stopLocationListening(this, context)
    /** Starts the updates, asking for the permission first when it is not granted. */
    fun onPermissionGranted(context: Context) = LocationTrackerDefaults.checkAndRequestPermission(this, context)

    object LocationTrackerDefaults {
        // Holds every listener registered for a tracker, so that one stop call can remove them
        // all.
        private val activeListeners = HashMap<LocationTracker, MutableList<LocationListener>>()

        fun getSystemLocationManager(locationTracker: LocationTracker, context: Context): LocationManager {
            return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        fun newLocationListener(locationTracker: LocationTracker, context: Context): LocationListener {
            return object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    locationTracker.latitude = location.latitude
                    locationTracker.longitude = location.longitude
                    // Coordinates are stored on every update, but the updates stop only when both
                    // are nonzero; a fix with either value exactly 0.0 leaves listening active.
                    if (locationTracker.latitude != 0.0 && locationTracker.longitude != 0.0) {
                        locationTracker.onLocationFound(context)
                    }
                }

                override fun onProviderEnabled(provider: String) = Unit
                override fun onProviderDisabled(provider: String) = Unit
                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) = Unit
            }
        }

        // Returns a launcher only when the context is a ComponentActivity; for any other context
        // it returns null, and checkAndRequestPermission then neither asks nor starts updates. On
        // a granted result the tracker passes through onPermissionGranted again, which now finds
        // the permission granted and starts the updates; a refusal does nothing.
        fun requestLocation(locationTracker: LocationTracker, context: Context): ActivityResultLauncher<String>? {
            return if (context is ComponentActivity) {
                context.observeActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (isGranted) {
                        locationTracker.onPermissionGranted(context)
                    }
                }
            } else {
                null
            }
        }

        private fun startLocationUpdates(locationTracker: LocationTracker, context: Context) {
            val locationManager: LocationManager = locationTracker.getLocationManager(context)
            val listener = locationTracker.createLocationListener(context)
            // Each call adds a new listener, so two starts before a stop leave two listeners, and
            // the stop removes both together.
            synchronized(activeListeners) {
                activeListeners.getOrPut(locationTracker) { mutableListOf() }.add(listener)
            }
            for (provider in locationManager.allProviders) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Requests updates at most every 5 seconds and after at least 1000 metres of
                    // movement, from each provider that is enabled at this moment; disabled
                    // providers are skipped and not retried later.
                    locationManager.requestLocationUpdates(
                        provider,
                        TimeUnit.SECONDS.toMillis(5),
                        1000f,
                        listener,
                        HandlerThread("backgroundThread").looper
                    )
                }
            }
        }

        fun stopLocationListening(locationTracker: LocationTracker, context: Context) {
            try {
                val locationManager: LocationManager = locationTracker.getLocationManager(context)
                // Removing the entry makes a second stop a no-op, because orEmpty turns the
                // missing list into an empty one.
                val listeners = synchronized(activeListeners) { activeListeners.remove(locationTracker) }.orEmpty()
                listeners.forEach { locationManager.removeUpdates(it) }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        fun checkAndRequestPermission(locationTracker: LocationTracker, context: Context) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                locationTracker.getPermissionLauncher(context)?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                startLocationUpdates(locationTracker, context)
            }
        }

        // Unlike checkAndRequestPermission, this never asks for the permission; without it,
        // nothing happens.
        fun startIfPermitted(locationTracker: LocationTracker, context: Context) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates(locationTracker, context)
            }
        }
    }
}
