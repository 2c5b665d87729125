package gesture

/** The editor screen's name for the text overlay. */
typealias CustomTextView = PaintOverlayView
