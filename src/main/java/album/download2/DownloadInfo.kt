/*
 * Describes an album download as a fixed state plus a mutable album name, current item id and
 * downloaded and total counts. The state enum is Parcelable: it is written as its constant name
 * and rebuilt from that name.
 */
package album.download2

import android.os.Parcel
import android.os.Parcelable

data class DownloadInfo(
    val state: DownloadState = DownloadState.IDLE,
    var albumName: String      = "",
    var currentDownloadId: String= "",
    var downloadedItems: Int   = 0,
    var totalDownloads: Int    = 0
) {

    enum class DownloadState : Parcelable {
        IDLE,
        DOWNLOADING,
        CANCELLED,
        NETWORK_ERROR,
        COMPLETED;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(this.name)
        }

        class DownloadStateCreator : Parcelable.Creator<DownloadState> {
            override fun createFromParcel(parcel: Parcel): DownloadState {
                // Rebuilds the constant from the name that writeToParcel stored; a name that
                // matches no constant makes valueOf throw.
                return valueOf(parcel.readString() as String)
            }

            override fun newArray(i: Int): Array<DownloadState?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<DownloadState> = DownloadStateCreator()
        }
    }
}
