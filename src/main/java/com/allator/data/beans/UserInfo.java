/*
 * Holds the user on this device, guest or registered, as an OrmLite row keyed by deviceId, with
 * the auth key, ids, msisdn, profile fields and account counters. The static fields hold a single
 * copy of the current user's key values, which code can read without an instance; the instance
 * fields belong to each row. children and manager are not columns, so they are lost when a row is
 * stored and read back. Every instance field has a getter and a setter.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

/**
 * Пользователь (гость или зарегистрированный) на этом устройстве
 *
 */
@DatabaseTable
public class UserInfo {

    /**
     * The current user's values, copied here when the user is read from preferences.
     */
    public static String AUTH_KEY;
    /**
     * Static, so there is one value per process, separate from any UserInfo instance; changing an
     * instance does not change them.
     */
    public static int GUEST_ID;
    public static long MSISDN;
    public static int USER_ID;
    public static String AVA;
    public static String DEVICE_ID;

    /**
     * Unlike the Storable beans, the key here is a String: the device id.
     */
    @DatabaseField(id = true)
    private String deviceId;
    @DatabaseField
    private String authKey;
    @DatabaseField
    private int guestId;
    @DatabaseField
    private int userId;
    @DatabaseField
    private long msisdn;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String email;
    @DatabaseField
    private String fullname;
    /**
     * 0 when not set, otherwise 1-based.
     */
    @DatabaseField
    private int gender;
    @DatabaseField
    private String address;
    @DatabaseField
    private String city;
    @DatabaseField
    private Date birthday;
    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing a null into a boolean
     * throws NullPointerException.
     */
    @DatabaseField
    private Boolean registered;
    /**
     * balance, bonusNew and emailConfirm are ints that start at 0 on a new object.
     */
    @DatabaseField
    private int balance;
    @DatabaseField
    private int bonusNew;
    @DatabaseField
    private int emailConfirm;
    /**
     * Not a column; null after a load until it is set.
     */
    private List<Child> children;
    private Manager manager;

    /**
     * No-argument constructor that OrmLite needs to build rows; every int starts at 0 and every
     * object field starts null.
     */
    public UserInfo() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public int getGuestId() {
        return guestId;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(long msisdn) {
        this.msisdn = msisdn;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the boxed value, which is null when it was never set.
     */
    public Boolean getRegistered() {
        return registered;
    }

    public void setRegistered(Boolean registered) {
        this.registered = registered;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBonusNew() {
        return bonusNew;
    }

    public void setBonusNew(int bonusNew) {
        this.bonusNew = bonusNew;
    }

    public int getEmailConfirm() {
        return emailConfirm;
    }

    public void setEmailConfirm(int emailConfirm) {
        this.emailConfirm = emailConfirm;
    }

    public List<Child> getChildren() {
        return children;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }
}
