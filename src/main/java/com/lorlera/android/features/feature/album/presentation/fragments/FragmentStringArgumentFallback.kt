/*
 * Builds a lambda that reads a String argument from a fragment when it is called, returning a
 * supplied default when none is present. Nothing is read when the lambda is built. Each call
 * re-reads the fragment's arguments Bundle, dispatches on String::class to getString, and replaces
 * any null result with the default.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import androidx.fragment.app.Fragment
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import java.io.Serializable

/**
 * The lambda captures the fragment, so calling it after the fragment's arguments change returns
 * the new value.
 */
internal fun fragmentStringArgumentFallback(fragment: Fragment, key: String, defaultValue: String): () -> String = {
    val value = fragment.arguments?.run {
        // Because the subject is fixed at String::class, the result comes from getString(key),
        // which is null for a missing key or for one holding another type.
        when (String::class) {
            Boolean::class -> getBoolean(key, false)
            Byte::class -> getByte(key, 0.toByte())
            Char::class -> getChar(key, '\u0000')
            Double::class -> getDouble(key, 0.0)
            Float::class -> getFloat(key, 0f)
            Int::class -> getInt(key, 0)
            Long::class -> getLong(key, 0L)
            Short::class -> getShort(key, 0.toShort())
            String::class -> getString(key)
            Bundle::class -> getBundle(key)
            BooleanArray::class -> getBooleanArray(key)
            ByteArray::class -> getByteArray(key)
            CharArray::class -> getCharArray(key)
            DoubleArray::class -> getDoubleArray(key)
            FloatArray::class -> getFloatArray(key)
            IntArray::class -> getIntArray(key)
            LongArray::class -> getLongArray(key)
            ShortArray::class -> getShortArray(key)
            List::class -> if (isTiramisuOrGreater()) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }
            List::class -> if (isTiramisuOrGreater()) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }
            Array<Any>::class -> if (isTiramisuOrGreater()) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }
            ArrayList::class -> if (isTiramisuOrGreater()) {
                getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(key)
            }
            Size::class -> getSize(key)
            SizeF::class -> getSizeF(key)
            else -> when {
                Parcelable::class.java.isAssignableFrom(String::class.java) -> if (isTiramisuOrGreater()) {
                    getParcelable(key, Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable(key)
                }
                else -> Log.e("lazyArgument", "Argument of type ${String::class.simpleName} not accepted.").let { null }
            }
        }
    } as? String
    value ?: run { defaultValue }
}
