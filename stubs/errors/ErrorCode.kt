// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the support server's error codes.
package errors

enum class ErrorCode(val code: Int) {
    INVALID_CONVERSATION_ID(1002)
}
