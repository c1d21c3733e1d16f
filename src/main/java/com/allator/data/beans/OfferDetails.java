/*
 * Holds the full card of an offer or film as an ORMLite row keyed by the server id. Sessions come
 * in two shapes. The seven weekday strings are columns, and Utils.getDay picks one of them by day
 * number. The schedule list of dated sessions is not stored. The gallery and category lists are
 * not columns either: they reach the database only through galleryPack and catsPack, so after a
 * load they are null until code rebuilds them.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * Подробности предложения (акции или фильма)
 *
 */
@DatabaseTable
public class OfferDetails implements Storable, Serializable {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String text;
    @DatabaseField
    private String image;
    @DatabaseField
    private String trailer;
    @DatabaseField
    private String trailerUrl;
    @DatabaseField
    private String buylink;
    /**
     * The session page; "{id}" stands for the session id.
     */
    @DatabaseField
    private String buyurl;
    /**
     * Session times per weekday, "HH:mm" separated by ",".
     */
    @DatabaseField
    private String mon;
    /**
     * Same format as mon. A null day means no sessions, and getDay turns that into an empty
     * string.
     */
    @DatabaseField
    private String tue;
    @DatabaseField
    private String wed;
    @DatabaseField
    private String thu;
    @DatabaseField
    private String fri;
    @DatabaseField
    private String sat;
    @DatabaseField
    private String sun;
    /**
     * Not persisted. An OfferDetails read back from the database has no schedule, only the weekday
     * strings.
     */
    private List<CinemaScheduleItem> schedule;
    private List<ImgUrl> gallery;
    /**
     * url|image pairs of gallery, separated by "|".
     */
    @DatabaseField
    private String galleryPack;
    private List<OfferCategory> cats;
    /**
     * Category ids of cats, separated by "|".
     */
    @DatabaseField
    private String catsPack;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Always 0, since the row has no mall column.
     */
    @Override
    public int getMallId() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public String getBuylink() {
        return buylink;
    }

    public String getBuyurl() {
        return buyurl;
    }

    /**
     * Utils.getDay returns this for day 1 and also for day 0.
     */
    public String getMon() {
        return mon;
    }

    public String getTue() {
        return tue;
    }

    public String getWed() {
        return wed;
    }

    public String getThu() {
        return thu;
    }

    public String getFri() {
        return fri;
    }

    public String getSat() {
        return sat;
    }

    /**
     * Utils.getDay falls back to this for 7 and for any number outside 0 to 6, such as 8 or -1.
     */
    public String getSun() {
        return sun;
    }

    public List<CinemaScheduleItem> getSchedule() {
        return schedule;
    }

    public List<ImgUrl> getGallery() {
        return gallery;
    }

    /**
     * Setting the list leaves galleryPack as it was, and only galleryPack is stored.
     */
    public void setGallery(List<ImgUrl> gallery) {
        this.gallery = gallery;
    }

    public String getGalleryPack() {
        return galleryPack;
    }

    public void setGalleryPack(String galleryPack) {
        this.galleryPack = galleryPack;
    }

    public List<OfferCategory> getCats() {
        return cats;
    }

    /**
     * Replacing cats does not touch catsPack, which is the only stored form of the categories.
     */
    public void setCats(List<OfferCategory> cats) {
        this.cats = cats;
    }

    public String getCatsPack() {
        return catsPack;
    }

    public void setCatsPack(String catsPack) {
        this.catsPack = catsPack;
    }
}
