package com.bravatec.android.lib.android.extensions

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers an activity-for-result launcher: [onResultOk] gets RESULT_OK results, [onResultCustom]
 * every other result code. Must be called before the caller is started.
 */
fun ActivityResultCaller.observeActivityResult(
    onResultOk: (ActivityResult) -> Unit = {},
    onResultCustom: ((ActivityResult) -> Unit)? = null
): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) onResultOk(result) else onResultCustom?.invoke(result)
    }

/** Registers a launcher for [contract] whose output goes to [callback]. */
fun <I, O> ActivityResultCaller.observeActivityResult(
    contract: ActivityResultContract<I, O>,
    callback: (O) -> Unit
): ActivityResultLauncher<I> = registerForActivityResult(contract) { callback(it) }
