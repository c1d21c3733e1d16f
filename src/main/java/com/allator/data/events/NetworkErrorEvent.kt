package com.allator.data.events

/**
 * Posted when a backend call fails: the code and message of the failure.
 */
class NetworkErrorEvent(val code: Int, val message: String?)
