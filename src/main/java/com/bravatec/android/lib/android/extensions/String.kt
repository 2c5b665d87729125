package com.bravatec.android.lib.android.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import android.webkit.MimeTypeMap

import androidx.annotation.RequiresApi

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

public fun String.fromHtml(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }.toString()

/**
 * Capitalizes the first letter of every whitespace-separated word.
 */
internal val String.capitalize: String
    get() {
        // Capitalization uses only the first letter after whitespace or the start of the string,
        // so "1st (ok)" becomes "1St (Ok)".
        if (isEmpty()) return this

        var capitalizeNext = true
        return toCharArray().joinToString(separator = "") { char ->
            if (capitalizeNext && char.isLetter()) {
                capitalizeNext = false
                char.uppercaseChar().toString()
            } else {
                if (char.isWhitespace()) capitalizeNext = true
                char.toString()
            }
        }
    }

/**
 * Creates a QR code bitmap of [size]x[size] pixels for this string, or null if it can't be encoded.
 */
public fun String.createQrBitmap(size: Int): Bitmap? = try {
    // A margin of 0 removes the quiet zone around the code.
    val map = mapOf(EncodeHintType.MARGIN to 0)
    // When the code needs more modules than size allows, the matrix is bigger than size x size.
    // Empty content throws IllegalArgumentException, which is turned into null.
    val matrix = QRCodeWriter().encode(this, BarcodeFormat.QR_CODE, size, size, map)
    createBitmap(matrix)
} catch (e: IllegalArgumentException) {
    null
} catch (e: WriterException) {
    null
}

private fun createBitmap(matrix: BitMatrix): Bitmap {
    val width = matrix.width
    val height = matrix.height
    val pixels = IntArray(width * height)
    for (y in 0 until height) {
        for (x in 0 until width) {
            // Pixels are stored row by row, so with width 100 the pixel (3, 2) is at index 203.
            pixels[y * width + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
        }
    }

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap
}

/**
 * Gets the mime type from the filename, even when has query.
 */
public fun String?.getMimeFromFileName(): String? {
    val mimeTypeMap = MimeTypeMap.getSingleton()
    // The query and fragment are dropped before the extension is taken. An unknown extension gives
    // null.
    val extension = MimeTypeMap.getFileExtensionFromUrl(this)
    return mimeTypeMap.getMimeTypeFromExtension(extension)
}

/**
 * Identifies whether the string is a valid URL or not.
 */
public fun String.isValidUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()

/**
 * Identifies whether the string is a remote SVG url or not. It cannot have
 * a query in order to get a valid response.
 */
public fun String.isRemoteSvg(): Boolean = this.isValidUrl() && this.endsWith(".svg")

/**
 * Query the parameters [parameterName] from a URL [String].
 */
public fun String.queryParameters(parameterName: String): List<String> = try {
    // Opaque URIs such as "mailto:x" throw here and give an empty list.
    Uri.parse(this).getQueryParameters(parameterName)
} catch (e: Throwable) {
    emptyList()
}

/**
 * Query the parameters [parameterName] from a URL [String] and converts it into a [Set].
 */
public fun String.queryParametersSet(parameterName: String): Set<String> = this.queryParameters(parameterName).toSet()

public fun String.removeDecimals(locale: Locale): String {
    val formatter = NumberFormat.getInstance(locale)

    var newPrice: String? = null
    if (formatter is DecimalFormat) {
        formatter.applyPattern("#,###")
        // The receiver must parse as a Double. With Locale.US, "1234.56" gives "1,235" because the
        // pattern rounds away the decimals.
        newPrice = formatter.format(toDouble())
    }
    return newPrice ?: this
}

public fun String.toHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }

/**
 * Converts a String to a Date with time zone
 */
@RequiresApi(Build.VERSION_CODES.O)
@Suppress("TooGenericExceptionCaught", "SwallowedException")
public fun String.toDateWithTimeZone(
    format: String,
    inputTimeZone: String = "UTC",
    outputTimeZone: String
): Date? {
    // Any failure, including a pattern without time fields, gives null.
    return try {
        val formatter = DateTimeFormatter.ofPattern(format)
        val date = LocalDateTime.parse(this, formatter)
        val input = ZonedDateTime.of(date, ZoneId.of(inputTimeZone))
        val output = input.withZoneSameInstant(ZoneId.of(outputTimeZone))
        // The text converted to outputTimeZone is parsed again in the device's default zone. The
        // Date therefore holds that wall-clock time read in the default zone, not the original
        // instant.
        SimpleDateFormat(format).parse(output.format(formatter))
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

public fun String.download(context: Context?, callback: (File?) -> Unit) {
    // submit().get() blocks, so the work runs on a new thread. The callback is called on that
    // thread, with null on any failure or an invalid context.
    val thread = Thread {
        try {
            context?.takeIf { context.isValid() }?.let {
                val file = Glide.with(it).asFile().load(this).submit().get()
                callback(file)
            } ?: callback(null)
        } catch (e: Throwable) {
            e.printStackTrace()
            callback(null)
        }
    }

    thread.start()
}

public fun getResourceName(resourceName: String?): String {
    var name: String = ""
    runCatching {
        // The extensions are removed wherever they appear, and "-" becomes "_". For example,
        // "my-icon.png" gives "my_icon" and null gives "".
        name = resourceName
            ?.replace(".png", "")
            ?.replace(".jpg", "")
            ?.replace(".jpeg", "")
            ?.replace("-", "_")
            ?: ""
    }.onFailure { it.printStackTrace() }
    return name
}

/**
 * Copies the file on the given file path to the Downloads folder, inside [folderName] when given.
 *
 * On success [onSuccess] receives the absolute path of the copied file, otherwise [onError] is called.
 */
public fun String.copyToDownloadFolder(
    folderName: String? = null,
    onSuccess: (String) -> Unit,
    onError: () -> Unit
) {
    runCatching {
        val currentFile = File(this)
        val downloadFolder = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).toString() + if (folderName.isNullOrEmpty()) "" else "/$folderName"
        val newFile = File(downloadFolder, currentFile.name)
        // Missing parent folders are created and an existing file is overwritten. If onSuccess
        // throws, onError is also called.
        currentFile.copyTo(newFile, true)
        onSuccess(newFile.absolutePath)
    }.onFailure {
        onError()
    }
}
