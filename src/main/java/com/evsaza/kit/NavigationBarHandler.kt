/*
 * Classifies the system navigation as "3-button", "2-button" or "gesture". It reads a secure
 * setting first and falls back to a system integer resource only if that read throws. Values other
 * than 1 or 2, and any failure, yield "3-button".
 */
package com.evsaza.kit

import android.content.Context
import android.content.res.Resources
import android.provider.Settings

class NavigationBarHandler(private val context: Context) {

    fun getNavigationBarType(): String {
        try {
            // A missing setting yields the default 0, which maps to "3-button" without reaching
            // the fallback.
            val navigationMode = Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0)
            return when (navigationMode) {
                0 -> "3-button"
                1 -> "2-button"
                2 -> "gesture"
                else -> "3-button"
            }
        } catch (e: Exception) {
            try {
                val resources = Resources.getSystem()
                val resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
                // getIdentifier returns 0 when the resource does not exist, so only a positive id
                // is read.
                if (resourceId > 0) {
                    return when (resources.getInteger(resourceId)) {
                        0 -> "3-button"
                        1 -> "2-button"
                        2 -> "gesture"
                        else -> "3-button"
                    }
                }
                return "3-button"
            } catch (e2: Exception) {
                return "3-button"
            }
        }
    }
}
