// Stand-in for the news feed at production.newsfeed.example: a POST gets feed/<postCode>.json,
// a GET the file its path names, 404 when there is none.
package com.evlarex.ep.inyourarea

import com.sun.net.httpserver.*
import java.io.File
import java.net.InetSocketAddress
import javax.net.ssl.SSLContext
import org.json.JSONObject

object FeedServer {
    val started by lazy {
        HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(SSLContext.getDefault())
            createContext("/") {
                val file = File("stubs/feed", if (it.requestMethod != "POST") it.requestURI.path
                    else JSONObject(it.requestBody.reader().readText()).optString("postCode") + ".json")
                it.sendResponseHeaders(if (file.isFile) 200 else 404, file.length())
                if (file.isFile) it.responseBody.write(file.readBytes())
                it.close()
            }
            start()
        }
    }
}
