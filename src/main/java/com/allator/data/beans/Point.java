/*
 * A map point made of two floats that passes between components as a Parcelable. RoutePoint
 * carries lists of these points, and PlaceMap and PlaceMap2 keep lists of them.
 */
package com.allator.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Точка на карте
 *
 */
public class Point implements Parcelable {

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    private float x;
    private float y;

    /**
     * Leaves both coordinates at 0.
     */
    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads x and then y, the order writeToParcel writes them.
     */
    protected Point(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(x);
        parcel.writeFloat(y);
    }
}
