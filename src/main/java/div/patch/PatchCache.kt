/*
 * Keeps patch entries in a LookupMap keyed by data tag; invalidating passes that tag's entry, or
 * null when there is none, to TextFormatter.handle.
 */
package div.patch

import lookup.LookupMap

import tags.DataTag

import format.TextFormatter

class PatchCache {
    @JvmField
    val entries = LookupMap()

    fun invalidate(
        tag: DataTag,
        id: String,
    ) {
        TextFormatter.handle(entries.getOrDefault(tag, null))
    }
}
