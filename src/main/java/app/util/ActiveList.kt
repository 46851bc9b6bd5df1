/*
 * Acts as an always-active state that is itself the head of a lock-free linked list, and prints
 * the list's items when debug mode is on.
 */
package app.util

import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class ActiveList : LockFreeLinkedListHead(), ActiveState {
    override fun isActive(): Boolean = true
    override fun toActive(): ActiveList {
        return this
    }

    override fun toString(): String {
        return if (DebugMode.isEnabled()) describe("Active") else super.toString()
    }

    fun describe(tag: String): String {
        return buildString {
            append("List{")
            append(tag)
            append("}[")
            var first = true
            var node = next as LockFreeLinkedListNode
            // The head is the list's sentinel, so the walk stops on coming back to it. Only
            // ListNodeItem nodes are printed, and a comma goes only between printed items.
            while (node != this@ActiveList) {
                if (node is ListNodeItem) {
                    if (first) first = false else append(", ")
                    append(node)
                }
                node = node.nextNode
            }
            append("]")
        }
    }
}
