/*
 * Holds the read sources opened for one cache entry, along with its key and sequence number;
 * close() passes each source to Util.closeQuietly in order.
 */
package diskcache

import streams.DataSource

import java.io.Closeable
import java.util.ArrayList

import ioutil.Util

class Snapshot(
    val cache: DiskLruCache,
    val key: String,
    val sequenceNumber: Long,
    sources: ArrayList<DataSource>,
    lengths: LongArray
) : Closeable {
    val sources: List<DataSource> = sources

    override fun close() {
        for (source in sources) {
            Util.closeQuietly(source)
        }
    }
}
