/*
 * Walks the text code point by code point, keeping at most one open run that an emoji starts and
 * that joiners, skin tones, ZWJ-linked emoji and flag halves extend.
 */
package textparsing

/**
 * Finds the emoji sequences in a text, so a name that starts with an emoji can show that emoji
 * whole (with its joiners, variation selectors and skin tones) in place of a single char.
 */
object PrefixMatcher {

    /** The emoji sequences of [text], in the order they appear. */
    @JvmStatic
    fun findPrefixes(text: String): List<String> {
        val found = mutableListOf<String>()
        var start = -1
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            val next = i + Character.charCount(cp)
            when {
                // The && pair binds first; testing start < 0 first keeps codePointBefore away from
                // index 0.
                isEmoji(cp) && (start < 0 || text.codePointBefore(i) == ZWJ || isEmoji(text.codePointBefore(i)) && isRegional(cp)) ->
                    if (start < 0) start = i
                start >= 0 && isJoiner(cp) -> Unit
                // Two emoji side by side, as in 😀😀, split here into two entries; "👍🏽 hi" yields
                // just 👍🏽.
                start >= 0 -> { found += text.substring(start, i); start = if (isEmoji(cp)) i else -1 }
            }
            i = next
        }
        if (start >= 0) found += text.substring(start)
        return found
    }

    private const val ZWJ = 0x200D

    private fun isEmoji(cp: Int) = cp > 0xFF && Character.getType(cp) == Character.OTHER_SYMBOL.toInt()

    private fun isRegional(cp: Int) = cp in 0x1F1E6..0x1F1FF

    private fun isJoiner(cp: Int) =
        cp == ZWJ || cp == 0xFE0F || cp == 0x20E3 || cp in 0x1F3FB..0x1F3FF
}
