/*
 * Checks that ParamsBuilder pairs names with values by position and adds api_key from its
 * constructor. It drops null values and a mall_id of -1, but keeps mall_id 10.
 */
package com.allator

import com.allator.repo.remote.ParamsBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class ParamsBuilderTest {

    @Test
    fun pairsByPositionAndLeavesOutNullsAndNoMall() {
        val map = ParamsBuilder("key")
                .names("mall_id", "user_id", "auth_key", "extra")
                .vals(-1, 7, null)
                .get()
        assertEquals(mapOf("api_key" to "key", "user_id" to "7"), map)

        ParamsBuilder("key").names("mall_id").vals(10).get().let {
            assertEquals("10", it["mall_id"])
        }
        assertEquals(mapOf("api_key" to "key"), ParamsBuilder("key").names("mall_id").vals(null).get())
    }
}
