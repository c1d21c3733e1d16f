package com.allator.data.beans;

/**
 * Статус оплаты парковки, как его присылает сервер
 *
 */
public enum PaidStatus {
    paid,
    pending,
    refill
}
