/*
 * Supplies a List fragment argument on demand: each call reads the fragment's arguments Bundle,
 * follows the branch for the fixed type List::class, fetches the value through getSerializable,
 * and keeps it only if it is a List. T is erased at runtime, so the casts to T inside the dispatch
 * check nothing, and the real filtering is the List check at the end. Missing arguments, a missing
 * key or a non-List value all lead to defaultValue.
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
 * Reads a List fragment argument by key, falling back to the default value
 * when the arguments are missing or hold no List under that key.
 */
@Suppress("UNCHECKED_CAST")
internal class FragmentListArgumentLazy<out T : Any>(
    private val fragment: Fragment,
    val key: String,
    val defaultValue: T?,
) : Function0<T?> {
    override operator fun invoke(): T? {
        // No arguments Bundle means the default is returned without entering the type dispatch.
        val args = fragment.arguments ?: return defaultValue
        val type: KClass<*> = List::class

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
                    // Each as? T here is unchecked because T is erased, so the value passes
                    // through unchanged or as null.
                    type == String::class -> args.getString(key) as? T

                    type == Bundle::class -> args.getBundle(key) as? T
                    type == BooleanArray::class -> args.getBooleanArray(key) as? T
                    type == ByteArray::class -> args.getByteArray(key) as? T
                    type == CharArray::class -> args.getCharArray(key) as? T
                    type == DoubleArray::class -> args.getDoubleArray(key) as? T
                    type == FloatArray::class -> args.getFloatArray(key) as? T
                    type == IntArray::class -> args.getIntArray(key) as? T
                    type == LongArray::class -> args.getLongArray(key) as? T
                    type == ShortArray::class -> args.getShortArray(key) as? T

                    type == Array<Any>::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(key, Serializable::class.java) as? T
                    } else {
                        args.getSerializable(key) as? T
                    }

                    // This is the branch taken for the fixed type; lists travel as Serializable,
                    // so an ArrayList stored with putSerializable comes back as is. API 33 and
                    // above use the class-checked overload, and older releases use the
                    // one-argument form.
                    type == List::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(key, Serializable::class.java) as? T
                    } else {
                        args.getSerializable(key) as? T
                    }

                    type == MutableList::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(key, Serializable::class.java) as? T
                    } else {
                        args.getSerializable(
                            key,
                        ) as? T
                    }

                    type == ArrayList::class -> if (isTiramisuOrGreater()) {
                        args.getSerializable(
                            key,
                            Serializable::class.java,
                        ) as? T
                    } else {
                        args.getSerializable(key) as? T
                    }

                    type == Size::class -> args.getSize(key) as? T

                    type == SizeF::class -> args.getSizeF(key) as? T

                    Parcelable::class.java.isAssignableFrom(List::class.java) -> if (isTiramisuOrGreater()) {
                        args.getParcelable(key, Parcelable::class.java) as? T
                    } else {
                        args.getParcelable<Parcelable>(key) as? T
                    }

                    else -> {
                        Log.e("lazyArgument", "Argument of type ${type.simpleName} not accepted.")
                        null
                    }
                }
            }
        }
        // The safe cast to List<*> is the only runtime check: a String stored under the key is
        // Serializable and so comes back from getSerializable, but it fails this cast and yields
        // defaultValue. The following cast to T? is unchecked, so element types are not verified.
        return (value as? List<*> as T?) ?: defaultValue
    }
}
