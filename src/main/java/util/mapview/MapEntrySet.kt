package util.mapview

import collect.MutableSetBase

// Set of map entries; membership and removal are delegated to entry-level hooks.
abstract class MapEntrySet() : MutableSetBase<Map.Entry<*, *>>() {
    constructor(flag: Int) : this()

    /**
     * contains and remove are final, so subclasses change behaviour through matchesEntry and
     * removeEntry. By default, removeEntry uses the base remove.
     */
    final override fun contains(element: Map.Entry<*, *>): Boolean = matchesEntry(element)

    open fun removeEntry(entry: Map.Entry<*, *>): Boolean =
        super.remove(entry)

    abstract fun matchesEntry(entry: Map.Entry<*, *>): Boolean

    final override fun remove(element: Map.Entry<*, *>): Boolean = removeEntry(element)
}
