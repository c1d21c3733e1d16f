package com.allator.data.events

import android.os.Bundle

/**
 * An event on the EventBus: its kind, an optional bundle of data and whether the work succeeded.
 */
class BaseEvent @JvmOverloads constructor(
    val type: EventEnum,
    val bundle: Bundle? = null,
    val isSuccess: Boolean = true
)
