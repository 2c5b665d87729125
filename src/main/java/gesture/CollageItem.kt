package gesture

/** A view laid over the photo in the editor (sticker, text, drawing) that the editor keeps in order. */
interface CollageItem
