/*
 * Holds service-wide settings and texts that ORMLite persists in the "service_data" table, keyed
 * by id and exposed through the Storable contract. ProfileRecord.createMenu reads bonusFriend from
 * it to build the invite menu item's text. The other fields are stored values with plain getters
 * and setters.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Служебные данные
 *
 */
@DatabaseTable(tableName = "service_data")
public class ServiceData implements Storable {

    /**
     * Primary key of the service_data table.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String about;
    @DatabaseField
    private String start;
    @DatabaseField
    private String bonusEmail;
    /**
     * Kept as text but parsed as an integer by ProfileRecord.createMenu. A non-numeric value such
     * as "abc" falls back to 0 for the points wording, yet is still printed as given, giving "+abc
     * " plus that wording.
     */
    @DatabaseField
    private String bonusFriend;
    @DatabaseField
    private String rulesLink;
    @DatabaseField
    private String parking;
    @DatabaseField
    private String cardLink;
    @DatabaseField
    private int parkingEnabled;
    @DatabaseField
    private String banner;
    @DatabaseField
    private String bannerLink;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Always 0, whereas Bonus returns its stored mallId.
     */
    @Override
    public int getMallId() {
        return 0;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getBonusEmail() {
        return bonusEmail;
    }

    public void setBonusEmail(String bonusEmail) {
        this.bonusEmail = bonusEmail;
    }

    /**
     * Returns the raw string, which may be null; createMenu checks for null before comparing it
     * with "0".
     */
    public String getBonusFriend() {
        return bonusFriend;
    }

    public void setBonusFriend(String bonusFriend) {
        this.bonusFriend = bonusFriend;
    }

    public String getRulesLink() {
        return rulesLink;
    }

    public void setRulesLink(String rulesLink) {
        this.rulesLink = rulesLink;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getCardLink() {
        return cardLink;
    }

    public void setCardLink(String cardLink) {
        this.cardLink = cardLink;
    }

    public int getParkingEnabled() {
        return parkingEnabled;
    }

    public void setParkingEnabled(int parkingEnabled) {
        this.parkingEnabled = parkingEnabled;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }
}
