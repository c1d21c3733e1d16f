package com.allator.repo.remote.dto

/**
 * A new guest of this device.
 */
data class Guest(
    val guestId: Int = 0,
    val registered: Boolean? = null
)
