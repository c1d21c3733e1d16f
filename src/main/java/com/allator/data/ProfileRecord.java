/*
 * Builds the profile menu as a list of records, one per ProfileRecordType in enum declaration
 * order, each holding its type and an optional data string shown beside the title. createMenu
 * fills in counts for the bonuses and presents items and an invite text taken from ServiceData. It
 * stores the list in a static field and returns it. getRecordList hands back that same list until
 * the next createMenu call replaces it.
 */
package com.allator.data;

import android.content.Context;

import com.allator.Utils;
import com.allator.data.beans.ServiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Данные пункта меню профиля
 *
 */

public class ProfileRecord {
    private String data;
    private ProfileRecordType recordType;
    /**
     * Shared by all callers; null until createMenu first runs, then replaced on each call.
     */
    private static List<ProfileRecord> recordList;

    public static List<ProfileRecord> createMenu(Context context, ServiceData serviceData, int presentsCount, int bonusesCount){
        recordList = new ArrayList<>();
        ProfileRecordType recordTypes[] = ProfileRecordType.values();

        int inviteBonus = 0;
        String inviteData = "";
        // A null serviceData, or a bonusFriend that is not an integer such as null or "abc",
        // throws here and leaves inviteBonus at 0.
        try{
            inviteBonus = Integer.parseInt(serviceData.getBonusFriend());
        }catch (Exception e){
        }
        // No service data, null or "0" leaves the invite text empty. For "50" the text is "+50 " followed by
        // Utils.getBalls(context, 50).
        if (serviceData != null && serviceData.getBonusFriend() != null && !serviceData.getBonusFriend().equals("0")) {
            inviteData = String.format("+%s %s", serviceData.getBonusFriend(), Utils.getBalls(context, inviteBonus));
        }

        ProfileRecord record;
        for (ProfileRecordType recordType: recordTypes) {
            record = new ProfileRecord(recordType);
            // Types without a case, such as Favorites, Notices and Feedback, keep data null.
            switch (recordType){
                case Bonuses:
                    record.setData(bonusesCount+"");
                    break;

                case Presents:
                    record.setData(presentsCount+"");
                    break;

                case Invites:
                    record.setData(inviteData);
                    break;
            }
            recordList.add(record);
        }
        return recordList;
    }

    public static List<ProfileRecord> getRecordList(){
        return recordList;
    }

    private ProfileRecord(ProfileRecordType recordType ) {
        this.recordType = recordType;
    }

    public String getTitle(Context context){
        return context.getString(recordType.getStringId());
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ProfileRecordType getRecordType() {
        return recordType;
    }
}
