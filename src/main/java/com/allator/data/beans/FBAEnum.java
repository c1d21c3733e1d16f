/*
 * Names the analytics events. Utils.sendFAMessage logs each one under its lower-cased constant
 * name, so renaming a constant renames the event.
 */
package com.allator.data.beans;

/**
 * События для Firebase Analytics
 *
 */
public enum FBAEnum {
    CLICK_BONUS,
    CLICK_OFFER,
    CLICK_CINEMA,
    PROMO,
    MAP_SEARCH,
    ROUTE,
    RECEIPT,
    SEARCH,
    TICKET,
    PROFILE,
    REG
}
