// Stand-in for the live-chat SDK (not served here): the visitor's chat settings, stored in the
// app's shared preferences.
package helper

import android.app.Application
import app.result.Outcome
import preferences.PreferenceKey

class ChatPreferencesHelper private constructor(application: Application) {
    private val preferences = application.getSharedPreferences("livechat_preferences", 0)

    fun updateBoolean(preferenceKey: PreferenceKey, value: Boolean): Outcome<Boolean> = try {
        Outcome.Success(preferences.edit().putBoolean(preferenceKey.key, value).commit())
    } catch (e: Exception) {
        Outcome.Failure(e)
    }

    companion object {
        @Volatile private var instance: ChatPreferencesHelper? = null

        fun getInstance(application: Application): ChatPreferencesHelper =
            instance ?: synchronized(this) { instance ?: ChatPreferencesHelper(application).also { instance = it } }
    }
}
