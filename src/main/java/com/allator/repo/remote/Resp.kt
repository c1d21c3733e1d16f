/*
 * Wraps a call outcome: Success holds non-null decoded data, and Error holds a code and an
 * optional message.
 */
package com.allator.repo.remote

sealed class Resp<out T : Any> {
    data class Success<out T : Any>(val data: T) : Resp<T>()
    data class Error(val code: Int, val message: String?) : Resp<Nothing>()
}
