package com.allator.data.beans;

/**
 * Избранное заведение пользователя
 *
 */
public class Favorite extends AvailableFavorite {
}
