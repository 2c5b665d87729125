/*
 * Supplies a Boolean fragment argument on demand: each call reads the fragment's arguments Bundle
 * at that moment, picks a Bundle getter by a type fixed to Boolean::class, and casts the result to
 * Boolean. Because it implements Function0, it can be passed wherever a no-argument producer is
 * expected. Nothing is cached, so every call reads the Bundle again. The default value is typed
 * Any?, so the result is not always a Boolean.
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
 * Reads a Boolean fragment argument by key, falling back to the default value
 * when the arguments are missing or hold no Boolean under that key.
 */
@Suppress("UNCHECKED_CAST")
internal class FragmentBooleanArgumentLazy(
    private val fragment: Fragment,
    val key: String,
    val defaultValue: Any?,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // With no arguments Bundle at all, the default is returned untouched, whatever its type.
        val args = fragment.arguments ?: return defaultValue
        // The dispatch below compares against this fixed class, so the Boolean getter branch is
        // the one taken.
        val type: KClass<*> = Boolean::class

        val value = when (type) {
            // getBoolean returns its fallback false when the key is absent or holds another type,
            // so this branch yields a non-null false rather than null; for example, an empty
            // Bundle gives false, not defaultValue.
            Boolean::class -> args.getBoolean(key, false)
            Byte::class -> args.getByte(key, 0)
            Char::class -> args.getChar(key, 0.toChar())
            Double::class -> args.getDouble(key, 0.0)
            Float::class -> args.getFloat(key, 0.toFloat())
            Int::class -> args.getInt(key, 0)
            Long::class -> args.getLong(key, 0L)
            Short::class -> args.getShort(key, 0)
            else -> {
                // Object-typed getters here return null for a missing key, and casting a
                // non-Boolean result with as? also gives null.
                when {
                    type == String::class -> args.getString(key) as? Boolean

                    type == Bundle::class -> args.getBundle(key) as? Boolean
                    type == BooleanArray::class -> args.getBooleanArray(key) as? Boolean
                    type == ByteArray::class -> args.getByteArray(key) as? Boolean
                    type == CharArray::class -> args.getCharArray(key) as? Boolean
                    type == DoubleArray::class -> args.getDoubleArray(key) as? Boolean
                    type == FloatArray::class -> args.getFloatArray(key) as? Boolean
                    type == IntArray::class -> args.getIntArray(key) as? Boolean
                    type == LongArray::class -> args.getLongArray(key) as? Boolean
                    type == ShortArray::class -> args.getShortArray(key) as? Boolean

                    type == Array<Any>::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(key, Serializable::class.java) as? Boolean
                    } else {
                        args.getSerializable(key) as? Boolean
                    }

                    type == List::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(key, Serializable::class.java) as? Boolean
                    } else {
                        args.getSerializable(key) as? Boolean
                    }

                    type == MutableList::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(key, Serializable::class.java) as? Boolean
                    } else {
                        args.getSerializable(
                            key,
                        ) as? Boolean
                    }

                    type == ArrayList::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(
                            key,
                            Serializable::class.java,
                        ) as? Boolean
                    } else {
                        args.getSerializable(key) as? Boolean
                    }

                    type == Size::class -> args.getSize(key) as? Boolean

                    type == SizeF::class -> args.getSizeF(key) as? Boolean

                    // Boolean does not implement Parcelable, so this condition is false for the
                    // fixed type.
                    Parcelable::class.java.isAssignableFrom(Boolean::class.java) -> if (isTiramisuOrGreater()) {
                        args.getParcelable(key, Parcelable::class.java) as? Boolean
                    } else {
                        args.getParcelable<Parcelable>(key) as? Boolean
                    }

                    else -> {
                        // Unmatched types are logged under the lazyArgument tag and yield null,
                        // which sends the call to defaultValue.
                        Log.e("lazyArgument", "Argument of type ${type.simpleName} not accepted.")
                        null
                    }
                }
            }
        }
        // Only a real Boolean survives the safe cast, so a stored true gives true while null gives
        // defaultValue.
        return (value as? Boolean) ?: defaultValue
    }
}
