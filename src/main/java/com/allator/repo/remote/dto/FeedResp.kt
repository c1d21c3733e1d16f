package com.allator.repo.remote.dto

/**
 * Id of a sent feedback request.
 */
data class FeedResp(
    val id: Int = 0
)
