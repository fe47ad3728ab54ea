package app.runtime

import lf.a_2
import me.o_2

/**
 * UserMetadata holder
 */
internal class UserMetadataHolder(private val userMetadata: o_2) : a_2
