/*
 * Supplies a String fragment argument on demand: each call reads the fragment's arguments Bundle,
 * follows the branch for the fixed type String::class, fetches the value with getString, and
 * returns it or defaultValue. Unlike the other argument readers, the key and default are private.
 * The default is typed Any?, so a caller can receive a non-String default. No result is stored
 * between calls.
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
import kotlin.reflect.KClass

/**
 * Reads a String fragment argument by key, falling back to the default value
 * when the arguments are missing or hold no String under that key.
 */
internal class FragmentStringArgumentLazy(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // Without an arguments Bundle the default is returned before any lookup.
        val args: Bundle = fragment.arguments ?: return defaultValue
        // Fixing the type to String::class routes the dispatch past every primitive branch to the
        // String branch below.
        val type: KClass<*> = String::class

        val value = when (type) {
            Boolean::class -> args.getBoolean(key, false)
            Byte::class -> args.getByte(key, 0)
            Char::class -> args.getChar(key, 0.toChar())
            Double::class -> args.getDouble(key, 0.0)
            Float::class -> args.getFloat(key, 0.toFloat())
            Int::class -> args.getInt(key, 0)
            Long::class -> args.getLong(key, 0L)
            Short::class -> args.getShort(key, 0)
            else -> {
                when {
                    // getString returns null both for an absent key and for a key holding another
                    // type, so a value stored with putInt(key, 5) gives null here and the call
                    // ends with defaultValue.
                    type == String::class -> args.getString(key) as? String

                    type == Bundle::class -> args.getBundle(key) as? String
                    type == BooleanArray::class -> {
                        args.getBooleanArray(key) as? String
                    }

                    type == ByteArray::class -> args.getByteArray(key) as? String
                    type == CharArray::class -> args.getCharArray(key) as? String
                    type == DoubleArray::class -> args.getDoubleArray(key) as? String
                    type == FloatArray::class -> args.getFloatArray(key) as? String
                    type == IntArray::class -> args.getIntArray(key) as? String
                    type == LongArray::class -> args.getLongArray(key) as? String
                    type == ShortArray::class -> args.getShortArray(key) as? String

                    type == Array<Any>::class -> {
                        // API 33 and above use the class-checked getSerializable overload; earlier
                        // releases use the one-argument form.
                        if (isTiramisuOrGreater()) {
                            args.getSerializable(key, Serializable::class.java) as? String
                        } else {
                            args.getSerializable(key) as? String
                        }
                    }

                    type == List::class -> {
                        if (isTiramisuOrGreater()) {
                            args.getSerializable(key, Serializable::class.java) as? String
                        } else {
                            args.getSerializable(key) as? String
                        }
                    }

                    type == MutableList::class -> {
                        if (isTiramisuOrGreater()) {
                            args.getSerializable(key, Serializable::class.java) as? String
                        } else {
                            args.getSerializable(key) as? String
                        }
                    }

                    type == ArrayList::class -> {
                        if (isTiramisuOrGreater()) {
                            args.getSerializable(key, Serializable::class.java) as? String
                        } else {
                            args.getSerializable(key) as? String
                        }
                    }

                    type == Size::class -> {
                        args.getSize(key) as? String
                    }

                    type == SizeF::class -> {
                        args.getSizeF(key) as? String
                    }

                    // String does not implement Parcelable, so this condition is false for the
                    // fixed type.
                    Parcelable::class.java.isAssignableFrom(String::class.java) -> if (isTiramisuOrGreater()) {
                        args.getParcelable(key, Parcelable::class.java) as? String
                    } else {
                        args.getParcelable<Parcelable>(key) as? String
                    }

                    else -> {
                        // Types matched by no branch are logged under the lazyArgument tag and
                        // produce null.
                        Log.e(
                            "lazyArgument",
                            "Argument of type ${type.simpleName} not accepted.",
                        )
                        null
                    }
                }
            }
        }
        // Any stored String is returned as found, whatever its length; only null falls through to
        // defaultValue.
        return (value as? String) ?: defaultValue
    }
}
