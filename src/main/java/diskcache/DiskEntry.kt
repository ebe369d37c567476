/*
 * Tracks one cache key on disk: two clean files named key.0 and key.1, a matching .tmp dirty file
 * for each, their lengths, the editor writing the entry and how many read sources are open.
 * snapshot() opens both clean files. Unless the cache is read-only, it wraps each file in a
 * CountedSource tied to this entry. If a file is missing, it closes what it opened and asks the
 * cache to remove the entry.
 */
package diskcache

import streams.DataSource
import streams.SourceTimeout
import streams.StreamSource

import ioutil.Util

import editor.CacheEditor

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList

class DiskEntry(val cache: DiskLruCache, val key: String) {
    var readable = false
    var zombie = false
    var currentEditor: CacheEditor? = null
    var openSourceCount = 0
    var sequenceNumber = 0L
    val lengths = LongArray(2)
    val cleanFiles = ArrayList<File>()
    val dirtyFiles = ArrayList<File>()

    init {
        val fileBuilder = StringBuilder(key).append('.')
        val truncateTo = fileBuilder.length
        for (i in 0 until 2) {
            fileBuilder.append(i)
            cleanFiles.add(File(cache.directory, fileBuilder.toString()))
            fileBuilder.append(".tmp")
            dirtyFiles.add(File(cache.directory, fileBuilder.toString()))
            // Truncating back to "key." lets each index reuse the prefix: key.0 and key.0.tmp,
            // then key.1 and key.1.tmp.
            fileBuilder.setLength(truncateTo)
        }
    }

    fun snapshot(): Snapshot? {
        Util.BYTE_ARRAY
        if (!readable) return null
        // A writable cache hides the entry while an editor holds it or once it is a zombie; a
        // read-only cache ignores both.
        if (!cache.readonly && (currentEditor != null || zombie)) return null

        val sources = ArrayList<DataSource>()
        val ls = lengths.clone()
        try {
            for (i in 0 until 2) {
                sources.add(StreamSource(FileInputStream(cleanFiles[i]), SourceTimeout.NONE).let { clean ->
                    if (cache.readonly) clean else {
                        // Counted before the wrapper is built, so every CountedSource handed out
                        // is already included in openSourceCount.
                        openSourceCount++
                        CountedSource(clean, cache, this)
                    }
                })
            }
            return Snapshot(cache, key, sequenceNumber, sources, ls)
        } catch (e1: FileNotFoundException) {
            // If the second file is missing, the first source is already open, so everything
            // gathered so far is closed before returning null.
            for (b in sources) Util.closeQuietly(b)
            try {
                cache.removeEntry(this)
            } catch (e2: IOException) {
            }
            return null
        }
    }
}
