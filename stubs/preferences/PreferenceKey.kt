// Stand-in for the live-chat SDK (not served here): the keys of the visitor's stored chat settings.
package preferences

class PreferenceKey(val key: String)
