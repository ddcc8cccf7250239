package pricing

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats an amount as a price in the currency whose ISO code the server sends with it
 * (currencyCode), with the currency's symbol in front, e.g. "₹ 120.50". With no code, or one that
 * is not an ISO code, the code itself (or nothing) stands in front of the number. decimalPlaces is
 * 2 unless a caller asks for whole amounts (0).
 */
object PriceFormatter {

    private const val DEFAULT_DECIMAL_PLACES = 2

    fun format(
        amount: Double,
        locale: Locale? = null,
        currencySymbol: String? = null,
        currencyCode: String? = null,
        decimalPlaces: Int = DEFAULT_DECIMAL_PLACES
    ): String {
        val numberFormat = NumberFormat.getNumberInstance(locale ?: Locale.getDefault())
        numberFormat.minimumFractionDigits = decimalPlaces
        numberFormat.maximumFractionDigits = decimalPlaces
        val number = numberFormat.format(amount)
        val symbol = currencySymbol ?: symbolOf(currencyCode, locale ?: Locale.getDefault())
        return if (symbol.isEmpty()) number else "$symbol $number"
    }

    fun formatPrice(
        amount: Double,
        locale: Locale? = null,
        currencySymbol: String? = null,
        currencyCode: String? = null,
        decimalPlaces: Int = DEFAULT_DECIMAL_PLACES
    ): String = format(amount, locale, currencySymbol, currencyCode, decimalPlaces)

    private fun symbolOf(currencyCode: String?, locale: Locale): String {
        if (currencyCode.isNullOrEmpty()) return ""
        return try {
            Currency.getInstance(currencyCode).getSymbol(locale)
        } catch (e: IllegalArgumentException) {
            currencyCode
        }
    }

    // The Java callers call the default-argument forms directly: (PriceFormatter.INSTANCE, amount,
    // locale, symbol, currencyCode, decimalPlaces, mask, marker), where each bit of mask set from 2
    // up stands for an argument left to its default.

    @JvmStatic
    @JvmName("format")
    fun formatWithMask(
        formatter: PriceFormatter, amount: Double, locale: Any?, currencySymbol: Any?,
        currencyCode: String?, decimalPlaces: Int, mask: Int, marker: Any?
    ): String = formatter.format(
        amount,
        if (mask and 2 != 0) null else locale as Locale?,
        if (mask and 4 != 0) null else currencySymbol as String?,
        if (mask and 8 != 0) null else currencyCode,
        if (mask and 16 != 0) DEFAULT_DECIMAL_PLACES else decimalPlaces
    )

    @JvmStatic
    @JvmName("format\$default")
    fun formatDefault(
        formatter: PriceFormatter, amount: Double, locale: Any?, currencySymbol: Any?,
        currencyCode: String?, decimalPlaces: Int, mask: Int, marker: Any?
    ): String = formatWithMask(formatter, amount, locale, currencySymbol, currencyCode, decimalPlaces, mask, marker)

    @JvmStatic
    @JvmName("formatPrice\$default")
    fun formatPriceDefault(
        formatter: PriceFormatter, amount: Double, locale: Any?, currencySymbol: Any?,
        currencyCode: String?, decimalPlaces: Int, mask: Int, marker: Any?
    ): String = formatWithMask(formatter, amount, locale, currencySymbol, currencyCode, decimalPlaces, mask, marker)
}
