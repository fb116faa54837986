package app.sequences

/**
 * Declares no members of its own.
 */
open class SequenceBase
