/*
 * Holds the full text of one news item as an ORMLite row keyed by the server id. Its images exist
 * as the gallery list, which is not stored, and as galleryPack, the only column that carries them.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Подробности новости
 *
 */
@DatabaseTable
public class NewsDetails implements Storable {

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String text;
    /**
     * Not a column. After a database load it is null until it is rebuilt from galleryPack, and
     * setGallery leaves galleryPack unchanged.
     */
    private List<ImgUrl> gallery;
    /**
     * url|image pairs of gallery, separated by "|".
     */
    @DatabaseField
    private String galleryPack;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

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

    public List<ImgUrl> getGallery() {
        return gallery;
    }

    public void setGallery(List<ImgUrl> gallery) {
        this.gallery = gallery;
    }

    public String getGalleryPack() {
        return galleryPack;
    }

    public void setGalleryPack(String galleryPack) {
        this.galleryPack = galleryPack;
    }
}
