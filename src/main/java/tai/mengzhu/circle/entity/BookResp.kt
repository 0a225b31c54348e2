package tai.mengzhu.circle.entity

/** The API's answer to a page of books. */
class BookResp(val code: Int, val data: List<BookModel>?)
