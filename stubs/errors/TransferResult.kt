// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the results of handing a chat
// to another department.
package errors

enum class TransferResult(val code: Int) {
    NO_ONLINE_USER_IN_DEPARTMENT(1), CHAT_TRANSFER_ALREADY_IN_PROGRESS(2)
}
