package gesture

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/** A sticker (an emoji image) laid over the photo; moved, scaled and turned by [CollageTouchListener]. */
class EmojiStickerView(context: Context) : AppCompatImageView(context), CollageItem
