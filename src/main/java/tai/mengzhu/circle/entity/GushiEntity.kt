/*
 * Seven nullable text fields, each null until set, with the image held as a string too.
 */
package tai.mengzhu.circle.entity

/** A poem (古诗) of the bundled database. */
class GushiEntity {
    var title: String? = null
    var content: String? = null
    var chaodai: String? = null
    var zhushi: String? = null
    var zuozhe: String? = null
    var image: String? = null
    var yiwen: String? = null
}
