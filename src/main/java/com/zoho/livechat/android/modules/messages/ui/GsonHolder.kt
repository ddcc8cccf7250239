/*
 * Lets callers hold a Gson supplier, and each invoke returns GsonProvider.getGson().
 */
package com.zoho.livechat.android.modules.messages.ui

import com.google.gson.Gson
import json.GsonProvider

internal object GsonHolder : Function0<Gson> {
    override fun invoke(): Gson = GsonProvider.getGson()
}
