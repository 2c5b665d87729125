/*
 * Shows the image named by the "image_uri" extra under an oval crop overlay fixed at a 1:1 ratio,
 * and returns the crop to the caller. onCreate inflates the binding and sets it as content, then
 * calls prepareUI. binding is assigned only after prepareUI runs, so prepareUI reaches the views
 * through its receiver and not through the field. Save stores the cropped bitmap with
 * saveBitmapToGallery and finishes with RESULT_OK; cancel finishes with RESULT_CANCELED.
 */
package com.lorlera.android.core.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.helpers.saveBitmapToGallery
import databinding.ActivityCropImageBinding
import com.canhub.cropper.CropImageView
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CropImageActivity : AppCompatActivity() {

    lateinit var binding: ActivityCropImageBinding

    fun ActivityCropImageBinding.prepareUI() {

        cropImage.apply {
            val uri = Uri.parse(intent.extras?.getString("image_uri"))
            setImageUriAsync(uri)
            cropShape = CropImageView.CropShape.OVAL
            setAspectRatio(1, 1)
            isAutoZoomEnabled = true
            setCenterMoveEnabled(true)
            isShowCropOverlay = true
        }

        saveButton.setSafeOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                val result = Intent()
                cropImage.apply {
                    // The crop is taken at the view's measured size. If no bitmap comes back, the
                    // activity still finishes with RESULT_OK, but the intent carries no
                    // "result_uri".
                    getCroppedImage(
                        measuredWidth,
                        measuredHeight
                    )?.let { image ->
                        val previewUri =
                            image.saveBitmapToGallery(this@CropImageActivity).toString()
                        result.putExtra("result_uri", previewUri)
                    }
                }
                setResult(RESULT_OK, result)
                finish()
            }
        }
        cancelButton.setSafeOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCropImageBinding.inflate(layoutInflater).apply {
            setContentView(root)
            prepareUI()
            binding = this
        }
    }

}
