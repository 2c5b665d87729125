package gesture

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/** A text laid over the photo: typed in place, then moved like a sticker. */
class PaintOverlayView(context: Context) : AppCompatEditText(context), CollageItem
