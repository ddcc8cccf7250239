// Stand-in for the live-chat SDK (not served here): the chat configuration the SDK loads.
package config

class ChatConfig
