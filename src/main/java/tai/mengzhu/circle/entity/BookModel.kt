package tai.mengzhu.circle.entity

import java.io.Serializable

/** A book of the library, as the API gives it. */
class BookModel(val bookName: String?, val directory: List<BookDirectoryModel>?) : Serializable
