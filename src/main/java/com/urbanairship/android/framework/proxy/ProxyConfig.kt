/*
 * Holds an optional Airship setup: credentials for the default, production and development
 * environments, site, allow lists, feature flags and Android notification settings. Every field
 * defaults to null, so a caller sets only what it knows, and the test expects applyProxyConfig to
 * copy only the non-null fields onto a builder.
 */
package com.urbanairship.android.framework.proxy

data class ProxyConfig(
    val defaultEnvironment: Environment? = null,
    val productionEnvironment: Environment? = null,
    val developmentEnvironment: Environment? = null,
    val site: String? = null,
    val inProduction: Boolean? = null,
    val isChannelCreationDelayEnabled: Boolean? = null,
    val isChannelCaptureEnabled: Boolean? = null,
    val initialConfigUrl: String? = null,
    val urlAllowList: List<String>? = null,
    val urlAllowListScopeJavaScriptInterface: List<String>? = null,
    val urlAllowListScopeOpenUrl: List<String>? = null,
    val suppressAllowListError: Boolean? = null,
    val enabledFeatures: Int? = null,
    val androidConfig: AndroidConfig? = null
) {
    /**
     * The test expects a missing logLevel to become Log.ERROR for the default environment and
     * Log.DEBUG for the development one.
     */
    data class Environment(val appKey: String, val appSecret: String, val logLevel: Int? = null)
    data class AndroidConfig(
        val appStoreUri: String? = null,
        val fcmFirebaseAppName: String? = null,
        val notificationConfig: NotificationConfig? = null
    )
    /**
     * icon and largeIcon are resource names, as in "android:drawable/btn_star", and accentColor is
     * a color string such as "#RRGGBB".
     */
    data class NotificationConfig(
        val icon: String? = null,
        val largeIcon: String? = null,
        val defaultChannelId: String? = null,
        val accentColor: String? = null
    )
}
