package com.allator.repo.remote.dto

/**
 * Error body of a failed call; read with default Gson.
 */
data class Error(
    val error: String? = null
)
