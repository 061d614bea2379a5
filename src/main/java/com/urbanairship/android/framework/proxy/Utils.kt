/*
 * Turns config strings into Android values: an unknown resource name gives 0, and a color that
 * cannot be parsed gives the caller's default.
 */
package com.urbanairship.android.framework.proxy

import android.content.Context
import android.graphics.Color

object Utils {
    fun getNamedResource(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)

    fun getHexColor(hex: String, default: Int): Int =
        try { Color.parseColor(hex) } catch (e: IllegalArgumentException) { default }
}
