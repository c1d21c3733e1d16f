/*
 * Stores, as an OrmLite row, when each section of data was last updated on the server and whether
 * the app has loaded it. Most server dates have a done flag that callers set: mapFloor3 goes with
 * map3UpdatedDone, and offersUpdated goes with offersUpdatedDone. The dates have only getters,
 * while the flags have getters and setters. Per-building floor map times arrive as the maps list
 * and are stored in the packedMaps string, which callers pack and unpack. TAG names the sections
 * as constants.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

/**
 * Время последних обновлений данных на сервере и отметки о загрузке разделов
 *
 */
@DatabaseTable
public class Status implements Storable {

    /**
     * Sections of the data. FLOOR1 to FLOOR7 come first: the ordinal of FLOORn is n - 1.
     */
    public enum TAG {
        /**
         * Ordinals run from 0 to 6 for FLOOR1 to FLOOR7, then GEOMES is 7 and OFFER_TYPE is 13.
         * Adding a constant before FLOOR7 would break the n - 1 rule, and adding one anywhere
         * shifts the ordinals of the constants after it.
         */
        FLOOR1, FLOOR2, FLOOR3, FLOOR4, FLOOR5, FLOOR6, FLOOR7,
        /**
         * Of these seven sections, GEOMES, OFFERS, BONUS, PLACE_CATEGORY and PLACES have done
         * flags below; PLACE_TYPE and OFFER_TYPE have none.
         */
        GEOMES, OFFERS, BONUS, PLACE_CATEGORY, PLACES, PLACE_TYPE, OFFER_TYPE
    }

    /**
     * Primary key supplied by the caller; the database does not generate it.
     */
    @DatabaseField(id = true)
    private int id;
    /**
     * Unlike the server dates, this flag has a setter.
     */
    @DatabaseField
    private boolean hideMaster;
    /**
     * 1 when receipts are validated.
     */
    @DatabaseField
    private int venabled;
    /**
     * Update times from the server.
     */
    @DatabaseField
    private Date placecatUpd;
    @DatabaseField
    private Date offersUpdated;
    /**
     * No done flag goes with this date; the per-floor flags go with mapFloor1 to mapFloor7.
     */
    @DatabaseField
    private Date mapUpdated;
    @DatabaseField
    private Date bonusUpdated;
    /**
     * mapFloorN is the server time for floor N, 1-based like TAG.FLOORn, and goes with
     * mapNUpdatedDone.
     */
    @DatabaseField
    private Date mapFloor1;
    @DatabaseField
    private Date mapFloor2;
    @DatabaseField
    private Date mapFloor3;
    @DatabaseField
    private Date mapFloor4;
    @DatabaseField
    private Date mapFloor5;
    @DatabaseField
    private Date mapFloor6;
    @DatabaseField
    private Date mapFloor7;
    /**
     * Set here once a section is loaded.
     */
    @DatabaseField
    private boolean geomesUpdatedDone;
    /**
     * offersUpdatedDone, bonusUpdatedDone and placecatUpdatedDone go with offersUpdated,
     * bonusUpdated and placecatUpd.
     */
    @DatabaseField
    private boolean offersUpdatedDone;
    @DatabaseField
    private boolean bonusUpdatedDone;
    @DatabaseField
    private boolean placecatUpdatedDone;
    @DatabaseField
    private boolean placesUpdatedDone;
    /**
     * map1UpdatedDone to map7UpdatedDone go with mapFloor1 to mapFloor7; booleans start false, so
     * a new Status marks every floor as not loaded.
     */
    @DatabaseField
    private boolean map1UpdatedDone;
    @DatabaseField
    private boolean map2UpdatedDone;
    @DatabaseField
    private boolean map3UpdatedDone;
    @DatabaseField
    private boolean map4UpdatedDone;
    @DatabaseField
    private boolean map5UpdatedDone;
    @DatabaseField
    private boolean map6UpdatedDone;
    @DatabaseField
    private boolean map7UpdatedDone;
    /**
     * maps as mallId|buildingId|floor|millis; entries.
     */
    @DatabaseField
    private String packedMaps;
    /**
     * Not a column; after a load it is null until rebuilt from packedMaps, which holds only what
     * callers pack into it. Example: one MapStatus with mall 1, building 2 and floor 3 packs as
     * "1|2|3|", followed by its Date's getTime() and ";".
     */
    private List<MapStatus> maps;

