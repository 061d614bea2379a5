/*
 * Copies a proxy configuration onto an Airship config builder, one option at a time. Each option
 * is applied only when it is non-null, so anything the proxy config leaves unset keeps whatever
 * the builder already holds. Android-only settings and notification settings are read from nested
 * objects, and when such an object is absent its whole group is skipped.
 */
package com.urbanairship.android.framework.proxy

import android.content.Context
import android.net.Uri
import android.util.Log
import com.urbanairship.AirshipConfigOptions

internal fun AirshipConfigOptions.Builder.applyProxyConfig(
    context: Context,
    proxyConfig: ProxyConfig
) {
    // Log levels fall back to Log.DEBUG for the development and production environments but to
    // Log.ERROR for the default one.
    proxyConfig.developmentEnvironment?.let { env ->
        setDevelopmentAppKey(env.appKey).setDevelopmentAppSecret(env.appSecret)
            .setDevelopmentLogLevel(env.logLevel ?: Log.DEBUG)
    }
    proxyConfig.productionEnvironment?.let { env ->
        setProductionAppKey(env.appKey).setProductionAppSecret(env.appSecret)
            .setProductionLogLevel(env.logLevel ?: Log.DEBUG)
    }
    proxyConfig.defaultEnvironment?.let { env ->
        setAppKey(env.appKey).setAppSecret(env.appSecret).setLogLevel(env.logLevel ?: Log.ERROR)
    }
    proxyConfig.site?.let { setSite(it) }
    proxyConfig.inProduction?.let { setInProduction(it) };
    proxyConfig.isChannelCreationDelayEnabled?.let { setChannelCreationDelayEnabled(it) };
    proxyConfig.isChannelCaptureEnabled?.let { setChannelCaptureEnabled(it) };
    proxyConfig.initialConfigUrl?.let { setInitialConfigUrl(it) };
    // The builder's allow-list setters take arrays, so each list is converted first.
    proxyConfig.urlAllowList?.let { setUrlAllowList(it.toTypedArray()) };
    proxyConfig.urlAllowListScopeJavaScriptInterface?.let {
        setUrlAllowListScopeJavaScriptInterface(
            it.toTypedArray()
        )
    };
    proxyConfig.urlAllowListScopeOpenUrl?.let { setUrlAllowListScopeOpenUrl(it.toTypedArray()) };
    proxyConfig.suppressAllowListError?.let { setSuppressAllowListError(it) };

    // The app store address is parsed from a string into a Uri.
    proxyConfig.androidConfig?.appStoreUri?.let { setAppStoreUri(Uri.parse(it)) }
    proxyConfig.androidConfig?.fcmFirebaseAppName?.let { setFcmFirebaseAppName(it) }

    proxyConfig.enabledFeatures?.let { setEnabledFeatures(it) }

    // Icon names are resolved against the context's drawable resources by Utils.getNamedResource.
    proxyConfig.androidConfig?.notificationConfig?.let { notificationConfig ->
        notificationConfig.icon?.let {
            setNotificationIcon(
                Utils.getNamedResource(
                    context,
                    it,
                    "drawable"
                )
            )
        }
        notificationConfig.largeIcon?.let {
            setNotificationLargeIcon(
                Utils.getNamedResource(
                    context,
                    it,
                    "drawable"
                )
            )
        }
        notificationConfig.defaultChannelId?.let { setNotificationChannel(it) }
        // The accent color string goes through Utils.getHexColor with 0 as its second argument.
        notificationConfig.accentColor?.let {
            setNotificationAccentColor(
                Utils.getHexColor(
                    it,
                    0
                )
            )
        }
    }
}
