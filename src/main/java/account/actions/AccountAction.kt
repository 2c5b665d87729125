/*
 * Enum of account actions that can travel inside an Android Parcel: each constant is written as
 * its name string and read back by name through CREATOR.
 */
package account.actions

import android.os.Parcel
import android.os.Parcelable

enum class AccountAction : Parcelable {
    CHANGE_PASSWORD, CHANGE_ALBUM;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountAction> = object : Parcelable.Creator<AccountAction> {
            override fun createFromParcel(parcel: Parcel): AccountAction {
                // The read must match the single string written above; valueOf throws for a name
                // with no constant, and !! throws if the string read is null.
                return AccountAction.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AccountAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
