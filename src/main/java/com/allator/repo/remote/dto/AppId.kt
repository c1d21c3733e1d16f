package com.allator.repo.remote.dto

/**
 * Id of a sent program application.
 */
data class AppId(
    val id: Int = 0
)
