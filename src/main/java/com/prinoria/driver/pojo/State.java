package com.prinoria.driver.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A province of a country.
 */
public class State {

    private String id;
    private String name;
    @SerializedName("name_ar")
    private String nameAr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }
}
