/*
 * Implements Cache on top of a Journal, mapping each entry's metadata to journal file 0 and its
 * data to file 1. Snapshots and editors are thin wrappers that keep this mapping.
 */
package cache

import fj.m0_2

import ik.b0_2
import ik.h_2
import ik.l_2

class RealCache(
    val maxSize: Long,
    val directory: b0_2,
    override val fileSystem: l_2,
    cleanupDispatcher: m0_2
) : Cache {

    private val journal: Journal =
        Journal(fileSystem, directory, cleanupDispatcher, maxSize, 1, 2)

    /**
     * Both get and edit pass caller keys through this function. The same caller key therefore
     * always reaches the same journal entry.
     */
    private fun key(key: String): String = h_2.d.d(key).G().q()

    override fun get(key: String): Cache.Snapshot? = journal[key(key)]?.let(::RealSnapshot)

    override fun edit(key: String): Cache.Editor? = journal.edit(key(key))?.let(::RealEditor)

    private class RealSnapshot(private val snapshot: Journal.Snapshot) : Cache.Snapshot {

        override fun metadata(): b0_2 = snapshot.file(0)

        override val data: b0_2 get() = snapshot.file(1)

        // Editing from a snapshot yields an editor for the same entry, or null when the journal
        // refuses to edit it.
        override fun edit(): Cache.Editor? = snapshot.edit()?.let(::RealEditor)

        override fun close() = snapshot.close()
    }

    private class RealEditor(private val editor: Journal.Editor) : Cache.Editor {

        override fun metadata(): b0_2 = editor.file(0)

        override val data get() = editor.file(1)

        override fun commitAndGet(): Cache.Snapshot? = editor.commitAndGet()?.let(::RealSnapshot)

        override fun abort() = editor.abort()
    }

    companion object
}
