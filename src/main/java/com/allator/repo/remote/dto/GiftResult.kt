package com.allator.repo.remote.dto

/**
 * Answer of the lucky button.
 */
data class GiftResult(
    val result: Int = 0,
    val message: String? = null
)
