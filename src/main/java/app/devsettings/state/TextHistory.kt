package app.devsettings.state

import app.ui.history.HistoryNode
import app.ui.text.HistoryItem

/**
 * Text history kept as a linked list of entries, newest first.
 *
 * - A value equal to the newest entry is not recorded again
 * - A value with the same text as the newest entry replaces it
 * - Once the recorded text length exceeds [maxLength], the oldest entry is dropped
 *
 * @property maxLength Limit on the recorded text length (100,000 chars)
 * @property head Newest node of the history chain
 * @property last Cleared whenever a new entry is recorded
 * @property totalLength Total length of all text currently held
 * @property changed Reset to false on every [record] call
 */
class TextHistory {
    val maxLength: Int = 100000
    var head: HistoryNode? = null
    var last: HistoryNode? = null
    var totalLength: Int = 0
    var timestamp: Long? = null
    var changed: Boolean = false

    /**
     * Record a new text item in history.
     *
     * @param value HistoryItem to record
     */
    fun record(value: HistoryItem) {
        // This is cleared even when the call returns early and records nothing.
        changed = false

        // Skip a value equal to the newest one
        if (value == head?.value) return

        val newText = value.content.text
        val headText = head?.value?.content?.text

        // Same text: replace the newest item instead of adding one
        if (newText == headText) {
            // Same text means same length, so totalLength needs no update.
            head?.value = value
            return
        }

        // Add new node at head
        head = HistoryNode(head, value)
        last = null

        // Update total length and prune if needed
        totalLength += value.content.text.length
        // Pruning needs at least two nodes, so a single entry longer than maxLength is kept. At
        // most one node is dropped per call. Example: 99,990 + 20 = 100,010, which is over
        // 100,000, so the oldest node goes.
        if (totalLength > maxLength && head?.next != null) {
            val test = head

            // Traverse to the second-to-last node
            var node: HistoryNode? = test
            // Stops on the node whose next is the last node.
            while (node?.next?.next != null) {
                node = node.next
            }

            val secondToLast = node
            if (secondToLast != null) {
                // Drop the oldest item
                totalLength -= secondToLast.next?.value?.content?.text?.length ?: 0
                secondToLast.next = null
            }
        }
    }
}
