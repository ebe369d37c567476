/*
 * Converts the strings in a_2 to UTF-8 byte arrays in f_2, and back.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class RemotePermissionsConverter : ProtobufConverter<a_2, f_2> {

    override fun fromModel(value: a_2): f_2 = f_2().apply {
        a = value.a.map { it.toByteArray(Charsets.UTF_8) }.toTypedArray()
    }

    /**
     * A null array gives an empty set, and duplicate strings collapse into one entry.
     */
    override fun toModel(value: f_2): a_2 = a_2(
        value.a?.map { it.decodeToString() }?.toSet() ?: emptySet()
    )
}
