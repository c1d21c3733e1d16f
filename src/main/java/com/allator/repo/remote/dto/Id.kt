package com.allator.repo.remote.dto

/**
 * Id of a stored item, e.g. a sent receipt.
 */
data class Id(
    val id: String? = null
)
