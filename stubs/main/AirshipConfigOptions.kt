// Stand-in for the push SDK's config, which no registry here serves: its Builder records each value.
package com.urbanairship

import android.net.Uri

class AirshipConfigOptions {
    class Builder {
        /**
         * In this stub, each setter records its value here under the setting name. The real
         * Builder has no public map like this: it keeps settings in its own fields and hands them
         * over only through build(), which this stub lacks.
         */
        val values = mutableMapOf<String, Any?>()
        private fun put(name: String, value: Any?) = apply { values[name] = value }

        fun setAppKey(value: String) = put("appKey", value)
        fun setAppSecret(value: String) = put("appSecret", value)
        fun setLogLevel(value: Int) = put("logLevel", value)
        fun setDevelopmentAppKey(value: String) = put("developmentAppKey", value)
        fun setDevelopmentAppSecret(value: String) = put("developmentAppSecret", value)
        fun setDevelopmentLogLevel(value: Int) = put("developmentLogLevel", value)
        fun setProductionAppKey(value: String) = put("productionAppKey", value)
        fun setProductionAppSecret(value: String) = put("productionAppSecret", value)
        fun setProductionLogLevel(value: Int) = put("productionLogLevel", value)
        fun setSite(value: String) = put("site", value)
        fun setInProduction(value: Boolean) = put("inProduction", value)
        fun setChannelCreationDelayEnabled(value: Boolean) = put("channelCreationDelayEnabled", value)
        fun setChannelCaptureEnabled(value: Boolean) = put("channelCaptureEnabled", value)
        fun setInitialConfigUrl(value: String) = put("initialConfigUrl", value)
        fun setUrlAllowList(value: Array<String>) = put("urlAllowList", value)
        fun setUrlAllowListScopeJavaScriptInterface(value: Array<String>) =
            put("urlAllowListScopeJavaScriptInterface", value)
        fun setUrlAllowListScopeOpenUrl(value: Array<String>) = put("urlAllowListScopeOpenUrl", value)
        fun setSuppressAllowListError(value: Boolean) = put("suppressAllowListError", value)
        fun setAppStoreUri(value: Uri) = put("appStoreUri", value)
        fun setFcmFirebaseAppName(value: String) = put("fcmFirebaseAppName", value)
        fun setEnabledFeatures(value: Int) = put("enabledFeatures", value)
        fun setNotificationIcon(value: Int) = put("notificationIcon", value)
        fun setNotificationLargeIcon(value: Int) = put("notificationLargeIcon", value)
        fun setNotificationChannel(value: String) = put("notificationChannel", value)
        fun setNotificationAccentColor(value: Int) = put("notificationAccentColor", value)
    }
}
