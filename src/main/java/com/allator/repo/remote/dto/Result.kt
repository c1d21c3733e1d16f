package com.allator.repo.remote.dto

/**
 * Общий объект результата для простых методов
 */
data class Result(
    val result: Int = 0,
    val message: String? = null, // Текст ошибки
    val registered: Boolean? = null // Пользователь зарегистрирован
)
