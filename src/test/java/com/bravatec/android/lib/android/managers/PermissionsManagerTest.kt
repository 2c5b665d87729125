/*
 * Declares a test activity that registers one read-contacts contract in onCreate, with callbacks
 * that append to events. The activity is then checked through Robolectric's shadow activity. The
 * contracts must exist before checkPermissions runs, so the activity is built with setup first. A
 * denial without rationale shows the snackbar and then calls the permanently denied callback.
 * After the permission is granted, a second check calls the granted callback.
 */
package com.bravatec.android.lib.android.managers

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.classes.Simple
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionsManagerTest {
    class ContactsActivity : AppCompatActivity(), PermissionsManager {
        /**
         * The tag links checkPermissions to the contract data created with it.
         */
        val tag = PermissionsManager.Tag()
        val events = mutableListOf<String>()
        override lateinit var permissionContracts: List<ContractData>

        override fun onCreate(savedInstanceState: Bundle?) {
            // An AppCompat theme is set before super.onCreate, because AppCompatActivity requires
            // one.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
            // Built in onCreate, so the contracts exist before any checkPermissions call.
            permissionContracts = preparePermissionsContract(
                listOf(
                    tag.getContractData(
                        *PermissionsManager.readContactsPermission,
                        grantedCallback = { events.add("granted") },
                        deniedCallback = { events.add("denied") },
                        isPermanentDeniedCallback = { events.add("permanently denied") },
                        snackBarParams = Simple(1),
                        isSimpleAction = { events.add("snackbar $it") }
                    )
                )
            )
        }
    }

    @Test
    fun deniedWithoutRationaleIsPermanentThenGrantedRunsGrantedCallback() {
        val activity = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()

        with(activity) { checkPermissions(tag) }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
        // Robolectric records the request but never answers it, so the denial is fed back by hand.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertEquals(listOf("snackbar 1", "permanently denied"), activity.events)

        // Once the permission is granted, checkPermissions goes straight to the granted callback.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        with(activity) { checkPermissions(tag) }
        assertEquals("granted", activity.events.last())
    }
}
