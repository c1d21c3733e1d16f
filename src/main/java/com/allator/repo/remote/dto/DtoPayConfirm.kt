package com.allator.repo.remote.dto

import com.allator.data.beans.PayConfirmation

/**
 * Answer of a card payment; confirmation is set when the payment has to be confirmed.
 */
data class DtoPayConfirm(
    val confirmation: PayConfirmation? = null
)