    /**
     * No-argument constructor that OrmLite needs; every flag starts false and every date starts
     * null.
     */
    public Status() {
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Always 0, unlike MapStatus, which carries its own mallId.
     */
    @Override
    public int getMallId() {
        return 0;
    }

    public boolean isHideMaster() {
        return hideMaster;
    }

    public void setHideMaster(boolean hideMaster) {
        this.hideMaster = hideMaster;
    }

    public int getVenabled() {
        return venabled;
    }

    public Date getPlacecatUpd() {
        return placecatUpd;
    }

    public Date getOffersUpdated() {
        return offersUpdated;
    }

    public Date getMapUpdated() {
        return mapUpdated;
    }

    public Date getBonusUpdated() {
        return bonusUpdated;
    }

    public Date getMapFloor1() {
        return mapFloor1;
    }

    public Date getMapFloor2() {
        return mapFloor2;
    }

    public Date getMapFloor3() {
        return mapFloor3;
    }

    public Date getMapFloor4() {
        return mapFloor4;
    }

    public Date getMapFloor5() {
        return mapFloor5;
    }

    public Date getMapFloor6() {
        return mapFloor6;
    }

    public Date getMapFloor7() {
        return mapFloor7;
    }

    public boolean isGeomesUpdatedDone() {
        return geomesUpdatedDone;
    }

    public void setGeomesUpdatedDone(boolean geomesUpdatedDone) {
        this.geomesUpdatedDone = geomesUpdatedDone;
    }

    public boolean isOffersUpdatedDone() {
        return offersUpdatedDone;
    }

    public void setOffersUpdatedDone(boolean offersUpdatedDone) {
        this.offersUpdatedDone = offersUpdatedDone;
    }

    public boolean isBonusUpdatedDone() {
        return bonusUpdatedDone;
    }

    public void setBonusUpdatedDone(boolean bonusUpdatedDone) {
        this.bonusUpdatedDone = bonusUpdatedDone;
    }

    public boolean isPlacecatUpdatedDone() {
        return placecatUpdatedDone;
    }

    public void setPlacecatUpdatedDone(boolean placecatUpdatedDone) {
        this.placecatUpdatedDone = placecatUpdatedDone;
    }

    public boolean isPlacesUpdatedDone() {
        return placesUpdatedDone;
    }

    public void setPlacesUpdatedDone(boolean placesUpdatedDone) {
        this.placesUpdatedDone = placesUpdatedDone;
    }

    public boolean isMap1UpdatedDone() {
        return map1UpdatedDone;
    }

    public void setMap1UpdatedDone(boolean map1UpdatedDone) {
        this.map1UpdatedDone = map1UpdatedDone;
    }

    public boolean isMap2UpdatedDone() {
        return map2UpdatedDone;
    }

    public void setMap2UpdatedDone(boolean map2UpdatedDone) {
        this.map2UpdatedDone = map2UpdatedDone;
    }

    public boolean isMap3UpdatedDone() {
        return map3UpdatedDone;
    }

    public void setMap3UpdatedDone(boolean map3UpdatedDone) {
        this.map3UpdatedDone = map3UpdatedDone;
    }

    public boolean isMap4UpdatedDone() {
        return map4UpdatedDone;
    }

    public void setMap4UpdatedDone(boolean map4UpdatedDone) {
        this.map4UpdatedDone = map4UpdatedDone;
    }

    public boolean isMap5UpdatedDone() {
        return map5UpdatedDone;
    }

    public void setMap5UpdatedDone(boolean map5UpdatedDone) {
        this.map5UpdatedDone = map5UpdatedDone;
    }

    public boolean isMap6UpdatedDone() {
        return map6UpdatedDone;
    }

    public void setMap6UpdatedDone(boolean map6UpdatedDone) {
        this.map6UpdatedDone = map6UpdatedDone;
    }

    public boolean isMap7UpdatedDone() {
        return map7UpdatedDone;
    }

    public void setMap7UpdatedDone(boolean map7UpdatedDone) {
        this.map7UpdatedDone = map7UpdatedDone;
    }

    public String getPackedMaps() {
        return packedMaps;
    }

    public void setPackedMaps(String packedMaps) {
        this.packedMaps = packedMaps;
    }

    public List<MapStatus> getMaps() {
        return maps;
    }

    public void setMaps(List<MapStatus> maps) {
        this.maps = maps;
    }

    /**
     * Время обновления карты одного этажа здания
     */
    public static class MapStatus {

        private int mallId;
        private int buildingId;
        private int floor;
        private Date updated;

        /**
         * Only constructor; the class has no setters, so an entry is fixed once built.
         */
        public MapStatus(int mallId, int buildingId, int floor, Date updated) {
            this.mallId = mallId;
            this.buildingId = buildingId;
            this.floor = floor;
            this.updated = updated;
        }

        public int getMallId() {
            return mallId;
        }

        public int getBuildingId() {
            return buildingId;
        }

        public int getFloor() {
            return floor;
        }

        public Date getUpdated() {
            return updated;
        }
    }
}
