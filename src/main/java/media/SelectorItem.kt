/*
 * Models a named, numbered selectable item that can travel in a Parcel. Equality, hashing and
 * toString all cover name, id and selected. Parceling writes these three fields in the same order
 * the creator reads them back.
 */
package media

import android.os.Parcel
import android.os.Parcelable

class SelectorItem(
    var name: String,
    var id: Int,
    var selected: Boolean = false
) : Parcelable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectorItem) return false

        if (name != other.name) return false
        if (id != other.id) return false
        // selected takes part in equality, so an item with a different selected value is not equal
        // to a copy of itself.
        if (selected != other.selected) return false

        return true
    }

    /**
     * All three fields are var and feed the hash, so changing one alters the hash of an item
     * already held in a hash-based set.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectorItem(name=$name, id=$id, isSelected=$selected)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(id)
        // The Boolean is stored as 1 or 0, and the creator treats any nonzero value as true.
        out.writeInt(if (selected) 1 else 0)
    }

    class SelectorItemCreator : Parcelable.Creator<SelectorItem>{
        override fun createFromParcel(parcel: Parcel): SelectorItem {
            return SelectorItem(
                name = parcel.readString()!!,
                id = parcel.readInt(),
                selected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SelectorItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name Android looks up to
         * unparcel this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectorItem> = SelectorItemCreator()
    }
}
