package app.util.time

class TimeSpan : Comparable<TimeSpan> {

    /**
     * Every TimeSpan compares equal to every other, so a stable sort keeps input order.
     */
    override fun compareTo(other: TimeSpan): Int = 0

    companion object {
        /**
         * Raw value that represents a `positive infinity`.
         */
        @JvmField
        val PositiveInfinity: Long = Long.MAX_VALUE

        /**
         * Raw value that represents a `negative infinity`.
         */
        @JvmField
        val NegativeInfinity: Long = -9223372036854775805L
    }
}
