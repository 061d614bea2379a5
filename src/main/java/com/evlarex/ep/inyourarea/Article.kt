/*
 * Holds one news article's title, large thumbnail address and link.
 */
package com.evlarex.ep.inyourarea

data class Article(val title: String, val thumbnailUrlBig: String, val url: String)
