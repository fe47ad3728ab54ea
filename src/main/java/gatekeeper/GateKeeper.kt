/*
 * A named boolean flag that compares by name and value.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
