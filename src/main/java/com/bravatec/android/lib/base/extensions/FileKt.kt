/*
 * File helpers for background deletion, renaming that keeps the extension, and reading the last
 * path segment.
 */
package com.bravatec.android.lib.base.extensions

import java.io.File

private const val EXTENSION_SEPARATOR = '.'

fun File.deleteFile() {

    val file = this
    if (file.exists()) {
        // Deletion runs on a new thread, so the call returns before anything is removed, and
        // errors are only printed.
        Thread {
            try {
                if (file.isDirectory) {
                    if (file.list()?.isNotEmpty() == true) {
                        file.list()?.forEach { name ->
                            File(file, name).deleteRecursively()
                        }
                    }
                    // The directory is listed again so that it is deleted only if emptying it
                    // succeeded.
                    file.list()?.let {
                        if (it.isEmpty()) {
                            file.delete()
                        }
                    }
                } else {
                    file.delete()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }.start()
    }
}

fun File.rename(newName: String): File {
    // The old extension is kept: renaming a.txt to "b" gives b.txt, and a file without an
    // extension ends up with a trailing dot.
    val newFile = File(parent, "$newName$EXTENSION_SEPARATOR${this.extension}")
    this.renameTo(newFile)
    return newFile
}

/**
 * Splits only on "/", so the whole path is returned when it contains no slash.
 */
val File.fileName: String get() = path.substring(path.lastIndexOf("/") + 1)
