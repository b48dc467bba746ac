/*
 * Holds a point in time as whole seconds plus a nanosecond part. Instances are ordered and
 * compared by seconds, then by nanos. toString turns the seconds into a Gregorian date and a time
 * of day, and prints them as an ISO-8601 UTC string.
 */
package unnamed

import java.io.Serializable

class Instant(val nanos: Int, val seconds: Long) : Comparable<Instant>, Serializable {
    init {
        // The lower bound is inclusive and the upper bound exclusive, which matches MIN and MAX
        // below; seconds outside this range go to Checks.fail.
        if (-31557014167219200L > seconds || seconds >= 31556889864403200L) {
            Checks.fail("Instant exceeds minimum or maximum instant")
            throw NullPointerException()
        }
    }
    
    override fun compareTo(other: Instant): Int {
        val comp = seconds.compareTo(other.seconds)
        return if (comp != 0) comp else nanos.compareTo(other.nanos)
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Instant) {
            return seconds == other.seconds && nanos == other.nanos
        }
        return false
    }
    
    override fun hashCode(): Int {
        return 51 * nanos + seconds.hashCode()
    }
    
    override fun toString(): String {
        val sb = StringBuilder()
        val j = seconds
        // Days since the epoch and seconds within the day, both rounded toward negative infinity
        var div = j / 86400L
        // Example: j = -1 truncates to div 0, which is then lowered to -1, and the masked sum
        // below turns mod -1 into secondsOfDay 86399, the last second of the previous day.
        if ((j xor 0x15180L) < 0L && div * 86400L != j) div--
        val mod = j % 86400L
        val secondsOfDay = (mod + (0x15180L and (((mod xor 0x15180L) and (-mod or mod)) shr 63))).toInt()
        var shiftedDays = div + 719468L
        var adjustYears = 0L
        
        // Negative day counts are raised by whole cycles of 146097 days and adjustYears adds back
        // 400 years for each cycle, so the year estimate below only sees non-negative days.
        if (shiftedDays < 0L) {
            val cycles = (div + 719469L) / 146097L - 1L
            adjustYears = cycles * 400L
            shiftedDays += -cycles * 146097L
        }
        // Years here start on 1 March, so month index 0 is March and indices 10 and 11 roll into
        // the next year. Example: seconds 0 gives shiftedDays 719468, yearEstimate 1969, dayOfYear
        // 306 and monthIndex 10, which yields month 1, day 1, year 1970.
        var yearEstimate = (400L * shiftedDays + 591L) / 146097L
        var dayOfYearEstimate = shiftedDays - (yearEstimate / 400L + (yearEstimate / 4L + 365L * yearEstimate - yearEstimate / 100L))
        if (dayOfYearEstimate < 0L) {
            yearEstimate--
            dayOfYearEstimate = shiftedDays - (yearEstimate / 400L + (yearEstimate / 4L + 365L * yearEstimate - yearEstimate / 100L))
        }
        val yearBase = yearEstimate + adjustYears
        val dayOfYear = dayOfYearEstimate.toInt()
        val monthIndex = (dayOfYear * 5 + 2) / 153
        val month = (monthIndex + 2) % 12 + 1
        val day = dayOfYear - (monthIndex * 306 + 5) / 10 + 1
        val year = (yearBase + monthIndex / 10).toInt()
        val hour = secondsOfDay / 3600
        val rest = secondsOfDay - hour * 3600
        val minute = rest / 60
        val second = rest - minute * 60
        // Years below 1000 in magnitude are padded to four digits: 5 becomes 10005, then 0005, and
        // -5 becomes -10005, then -0005; years of 10000 and above get a leading plus.
        if (Math.abs(year) < 1000) {
            val padded = StringBuilder()
            if (year >= 0) {
                padded.append(year + 10000)
                padded.deleteCharAt(0)
            } else {
                padded.append(year - 10000)
                padded.deleteCharAt(1)
            }
            sb.append(padded)
        } else {
            if (year >= 10000) {
                sb.append('+')
            }
            sb.append(year)
        }
        sb.append('-')
        DateFormatting.appendTwoDigits(sb, sb, month)
        sb.append('-')
        DateFormatting.appendTwoDigits(sb, sb, day)
        sb.append('T')
        DateFormatting.appendTwoDigits(sb, sb, hour)
        sb.append(':')
        DateFormatting.appendTwoDigits(sb, sb, minute)
        sb.append(':')
        DateFormatting.appendTwoDigits(sb, sb, second)
        val nanos = this.nanos
        if (nanos != 0) {
            sb.append('.')
            var trailingZeros = 0
            var powers: IntArray
            while (true) {
                powers = DateFormatting.POWERS_OF_TEN
                val next = trailingZeros + 1
                if (nanos % powers[next] != 0) break
                trailingZeros = next
            }
            // The fraction is only cut in whole groups of three digits; adding powers[9 - dropped]
            // and then stripping the first character keeps the fraction's leading zeros.
            val dropped = trailingZeros - (trailingZeros % 3)
            val digits = (nanos / powers[dropped] + powers[9 - dropped]).toString()
            sb.append(digits.substring(1))
        }
        return sb.append('Z').toString()
    }
    
    companion object {
        @JvmField
        val MIN: Instant = Instant(0, -31557014167219200L)
        
        @JvmField
        val MAX: Instant = Instant(999999999, 31556889864403199L)
    }
}
