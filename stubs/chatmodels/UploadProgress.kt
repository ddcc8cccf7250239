// Stand-in for the live-chat SDK (not served here): the upload progress of one attachment message.
package chatmodels

data class UploadProgress(val id: String, val progress: Int)
