/*
 * Bundles one permission request: its tag, the permissions array, optional granted, denied and
 * permanently-denied callbacks, and a launcher slot that stays null until assigned.
 */
package com.bravatec.android.lib.android.classes

import androidx.activity.result.ActivityResultLauncher

import com.bravatec.android.lib.android.managers.PermissionsManager

class ContractData(
    val tag: PermissionsManager.Tag,
    val isGrantedCallback: (() -> Unit)? = null,
    val isDeniedCallback: (() -> Unit)? = null,
    val isPermanentDeniedCallback: (() -> Unit)? = null,
    val permissions: Array<String>,
    var contract: ActivityResultLauncher<Array<String>>? = null
)
