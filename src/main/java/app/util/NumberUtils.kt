/*
 * The top-level extensions below each delegate to the matching NumberUtils method, so Java calls
 * NumberUtils.orZero(x) and Kotlin calls x.orZero() with the same result. orFalse and isTrue are
 * two names for one check.
 */
package app.util

/**
 * Null-safe reads of the numbers and flags that come from the server. Flags arrive either as
 * Boolean or as Int (1 is true, anything else false); a missing number reads as zero.
 */
object NumberUtils {

    // Flags

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    /**
     * Only exactly 1 counts: 2 or -1 read as false, the same as null.
     */
    @JvmStatic
    fun isTrue(value: Int?): Boolean = value == 1

    // Numbers

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orZero(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun orZero(value: Float?): Float = value ?: 0f

    @JvmStatic
    fun orZero(value: Double?): Double = value ?: 0.0

    @JvmStatic
    fun toDoubleOrZero(value: Double?): Double = value ?: 0.0

    /**
     * Unparsable text such as "1,5" or "abc" gives 0.0, the same as null.
     */
    @JvmStatic
    fun toDoubleOrZero(value: String?): Double = value?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun toInt(value: Boolean?): Int = if (value == true) 1 else 0

    @JvmStatic
    fun toIntOrZero(value: Int?): Int = value ?: 0

    /** -1 stands for a missing value. */
    @JvmStatic
    fun orDefault(value: Int?): Int = value ?: -1

    /**
     * Narrowed to Float, so a rating such as 4.35 becomes the nearest float value; null gives 0.
     */
    @JvmStatic
    fun parseRating(rating: Double?): Float = rating?.toFloat() ?: 0f
}

fun Int?.orZero(): Int = NumberUtils.orZero(this)

fun Long?.orZero(): Long = NumberUtils.orZero(this)

fun Float?.orZero(): Float = NumberUtils.orZero(this)

fun Double?.orZero(): Double = NumberUtils.orZero(this)

fun Boolean?.orFalse(): Boolean = NumberUtils.isTrue(this)

fun Int?.orFalse(): Boolean = NumberUtils.isTrue(this)

fun Boolean?.isTrue(): Boolean = NumberUtils.isTrue(this)

fun Int?.isTrue(): Boolean = NumberUtils.isTrue(this)

fun Boolean.toInt(): Int = NumberUtils.toInt(this)

fun Double?.toDoubleOrZero(): Double = NumberUtils.toDoubleOrZero(this)

fun String?.toDoubleOrZero(): Double = NumberUtils.toDoubleOrZero(this)

fun Int?.toIntOrZero(): Int = NumberUtils.toIntOrZero(this)

fun Int?.orDefault(): Int = NumberUtils.orDefault(this)

/**
 * Unlike Int.orDefault, the caller chooses the fallback.
 */
fun Long?.orDefault(default: Long): Long = this ?: default

fun Int.isGreaterThan(other: Int): Boolean = this > other

/**
 * Accepts any Number subtype and converts it with toFloat; null gives 0f.
 */
fun Number?.asFloat(): Float = this?.toFloat() ?: 0f

/**
 * Only whole-number text parses: "12.5", or a value beyond the Long range, gives 0.
 */
fun String?.toSafeLong(): Long = this?.toLongOrNull() ?: 0L
