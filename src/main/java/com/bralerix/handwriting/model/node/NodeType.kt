/*
 * Source-only annotation whose companion holds the integer tags that DrawNode subclasses pass as
 * their type.
 */
package com.bralerix.handwriting.model.node

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class NodeType {
    companion object {
        const val NODE_PAINT = 0
        const val NODE_MOVE_TO = 1
        const val NODE_QUAD_TO = 2
        const val NODE_LINE_TO = 3
    }
}
