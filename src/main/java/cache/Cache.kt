/*
 * Defines a key-addressed disk cache whose entries each expose a metadata path and a data path,
 * read through snapshots and written through editors. The builder sets the size limit to a share
 * of the directory's filesystem space, clamped between a floor and a ceiling. It then passes that
 * limit, the directory, the file system and the cleanup dispatcher to RealCache. A directory must
 * be set before build is called.
 */
package cache

import android.os.StatFs

import fj.h1_2
import fj.m0_2

import ik.b0_2
import ik.l_2

import java.io.Closeable
import java.io.File

interface Cache {
    val fileSystem: l_2

    operator fun get(key: String): Snapshot?

    fun edit(key: String): Editor?

    interface Snapshot : Closeable {
        fun metadata(): b0_2

        val data: b0_2

        fun edit(): Editor?
    }

    interface Editor {
        val data: b0_2

        fun metadata(): b0_2

        fun commitAndGet(): Snapshot?

        fun abort()
    }

    class Builder {

        private var directory: b0_2? = null

        private var maxSize: Long = 0

        private var fileSystem: l_2 = l_2.b

        /**
         * The bounds are 10 MiB and 250 MiB.
         */
        private var minimumMaxSize: Long = 10 * 1024 * 1024
        private var maximumMaxSize: Long = 250 * 1024 * 1024
        private var maxSizePercentage: Double = 0.02

        private var cleanupDispatcher: m0_2 = h1_2.b()

        fun directory(directory: File): Builder {
            return this.directory(b0_2.d(directory))
        }

        fun directory(directory: b0_2): Builder {
            this.directory = directory
            return this
        }

        fun build(): Cache {
            var localMaxSize = maxSize

            // 计算大小
            if (maxSizePercentage > 0) {
                localMaxSize = try {
                    val stats = StatFs(directory?.toFile()?.absolutePath)
                    // For example, 0.02 of a 64 GB volume is about 1.28 GB, which coerceIn clamps
                    // down to the 250 MiB ceiling.
                    val maxSize = (maxSizePercentage * stats.blockCountLong * stats.blockSizeLong).toLong()
                    maxSize.coerceIn(minimumMaxSize, maximumMaxSize)
                } catch (e: Exception) {
                    // Any failure while reading the filesystem stats falls back to the 10 MiB
                    // floor.
                    minimumMaxSize
                }
            }

            // checkNotNull throws IllegalStateException when no directory was set. This happens
            // only after the size step, whose exceptions were already caught.
            return RealCache(
                localMaxSize,
                checkNotNull(directory) { "directory == null" },
                fileSystem,
                cleanupDispatcher
            )
        }
    }
}
