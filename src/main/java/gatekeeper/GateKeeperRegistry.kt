/*
 * Stores gatekeeper flags per app id in concurrent maps. A replacement builds a fresh inner map
 * and swaps it in whole, so readers see either the old set or the new one.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val registry: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepers = registry[appId]?.entries

        // Returns null for an unknown app id. The list follows map iteration order, not the order
        // the flags were supplied in.
        return gateKeepers?.map { gateKeeperEntry -> gateKeeperEntry.value }
    }

    fun replaceGateKeepers(
        appId: String,
        gateKeeperList: List<GateKeeper>,
    ) {
        val gateKeepers = ConcurrentHashMap<String, GateKeeper>()
        // When names repeat, the later entry in the list wins.
        gateKeeperList.forEach { gateKeeper -> gateKeepers[gateKeeper.name] = gateKeeper }
        registry[appId] = gateKeepers
    }
}
