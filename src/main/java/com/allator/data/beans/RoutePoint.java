/*
 * One floor's part of a route: a list of points, the map codes where it starts and ends, and the
 * floor number. It passes between components as a Parcelable.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Участок маршрута на одном этаже
 *
 */
public class RoutePoint implements Parcelable {

    public static final Creator<RoutePoint> CREATOR = new Creator<RoutePoint>() {
        @Override
        public RoutePoint createFromParcel(Parcel in) {
            return new RoutePoint(in);
        }

        @Override
        public RoutePoint[] newArray(int size) {
            return new RoutePoint[size];
        }
    };

    private List<Point> pathList;
    /**
     * Map codes where the step starts and ends, e.g. "lift_3".
     */
    private String from;
    private String to;
    /**
     * 1-based.
     */
    private int floor;

    protected RoutePoint(Parcel in) {
        // createTypedArrayList with Point.CREATOR reads the list that writeTypedList writes; the
        // remaining fields follow in writeToParcel's order, so both sides must change together.
        pathList = in.createTypedArrayList(Point.CREATOR);
        from = in.readString();
        to = in.readString();
        floor = in.readInt();
    }

    public List<Point> getPathList() {
        return pathList;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getFloor() {
        return floor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList stores no class names, so the reader must supply the element type itself,
        // as the constructor does with Point.CREATOR.
        parcel.writeTypedList(pathList);
        parcel.writeString(from);
        parcel.writeString(to);
        parcel.writeInt(floor);
    }
}
