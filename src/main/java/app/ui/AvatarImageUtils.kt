/*
 * Decodes an image picked by the user and scales it to fit a maximum box, keeping its aspect
 * ratio. It then writes the result as a JPEG into the uploads cache directory and returns that
 * file for upload. selectedFileUri supplies both the pixels and the source path handed to
 * copyImageToFile.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.bravatec.android.lib.android.classes.copyImageToFile
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import com.bravatec.android.lib.android.classes.toUploadsCacheFile
import com.bravatec.android.lib.android.extensions.getPath
import java.io.File

fun Uri.createResizedAvatarFile(
    context: Context,
    selectedFileUri: Uri,
    maxWidth: Float,
    maxHeight: Float
): File {
    // ImageDecoder exists only from API 28 (P), so older devices use the MediaStore call instead.
    val originalBitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        MediaStore.Images.Media.getBitmap(context.contentResolver, selectedFileUri)
    } else {
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, selectedFileUri))
    }
    val matrix = Matrix()
    val rectF = RectF(0f, 0f, originalBitmap.width.toFloat(), originalBitmap.height.toFloat())
    val rectF2 = RectF(0f, 0f, maxWidth, maxHeight)
    // CENTER keeps the aspect ratio and also enlarges small images: 4000x3000 into 512x512 scales
    // by 0.128 to 512x384, and 100x100 becomes 512x512; createBitmap keeps only the scaled size,
    // not the centring offset.
    matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER)
    val scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
    // Prefers a copy in the uploads cache and falls back to the path resolved from the Uri.
    val imagePath = selectedFileUri.toUploadsCacheFile(context)?.path
        ?: selectedFileUri.getPath(context)
    // The millisecond timestamp gives each call its own file name.
    val fileToUpload = File(getUploadsCacheDir(context), "avatar-${System.currentTimeMillis()}.jpg")
    copyImageToFile(scaledBitmap, imagePath, fileToUpload, 90, false)
    return fileToUpload
}
