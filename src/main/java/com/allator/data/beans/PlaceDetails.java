/*
 * Holds a venue's full details as an OrmLite row. Three lists that come with the details,
 * categories, brands and program, are not columns. Each one has a string column that holds it in
 * the database: categoryTitle, packedBrands and packedPrograms, each filled and read through its
 * own setter and getter. The class does no packing itself, so callers must set the packed field
 * before storing and rebuild the list after loading.
 */
package com.allator.data.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Подробности заведения
 *
 */
@DatabaseTable
public class PlaceDetails implements Storable {

    /**
     * Primary key supplied by the caller; the database does not generate it.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String preview;
    @DatabaseField
    private String phones;
    @DatabaseField
    private String site;
    /**
     * HTML.
     */
    @DatabaseField
    private String description;
    /**
     * vk and instagram are public, unlike the other fields, and have no getters or setters, so
     * code reads and writes them directly.
     */
    @DatabaseField
    public String vk;
    @DatabaseField
    public String instagram;
    /**
     * 1-based.
     */
    @DatabaseField
    private int floor;
    /**
     * In the database, the ids of categories separated by ";".
     */
    @DatabaseField
    private String categoryTitle;
    /**
     * Not a column; after a load it is null until it is rebuilt from categoryTitle.
     */
    private List<Category> categories;
    /**
     * Not a column; after a load it is null until it is rebuilt from packedBrands.
     */
    private List<String> brands;
    /**
     * brands separated by ";".
     */
    @DatabaseField
    private String packedBrands;
    /**
     * Not a column; packedPrograms holds it as JSON.
     */
    private List<Program> program;
    /**
     * program as JSON.
     */
    @DatabaseField
    private String packedPrograms;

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

    public String getPreview() {
        return preview;
    }

    public String getPhones() {
        return phones;
    }

    public String getSite() {
        return site;
    }

    public String getDescription() {
        return description;
    }

    public int getFloor() {
        return floor;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public String getPackedBrands() {
        return packedBrands;
    }

    public void setPackedBrands(String packedBrands) {
        this.packedBrands = packedBrands;
    }

    public List<Program> getProgram() {
        return program;
    }

    public void setProgram(List<Program> program) {
        this.program = program;
    }

    public String getPackedPrograms() {
        return packedPrograms;
    }

    public void setPackedPrograms(String packedPrograms) {
        this.packedPrograms = packedPrograms;
    }

    /**
     * Категория заведения в подробностях
     */
    public static class Category {

        private int id;
        private String title;

        /**
         * Only constructor; the class has no setters, so both values are fixed once the object is
         * built.
         */
        public Category(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
