/*
 * Reads an AlbumContainerEvents.ScreenOrigin from a fragment's arguments bundle on demand and
 * returns defaultValue when there is no bundle or the value read is not a ScreenOrigin. It uses
 * the same per-type reader as the Boolean argument reader, with the subject fixed to
 * ScreenOrigin's class, so the branch taken depends only on what ScreenOrigin is. The final safe
 * cast decides between the value read and defaultValue.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import androidx.fragment.app.Fragment
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import java.io.Serializable
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

/**
 * No result is cached, so every invoke repeats the bundle lookup.
 */
internal class LazyContainerEventsArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Any?
): Function0<Any?> {

    /**
     * A missing key gives false or zero in the primitive branches, and any such value fails the
     * ScreenOrigin cast and becomes defaultValue.
     */
    override fun invoke(): Any?=
        fragment.arguments?.let { args ->
            val argument =when (AlbumContainerEvents.ScreenOrigin::class as KClass<*>) {
                Boolean::class -> args.getBoolean(
                    key,
                    false
                )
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
                // These branches use the class-typed overload when isTiramisuOrGreater() is true
                // and the untyped one otherwise.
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
                     * ScreenOrigin matches none of the class literals above, so the lookup arrives
                     * here and reads a Parcelable only if ScreenOrigin's Java class implements
                     * Parcelable.
                     */
                    if (Parcelable::class.java.isAssignableFrom(AlbumContainerEvents.ScreenOrigin::class.java)) {
                        // Example: a ScreenOrigin stored under key is returned and kept by the
                        // cast, while a Parcelable of another type fails the cast and yields
                        // defaultValue.
                        if (isTiramisuOrGreater())
                            args.getParcelable(
                                key,
                                Parcelable::class.java)
                        else
                            args.getParcelable(
                                key)
                    } else {
                        // If ScreenOrigin is not Parcelable, the bundle is not read at all: an
                        // error is logged and the null result becomes defaultValue.
                        Log.e("lazyArgument","Argument of type ${AlbumContainerEvents.ScreenOrigin::class.simpleName} not accepted.")
                        null
                    }
                }
            } as? AlbumContainerEvents.ScreenOrigin ?: defaultValue
            // The trailing elvis covers only a fragment whose arguments bundle is null.
            argument
        }?:defaultValue
}
