/*
 * A gallery image as two strings, url and image, fixed at construction. It is Serializable so that
 * it can travel inside serialized details.
 */
package com.allator.data.beans;

import java.io.Serializable;

/**
 * Изображение галереи
 *
 */
public class ImgUrl implements Serializable {

    private String url;
    private String image;

    public ImgUrl(String url, String image) {
        this.url = url;
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
