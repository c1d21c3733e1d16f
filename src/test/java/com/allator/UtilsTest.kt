/*
 * Tests three Utils helpers: looking up a weekday on OfferDetails, choosing the word that follows
 * a points count, and deciding whether the map of every floor of the selected mall has loaded.
 */
package com.allator

import com.allator.data.beans.OfferDetails
import com.allator.data.beans.Status
import com.allator.data.selectedMall
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilsTest {

    @Test
    fun getDayMapsWeekdaysWrapsZeroToMondayAndIsNeverNull() {
        // Gson fills only mon, tue and sun, so day 3 has no value.
        val od = Gson().fromJson("""{"mon":"10:00,12:00","tue":"11:00","sun":"20:00"}""", OfferDetails::class.java)
        assertEquals("10:00,12:00", Utils.getDay(od, 1))
        assertEquals("11:00", Utils.getDay(od, 2))
        assertEquals("20:00", Utils.getDay(od, 7))
        // Day 0 is read the same as day 1, Monday.
        assertEquals("10:00,12:00", Utils.getDay(od, 0))
        // A day with no value gives an empty string, not null.
        assertEquals("", Utils.getDay(od, 3))
    }

    @Test
    fun getBallsGivesTheRussianPluralForms() {
        // A last digit of 1 takes one form, 2 to 4 another, and everything else the third, except
        // that endings 11 to 14 always take the third. So 21 and 24 follow their last digit, while
        // 11, 12 and 111 do not.
        mapOf(1 to "балл", 21 to "балл", 2 to "балла", 24 to "балла", 0 to "баллов", 5 to "баллов",
            11 to "баллов", 12 to "баллов", 111 to "баллов").forEach { (n, word) ->
            assertEquals("$n", word, Utils.getBalls(null, n))
        }
    }

    @Test
    fun mapStatusIsCompleteOnlyWhenEveryFloorOfTheMallIsLoaded() {
        assertFalse(Utils.validateTotalMapStatus(null))
        val floors = selectedMall.floorCount
        // floorCount is shared state on selectedMall, so finally restores it even when an
        // assertion fails.
        try {
            selectedMall.floorCount = 2
            val status = Status().apply { isMap1UpdatedDone = true }
            // With two floors, one loaded floor is not enough.
            assertFalse(Utils.validateTotalMapStatus(status))
            status.isMap2UpdatedDone = true
            assertTrue(Utils.validateTotalMapStatus(status))
        } finally {
            selectedMall.floorCount = floors
        }
    }
}
