/*
 * Lets feed content code use the write screen's board and title row types without a new type.
 */
package app.feed.content

typealias BoardContent = app.content.BoardContent
typealias TitleContent = app.content.TitleContent
