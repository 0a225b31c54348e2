/*
 * Holds only the line's text, which is null until set.
 */
package tai.mengzhu.circle.entity

/** A famous line (名句) of the bundled database. */
class MingjuEntity {
    var content: String? = null
}
