package core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import com.galvedex.food.R
import java.util.Locale

/**
 * Holds the app-wide settings that screens read without a context of their own: the language
 * (kept in the app's shared preferences), the country code and the server's base URL (the
 * server_url string). FoodApplication hands it the application context at start.
 *
 * No ad network is served to this app, so loadBanner shows nothing.
 */
object AdsManager {

    private const val KEY_LANGUAGE = "KEY_LANGUAGE"
    private const val KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE"
    private const val DEFAULT_LANGUAGE = "en"

    private lateinit var context: Context

    // Language codes to their names, each written in its own language; the order is the order of
    // the language buttons.
    private val LANGUAGES: Map<String, String> = linkedMapOf(
        "en" to "English",
        "ar" to "العربية"
    )

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun init(context: Context) {
        this.context = context.applicationContext
        applyLocale(this.context, getLanguage())
    }

    fun getLanguage(): String = preferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE

    /** Stores the language and applies it; screens created afterwards show it. */
    fun setLanguage(context: Context, language: String) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply()
        applyLocale(context, language)
    }

    fun getLanguages(): Map<String, String> = LANGUAGES

    fun getCountryCode(): String =
        preferences.getString(KEY_COUNTRY_CODE, Locale.getDefault().country) ?: Locale.getDefault().country

    val baseUrl: String
        get() = context.getString(R.string.server_url)

    fun getBannerAdUnitId(): String = ""

    fun loadBanner(activity: Activity, adUnitId: String) {
    }

    @Suppress("DEPRECATION")
    private fun applyLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        for (resources in listOf(context.resources, context.applicationContext.resources)) {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
