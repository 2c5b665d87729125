package com.lorlera.android.libs.lib_scanner

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityScannerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.managers.PermissionsManager
import features.scanner.ScannerViewModel
import features.scanner.TorchStateProvider
import settings.openAppSettings
import torch.TorchState

/**
 * Activity for scanning codes.
 *
 * Handles camera permissions and provides a scanner view to scan codes.
 *
 * When constructing an Intent to navigate towards this Activity,
 * make sure to pass a `String` with id `descriptiveText`. The view
 * will show this text to the user with the instructions.
 *
 * The scanned value is returned as a `String` extra with id `scannedValue`.
 */
class ScannerActivity(

) : AppCompatActivity(), PermissionsManager {
    /**
     * Created lazily on first access; its parameters read viewBinding, so that access must follow
     * the assignment in onCreate or lateinit throws.
     */
    private val viewModel: TorchStateProvider by viewModel<ScannerViewModel>(
        parameters = {
            parametersOf(
                viewBinding.previewView.surfaceProvider,
                ::onValueScanned
            )
        }
    )

    private val cameraPermission = PermissionsManager.Tag()

    override val permissionContracts =
        preparePermissionsContract(
            listOf(
                ContractData(
                    cameraPermission,
                    // permission granted: start the camera
                    {
                        viewModel.bindCamera(this)
                    },
                    // permission denied
                    {
                        this.finish()
                    },
                    // permission must be granted from the app settings
                    {
                        openAppSettings(this)
                    },
                    arrayOf(
                        Manifest.permission.CAMERA
                    )
                )
            )
        )

    private lateinit var viewBinding: ActivityScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay before observeState, which is the first viewModel access.
        viewBinding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        observeState(viewModel)
        bindViews(viewBinding)

    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen returns to the foreground, so the check repeats after the user
        // comes back from app settings.
        checkPermissions(cameraPermission)
    }

    /**
     * Only path that sets RESULT_OK; closing or denying permission finishes without a result, so
     * the caller receives RESULT_CANCELED.
     */
    private fun onValueScanned(
        result: String,
    ) {
        val data = Intent()
        data.putExtra(RETURN_VALUE_NAME, result)
        // Activity finished ok, return the data
        setResult(RESULT_OK, data)
        // close the screen immediately
        finish()
    }

    /**
     * Sets up the view bindings between the view and the ViewModel.
     */
    private fun bindViews(
        binding: ActivityScannerBinding,
    ) = with(binding) {
        closeButton.setOnClickListener { finish() }
        flashButton.setOnClickListener { viewModel.toggleTorch() }
        // Null when the caller omits descriptiveText, leaving the label empty.
        descriptionText.text = intent.getStringExtra(DESCRIPTIVE_TEXT)
    }

    private fun observeState(
        viewModel: TorchStateProvider,
    ) {
        viewModel.torchState.observe(this) { torchState ->
            // Change enable flag and image resource based on most recent value of
            // torch's state
            with(viewBinding.flashButton) {
                // Disabled only when no torch exists; the circle shape marks ON, any other state
                // shows the rounded one.
                isEnabled = torchState != TorchState.NOT_AVAILABLE
                setImageResource(
                    R.drawable.shape_circle.takeIf { torchState == TorchState.ON }
                        ?: R.drawable.shape_rounded
                )
            }
        }
    }

    private companion object {
        /**
         * Intent extra keys that callers must use verbatim.
         */
        const val RETURN_VALUE_NAME = "scannedValue"
        const val DESCRIPTIVE_TEXT = "descriptiveText"
    }
}
