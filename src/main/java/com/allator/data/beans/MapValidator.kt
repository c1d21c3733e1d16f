package com.allator.data.beans

/**
 * Floors of one mall whose maps are loaded; kept in preferences as JSON.
 */
data class MapValidator(val mallId: Int, val floors: MutableList<Int>)
