package com.allator.repo.remote.dto

/**
 * Answer of receipt validation.
 */
data class DtoReceipt(
    val needConfirm: Int = 0
)
