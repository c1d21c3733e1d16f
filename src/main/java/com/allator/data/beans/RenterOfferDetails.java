/*
 * Holds the values of a renter offer for creating or changing it, read through getters only;
 * nothing in the class assigns its fields. Counts and prices are ints, and the offer period runs
 * from periodFrom to periodTill.
 */
package com.allator.data.beans;

import java.util.Date;

/**
 * Предложение арендатора для создания или изменения
 *
 */
public class RenterOfferDetails {

    private String title;
    private String text;
    private int requested;
    private int redeemedOnce;
    private int price;
    private int priceBefore;
    private int notification;
    private int catId;
    private Date periodFrom;
    /**
     * periodFrom and periodTill are null when not given, while the int fields default to 0.
     */
    private Date periodTill;
    /**
     * Sent only when set.
     */
    private String notificationTime;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getRequested() {
        return requested;
    }

    public int getRedeemedOnce() {
        return redeemedOnce;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceBefore() {
        return priceBefore;
    }

    public int getNotification() {
        return notification;
    }

    public int getCatId() {
        return catId;
    }

    public Date getPeriodFrom() {
        return periodFrom;
    }

    public Date getPeriodTill() {
        return periodTill;
    }

    public String getNotificationTime() {
        return notificationTime;
    }
}
