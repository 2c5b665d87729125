/*
 * Requests groups of runtime permissions through activity-result contracts and sends each outcome
 * to a granted, denied or permanently denied callback. Implementers build ContractData entries
 * keyed by a Tag with getContractData. They pass those entries through preparePermissionsContract
 * to attach a RequestMultiplePermissions launcher to each, then expose the list as
 * permissionContracts. checkPermissions looks up an entry by tag and either reports it as already
 * granted or launches its contract. Permanent denial is inferred when a permission is refused and
 * no rationale is to be shown.
 */
package com.bravatec.android.lib.android.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.classes.Simple
import com.bravatec.android.lib.android.classes.SnackBarParams
import com.bravatec.android.lib.android.classes.WithAction
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.observeActivityResult

interface PermissionsManager {

    val permissionContracts: List<ContractData>

    /**
     * Returns true only if every permission is granted and stops at the first missing one. An
     * empty array yields true.
     */
    fun Context.checkPermission(permissions: Array<String>): Boolean {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    /**
     * Uses the first entry with an equal tag, and an unknown tag does nothing. If that entry's
     * contract is still null, nothing is launched.
     */
    fun Context.checkPermissions(tag: Tag) {
        permissionContracts.find { it.tag == tag }?.let { contract ->
            if (checkPermission(contract.permissions)) {
                contract.isGrantedCallback?.invoke()
            } else {
                contract.contract?.launch(contract.permissions)
            }
        }
    }

    /**
     * Null when the caller is neither a ComponentActivity nor a Fragment.
     */
    fun ActivityResultCaller.checkRationale(permission: Array<String>) = when (this) {
        is AppCompatActivity -> { permission.any { shouldShowRequestPermissionRationale(it) } }
        is ComponentActivity -> { permission.any { shouldShowRequestPermissionRationale(it) } }
        is Fragment -> { permission.any { shouldShowRequestPermissionRationale(it) } }
        else -> null
    }

    /**
     * The permanent-denied callback first forwards the snack bar text to the simple or action
     * handler that matches its type, then calls isPermanentDeniedCallback. With no snackBarParams,
     * only the latter runs.
     */
    fun Tag.getContractData(
        vararg permissions: String,
        isPermanentDeniedCallback: (() -> Unit)? = null,
        deniedCallback: (() -> Unit)? = null,
        snackBarParams: SnackBarParams? = null,
        grantedCallback: (() -> Unit)? = null,
        isSimpleAction: ((Int) -> Unit)? = null,
        isComplexAction: ((Int) -> Unit)? = null
    ) = ContractData(
        tag = this,
        isGrantedCallback = grantedCallback,
        isDeniedCallback = deniedCallback,
        isPermanentDeniedCallback = {
            snackBarParams?.let {
                when (snackBarParams) {
                    is Simple -> isSimpleAction?.invoke(snackBarParams.text)
                    is WithAction -> isComplexAction?.invoke(snackBarParams.text)
                }
            }
            isPermanentDeniedCallback?.invoke()
        },
        permissions = arrayOf(*permissions)
    )

    /**
     * Sets each entry's contract in place and returns the same list, with map used only for its
     * side effects. A Fragment caller is tried first. If the caller is neither a Fragment nor a
     * ComponentActivity, contract becomes null.
     */
    fun ActivityResultCaller.preparePermissionsContract(list: List<ContractData>): List<ContractData> {
        list.map { contractData ->
            contractData.contract =
                (this as? Fragment)?.observeActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    when {
                        // An empty result is checked before all(), which would be true for it, so
                        // an empty result counts as a plain denial rather than a grant.
                        result.isEmpty() -> contractData.isDeniedCallback?.invoke()
                        result.values.all { it } -> contractData.isGrantedCallback?.invoke()
                        else -> {
                            // For example, with one of two permissions refused and no rationale to
                            // show, isPermanentDeniedCallback runs. A null from checkRationale
                            // invokes nothing.
                            checkRationale(contractData.permissions)?.let { shouldShowRationale ->
                                if (shouldShowRationale) {
                                    contractData.isDeniedCallback?.invoke()
                                } else {
                                    contractData.isPermanentDeniedCallback?.invoke()
                                }
                            }
                        }
                    }
                } ?: (this as? ComponentActivity)?.observeActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    when {
                        result.isEmpty() -> contractData.isDeniedCallback?.invoke()
                        result.values.all { it } -> contractData.isGrantedCallback?.invoke()
                        else -> {
                            checkRationale(contractData.permissions)?.let { shouldShowRationale ->
                                if (shouldShowRationale) {
                                    contractData.isDeniedCallback?.invoke()
                                } else {
                                    contractData.isPermanentDeniedCallback?.invoke()
                                }
                            }
                        }
                    }
                }
        }
        return list
    }

    open class Tag

    companion object {
        /**
         * The single permission is chosen once, on first access, from the platform version check.
         */
        val storagePermissionCompat: Array<out String> by lazy {
            arrayOf(
                if (isTiramisuOrGreater()) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
            )
        }

        val readContactsPermission by lazy {
            arrayOf(
                Manifest.permission.READ_CONTACTS
            )
        }
    }
}
