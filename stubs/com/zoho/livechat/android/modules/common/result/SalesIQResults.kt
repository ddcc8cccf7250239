// Stand-in for the live-chat SDK (not served here): the SDK's results are the app's Outcome; this
// turns a kotlin.Result into one.
package com.zoho.livechat.android.modules.common.result

import app.result.Outcome

fun <T> Result<T>.toSalesIQResult(): Outcome<T> =
    fold(onSuccess = { Outcome.Success(it) }, onFailure = { Outcome.Failure(it) })
