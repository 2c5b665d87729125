/*
 * Packs a picker's settings into a Parcelable and puts it in a Bundle under "picker_config". It
 * then starts the given activity class through an ActivityResultLauncher, so the result returns to
 * the caller's registered callback. The interface method forwards to PickerLauncherDefaults with
 * itself, so an implementer can override launchPicker and still reuse the default.
 */
package app.colors

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import com.bravatec.android.lib.android.extensions.startActivityForResult

/**
 * @suppress
 */
interface PickerLauncher {

    fun launchPicker(
        activity: Activity,
        pickerConfig: PickerConfig,
        resultLauncher: ActivityResultLauncher<Intent>,
        destinationActivity: Class<out Activity>
    ) {
        PickerLauncherDefaults.launchPicker(
            this,
            activity,
            pickerConfig,
            resultLauncher,
            destinationActivity
        )
    }

    /**
     * Carries all picker settings across the activity boundary; the receiving activity must read
     * it back with the same "picker_config" key.
     */
    class PickerConfig(
        val folderTitle: String,
        val noItemsMessage: String,
        val limit: Int,
        val showCamera: Boolean,
        val showVideos: Boolean,
        val albumCode: String,
        val phoneId: String
    ) : Parcelable {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<PickerConfig> = PickerConfigCreator()
        }

        class PickerConfigCreator : Parcelable.Creator<PickerConfig> {

            /**
             * Reads fields in exactly the order writeToParcel writes them, so changing one side
             * without the other shifts every later field. A null string read here throws. The two
             * booleans are stored as ints, and any non-zero value reads as true.
             */
            override fun createFromParcel(parcel: Parcel) = PickerConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PickerConfig?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(folderTitle)
            out.writeString(noItemsMessage)
            out.writeInt(limit)
            // Booleans are written as 1 or 0, which the != 0 check in createFromParcel turns back
            // into true or false.
            out.writeInt(if (showCamera) 1 else 0)
            out.writeInt(if (showVideos) 1 else 0)
            out.writeString(albumCode)
            out.writeString(phoneId)
        }
    }

    @Suppress("MemberVisibilityCanPrivate")
    object PickerLauncherDefaults {

        fun launchPicker(
            pickerLauncher: PickerLauncher,
            activity: Activity,
            pickerConfig: PickerConfig,
            resultLauncher: ActivityResultLauncher<Intent>,
            destinationActivity: Class<out Activity>
        ) {
            val params = Bundle().apply {
                // Key shared with the destination activity, which must look up the config under
                // this same string.
                putParcelable("picker_config", pickerConfig)
            }
            activity.startActivityForResult(
                destinationActivity,
                bundle = params,
                launcher = resultLauncher
            )
        }
    }
}
