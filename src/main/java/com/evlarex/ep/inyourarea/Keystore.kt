/*
 * Wraps a private shared-preferences file named Keystore; both getters read a string by key and
 * return null when it is absent.
 */
package com.evlarex.ep.inyourarea

import android.content.Context

class Keystore(context: Context) {
    private val prefs = context.getSharedPreferences("Keystore", Context.MODE_PRIVATE)

    fun getPostcode(key: String): String? = prefs.getString(key, null)

    fun getLocationString(key: String): String? = prefs.getString(key, null)

    companion object {
        // Builds a new wrapper on every call; the instances share only the underlying preferences
        // file.
        fun getInstance(context: Context) = Keystore(context)
    }
}
