/*
 * Builds Api field maps seeded with api_key: names() sets the keys, and vals() fills them by
 * position.
 */
package com.allator.repo.remote

import kotlin.math.min

class ParamsBuilder(apiKey: String) {
    private lateinit var names: Array<out String>
    private val map = mutableMapOf("api_key" to apiKey)

    fun names(vararg names: String): ParamsBuilder {
        this.names = names
        return this
    }

    /**
     * Call names() first, or the lateinit throws. Extra names or values are ignored and null
     * values skipped; mall_id is also skipped when it is the Int -1.
     */
    fun vals(vararg vals: Any?): ParamsBuilder {
        (0 until min(names.size, vals.size)).map { i ->
            val k = names[i]
            val v = vals[i]
            if (k == "mall_id") {
                if (v != null && v != -1)
                    map[k] = v.toString()
            } else {
                v?.let { map[k] = v.toString() }
            }
        }
        return this
    }

    fun get(): MutableMap<String, String> = map
}
