package duration

import kotlin.time.DurationUnit as b_2

/**
 * Parsing of duration units.
 */
open class DurationUnitParser {

    companion object {
        /**
         * Matches a duration unit from its ISO 8601 unit char.
         *
         * @param isoChar the char representing an ISO 8601 unit component.
         * @param isTimeComponent if this is a time component (after 'T')
         * @return the corresponding duration unit, or throws if the char does not match a supported unit.
         */
        @JvmStatic
        fun durationUnitByIsoChar(isoChar: Char, isTimeComponent: Boolean): b_2 {
            // Outside the time part only days are accepted, so ISO 'Y', 'M' (months) and 'W'
            // throw; after 'T', 'M' means minutes.
            return if (isTimeComponent) {
                when (isoChar) {
                    'H' -> b_2.HOURS
                    'M' -> b_2.MINUTES
                    'S' -> b_2.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $isoChar")
                }
            } else {
                when (isoChar) {
                    'D' -> b_2.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $isoChar")
                }
            }
        }

        /**
         * Matches a duration unit from its short name string representation.
         *
         * @param shortName the string representing the short name of time unit.
         * @return the corresponding duration unit, or throws if the string does not match any known unit.
         */
        @JvmStatic
        fun durationUnitByShortName(shortName: String): b_2 {
            // Matching is exact and case-sensitive: "m" is minutes, "ms" milliseconds, and "M",
            // "min" or "μs" throw.
            return when (shortName) {
                "d" -> b_2.DAYS
                "ns" -> b_2.NANOSECONDS
                "us" -> b_2.MICROSECONDS
                "ms" -> b_2.MILLISECONDS
                "s" -> b_2.SECONDS
                "m" -> b_2.MINUTES
                "h" -> b_2.HOURS
                else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
            }
        }
    }
}
