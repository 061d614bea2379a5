/*
 * Fills a home-screen news widget with the first article of a local feed. On each update request,
 * every widget id starts a background thread that posts the stored postcode and location to the
 * feed service, picks the first article entry from the JSON reply, and loads its thumbnail through
 * Glide. The network call and the image load both block, so they run off the main thread, and the
 * views are then filled and pushed on the UI thread. A failure at any step leaves the widget as it
 * was.
 */
package com.evlarex.ep.inyourarea

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.facebook.react.bridge.UiThreadUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared by every update so that calls reuse one client's connection pool.
 */
private val client = OkHttpClient()

/**
 * Walks parms.asyncProps.feed and returns the first entry whose type is "articles", taking the
 * thumbnail from the item's "500x300" field; an empty feed or one with no article entry gives
 * null, and missing keys throw JSONException.
 */
fun decodeArticle(result: String): Article? {
  val props: JSONObject = JSONObject(result).getJSONObject("parms").getJSONObject("asyncProps")
  val feed = props.getJSONArray("feed")
  if (feed.length() > 0) {
    for (i in 0 until feed.length()) {
      val entry = feed.getJSONObject(i)
      if (entry.getString("type") == "articles") {
        val item = entry.getJSONObject("item")
        return Article(item.getString("title"), item.getString("500x300"), item.getString("url"))
      }
    }
    return null
  } else {
    return null
  }
}

fun getFirstArticle(context: Context): Article? {
  return try {
    val store = Keystore.getInstance(context)
    val postCode = store.getPostcode("postCode")
    val locationString = store.getLocationString("locationString")
    val jsonPayload = JSONObject()
    try {
        jsonPayload.put("postCode", postCode)
        jsonPayload.put("locationString", locationString)
        jsonPayload.put("filter", "")
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    val JSON = "application/json; charset=utf-8".toMediaType()
    val requestBody = jsonPayload.toString().toRequestBody(JSON)
    val request = Request.Builder()
        .method("POST", requestBody)
        .url("  https://production.newsfeed.example/facade/feed")
        .build()
    // execute() blocks until the reply arrives, so this must not run on the main thread; a status
    // outside 200 to 299 gives null, and any thrown exception, including a JSON parse error, is
    // caught below and also gives null.
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) return null
        return decodeArticle(response.body!!.string())
    }
  } catch (e: Exception) {
    null
  }
}

internal fun updateAppWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    val views = RemoteViews(context.packageName, R.layout.my_news)
    Thread {
        val firstArticle = getFirstArticle(context)
            ?: return@Thread

        // get() waits until the bitmap is loaded. A failed load ends the thread, so the widget is
        // not updated.
        val bitmap: Bitmap = try {
            Glide.with(context).asBitmap().load(firstArticle.thumbnailUrlBig).submit().get()
        } catch (e: Exception) { return@Thread }
        UiThreadUtil.runOnUiThread(Runnable {

            // Tapping the widget opens the article through the app's widget deep link
            val webpage: Uri =
                Uri.parse("widget://widget~" + firstArticle.url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            val pendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        context, 0, intent, PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        context, 0, intent, 0
                    )
                }
            views.setOnClickPendingIntent(R.id.main_frame, pendingIntent)
            views.setImageViewBitmap(R.id.backgroundImage, bitmap)
            views.setTextViewText(R.id.appwidget_title, firstArticle.title)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        })
    }.start()
}

class MyNews : AppWidgetProvider() {
    /**
     * Each widget id gets its own thread and its own feed request.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) updateAppWidget(context, appWidgetManager, appWidgetId)
    }
}
