package com.allator.data

/**
 * Floor count of the selected mall.
 */
val floorCount: Int
    get() = selectedMall.floorCount
