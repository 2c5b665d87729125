/*
 * Shows one text string passed through the fragment's argument bundle: newInstance stores it under
 * a private key, the lazy description property reads it back on first use, and onViewCreated
 * writes it into the layout's text view. The binding exists from onCreateView until onDestroy, and
 * every use goes through a safe call, so updates outside that span are skipped.
 */
package accesscode.ui

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import app.databinding.DescriptionBinding
import java.io.Serializable
import java.util.ArrayList
import kotlin.reflect.KClass

class DescriptionFragment : Fragment() {

    private var binding: DescriptionBinding? = null

    // Typed argument lookup; only the String branch matches for this property.
    private val description: String by lazy {
        // Evaluated once and cached; a fragment built without arguments, not through newInstance,
        // gets an empty description.
        val args = arguments ?: return@lazy ""
        val type: KClass<*> = String::class
        val value: Any? = when (type) {
            Boolean::class -> args.getBoolean(DESCRIPTION, false)
            Byte::class -> args.getByte(DESCRIPTION, 0)
            Char::class -> args.getChar(DESCRIPTION, '\u0000')
            Double::class -> args.getDouble(DESCRIPTION, 0.0)
            Float::class -> args.getFloat(DESCRIPTION, 0f)
            Int::class -> args.getInt(DESCRIPTION, 0)
            Long::class -> args.getLong(DESCRIPTION, 0L)
            Short::class -> args.getShort(DESCRIPTION, 0)
            // getString returns null when the key is missing, and the cast after the when turns
            // that null into an empty string.
            String::class -> args.getString(DESCRIPTION)
            Bundle::class -> args.getBundle(DESCRIPTION)
            BooleanArray::class -> args.getBooleanArray(DESCRIPTION)
            ByteArray::class -> args.getByteArray(DESCRIPTION)
            CharArray::class -> args.getCharArray(DESCRIPTION)
            DoubleArray::class -> args.getDoubleArray(DESCRIPTION)
            FloatArray::class -> args.getFloatArray(DESCRIPTION)
            IntArray::class -> args.getIntArray(DESCRIPTION)
            LongArray::class -> args.getLongArray(DESCRIPTION)
            ShortArray::class -> args.getShortArray(DESCRIPTION)
            List::class -> if (isTiramisuOrGreater()) {
                args.getSerializable(DESCRIPTION, Serializable::class.java)
            } else {
                args.getSerializable(DESCRIPTION)
            }
            MutableList::class -> if (isTiramisuOrGreater()) {
                args.getSerializable(DESCRIPTION, Serializable::class.java)
            } else {
                args.getSerializable(DESCRIPTION)
            }
            Array<Any>::class -> if (isTiramisuOrGreater()) {
                args.getSerializable(DESCRIPTION, Serializable::class.java)
            } else {
                args.getSerializable(DESCRIPTION)
            }
            ArrayList::class -> if (isTiramisuOrGreater()) {
                args.getSerializable(DESCRIPTION, Serializable::class.java)
            } else {
                args.getSerializable(DESCRIPTION)
            }
            Size::class -> args.getSize(DESCRIPTION)
            SizeF::class -> args.getSizeF(DESCRIPTION)
            else -> if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
                if (isTiramisuOrGreater()) {
                    args.getParcelable(DESCRIPTION, Parcelable::class.java)
                } else {
                    args.getParcelable<Parcelable>(DESCRIPTION)
                }
            } else {
                // Reached only for a type that is neither listed above nor Parcelable; the null it
                // yields also ends as an empty string.
                Log.e("lazyArgument", "Argument of type ${String::class.simpleName} not accepted.")
                null
            }
        }
        (value as? String) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here, because the fragment manager adds the returned root
        // itself; the binding is kept for onViewCreated.
        val binding = DescriptionBinding.inflate(inflater, container, false).also { this.binding = it }
        return binding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First access to description, so the bundle is read only after the view exists.
        binding?.descriptionText?.text = description
    }

    companion object {
        /**
         * Use this instead of the constructor: arguments survive fragment recreation, so a
         * restored page still shows the same text.
         */
        fun newInstance(text: String) = DescriptionFragment().apply {
            arguments = bundleOf(DESCRIPTION to text)
        }

        /**
         * Key shared by newInstance and the lookup in description; both must use the same value.
         */
        private const val DESCRIPTION = "description"
    }
}
