package com.allator.repo.remote.dto

/**
 * Credentials given by a successful login.
 */
data class LoginRes(
    val userId: Int = 0,
    val authKey: String? = null
)
