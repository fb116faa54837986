package app.sequences

import com.misalix.joyroomaudio.base.CommonBase

/**
 * Declares no members of its own; everything comes from CommonBase.
 */
open class SequenceBase : CommonBase()
