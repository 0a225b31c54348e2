/*
 * A mutable holder that Gson writes to and reads from preferences; a fresh instance means white,
 * 18 sp, 20 dp and 1.3.
 */
package tai.mengzhu.circle.entity

import android.graphics.Color

/**
 * Reading settings: the background colour, and indexes into BookReadActivity's fontSizes,
 * pagePaddings and lineSpaces.
 */
class BookSetModel {
    var color: Int = Color.WHITE
    var fontSize: Int = 2
    var padding: Int = 1
    var lineSpace: Int = 1
}
