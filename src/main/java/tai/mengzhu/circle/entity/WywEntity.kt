/*
 * Nullable text fields that are null until set; bgColor holds a hex colour string such as #D8ECEF.
 */
package tai.mengzhu.circle.entity

/** A classical prose text (文言文) of the bundled database. */
class WywEntity {
    var title: String? = null
    var content: String? = null
    var chaodai: String? = null
    var zuozhe: String? = null
    var yiwen: String? = null
    var bgColor: String? = null
}
