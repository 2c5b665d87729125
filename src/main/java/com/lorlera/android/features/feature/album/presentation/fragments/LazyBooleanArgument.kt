/*
 * Reads a Boolean from a fragment's arguments bundle on demand and falls back to defaultValue when
 * there is no bundle or the value read is not a Boolean. The when block is a general reader with a
 * branch per Bundle type, but its subject is fixed to Boolean::class, so the Boolean branch is the
 * one selected. A safe cast then narrows the result to Boolean before the fallback applies.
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
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

/**
 * Nothing is cached, so each invoke reads the bundle again and sees the arguments as they are at
 * that moment.
 */
internal class LazyBooleanArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?
): Function0<Any?> {

    /**
     * defaultValue is returned when the fragment has no arguments bundle or no entry for key.
     */
    override fun invoke(): Any?=
        fragment.arguments?.let { args ->
            val argument =when (Boolean::class as KClass<*>) {
                // A missing key reads as defaultValue, or false when that is not a Boolean.
                Boolean::class -> args.getBoolean(
                    key,
                    defaultValue as? Boolean ?: false
                )
                // These branches match only if the subject class changes; each reads its own type
                // and gives zero or null for an absent key.
                Byte::class -> args.getByte(
                    key,
                    0
                )
                Char::class -> args.getChar(
                    key,
                    0.toChar()
                )
                Double::class -> args.getDouble(
                    key,
                    0.0
                )
                Float::class -> args.getFloat(
                    key,
                    0f
                )
                Int::class -> args.getInt(
                    key,
                    0
                )
                Long::class -> args.getLong(
                    key,
                    0
                )
                Short::class -> args.getShort(
                    key,
                    0
                )
                String::class -> args.getString(
                    key
                )
                Bundle::class -> args.getBundle(key)
                BooleanArray::class -> args.getBooleanArray(
                    key
                )
                ByteArray::class -> args.getByteArray(
                    key
                )
                CharArray::class -> args.getCharArray(
                    key
                )
                DoubleArray::class -> args.getDoubleArray(
                    key
                )
                FloatArray::class -> args.getFloatArray(
                    key
                )
                IntArray::class -> args.getIntArray(
                    key
                )
                LongArray::class -> args.getLongArray(
                    key
                )
                ShortArray::class -> args.getShortArray(
                    key
                )
                // When isTiramisuOrGreater() is true, the class-typed getSerializable overload is
                // used, and otherwise the untyped one; both give null for an absent key.
                List::class -> (if (isTiramisuOrGreater()) args.getSerializable(
                    key,
                    Serializable::class.java
                ) else args.getSerializable(key))
                List::class -> (if (isTiramisuOrGreater()) args.getSerializable(
                    key,
                    Serializable::class.java
                ) else args.getSerializable(key))
                Array<Any>::class -> (if (isTiramisuOrGreater()) args.getSerializable(
                    key,
                    Serializable::class.java
                ) else args.getSerializable(key))
                ArrayList::class -> (if (isTiramisuOrGreater()) args.getSerializable(
                    key,
                    Serializable::class.java
                ) else args.getSerializable(key))
                Size::class -> args.getSize(key)
                SizeF::class -> args.getSizeF(key)
                else -> {
                    /**
                     * Boolean's object type java.lang.Boolean is not Parcelable, so for this
                     * subject the check is false and the logging branch would run.
                     */
                    if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
                        if (isTiramisuOrGreater())
                            args.getParcelable(
                                key,
                                Parcelable::class.java)
                        else
                            args.getParcelable(
                                key)
                    } else {
                        // The null returned here fails the Boolean cast below and so becomes
                        // defaultValue.
                        Log.e("lazyArgument","Argument of type ${Boolean::class.simpleName} not accepted.")
                        null
                    }
                }
            } as? Boolean ?: defaultValue
            // Example: if key holds the String "yes", getBoolean falls back to its default, so
            // with defaultValue true the result is true.
            argument
        }?:defaultValue
}
