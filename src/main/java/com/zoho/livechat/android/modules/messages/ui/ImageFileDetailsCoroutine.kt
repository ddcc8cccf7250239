/*
 * Renames the captured file to a name built from fileName and messageTime, then stores the renamed
 * file and its length in the caller's holders, or 0 when renaming gives null.
 */
package com.zoho.livechat.android.modules.messages.ui

import app.countrycodes.SizeFormatter
import java.io.File
import kotlin.jvm.internal.Ref

internal fun ChatFragment.imageFileDetailsCoroutine(
    filetemp: File?,
    fileName: String?,
    messageTime: Long,
    sizeInKb: Ref.LongRef,
    renamedFile: Ref.ObjectRef<File?>
) {
    renamedFile.element = SizeFormatter.renameFile(filetemp, SizeFormatter.getTimestampedName(fileName, messageTime))
    sizeInKb.element = renamedFile.element?.length() ?: 0
}
