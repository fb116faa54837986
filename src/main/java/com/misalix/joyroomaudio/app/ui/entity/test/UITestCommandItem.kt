/*
 * Pairs a display title with a command id, and builds equality, hashing and text form from both
 * fields.
 */
package com.misalix.joyroomaudio.app.ui.entity.test

class UITestCommandItem(
    val title: String,
    val commandId: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UITestCommandItem) return false
        if (commandId != other.commandId) return false
        return title == other.title
    }

    override fun hashCode(): Int {
        // This matches equals; commandId 2 gives 62 plus the title's hash, wrapping on Int
        // overflow.
        return commandId.hashCode() * 31 + title.hashCode()
    }

    override fun toString(): String {
        return "UITestCommandItem(commandId=$commandId, title=$title)"
    }
}
