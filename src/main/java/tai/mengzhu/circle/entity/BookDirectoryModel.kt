package tai.mengzhu.circle.entity

import java.io.Serializable

/** A chapter of a book's directory, with its sub titles (none for a chapter read whole). */
class BookDirectoryModel(val title: String?, val childTileList: List<String>?) : Serializable
