/*
 * Describes one mall from the server's list: its id and caption, an API key and server URL,
 * whether a map exists, how many floors it has, and its logo, working hours, phone and
 * coordinates. Every field is exposed only through a getter.
 */
package com.allator.data.beans;

/**
 * Торговый центр из списка сервера
 *
 */
public class AvailableMall {

    private int mallId;
    private String caption;
    private String apiKey;
    private boolean mapExists;
    private int floorCount;
    private String serverUrl;
    private String logo;
    private String worktime;
    private String phone;
    /**
     * Lat and lon are boxed Doubles, so a mall without coordinates yields null here. Unboxing that
     * null into a double throws NullPointerException.
     */
    private Double lat;
    private Double lon;

    public int getMallId() {
        return mallId;
    }

    public String getCaption() {
        return caption;
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isMapExists() {
        return mapExists;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getPhone() {
        return phone;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
