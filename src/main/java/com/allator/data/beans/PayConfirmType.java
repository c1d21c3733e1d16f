package com.allator.data.beans;

/**
 * Тип подтверждения платежа, как его присылает сервер
 *
 */
public enum PayConfirmType {
    redirect,
    external,
    embedded
}
