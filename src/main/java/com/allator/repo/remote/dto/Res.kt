package com.allator.repo.remote.dto

/**
 * Answer of a check, e.g. of a QR code.
 */
data class Res(
    val result: Int = 0,
    val message: String? = null
)
