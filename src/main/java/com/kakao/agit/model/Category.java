/*
 * Describes a category with an id, a name, a sort position and update flags. It can be built from
 * JSON in three ways: Jackson binding, a single-entry JSONObject, or the create factory, which
 * reads an array of objects and sorts them. Instances pass through Parcels and compare by value on
 * id, name, position and both update flags.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 카테고리 정보
 */
public class Category implements Parcelable {
    @JsonProperty("id")
    public int id;
    @JsonProperty("name")
    public String name;
    @JsonProperty("position")
    public int position;
    @JsonProperty("updated")
    public boolean updated;
    @JsonProperty("interested_update")
    public boolean interestedUpdated;
    @JsonProperty("isUncategorized") public boolean isUncategorized;

    public Category() {
    }

    /**
     * With no keys, the object keeps id -1 and name "none". Integer.parseInt throws
     * NumberFormatException when the first key is not numeric. The update flags use optBoolean, so
     * a missing flag becomes false.
     */
    public Category(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();

        id = -1;
        name = "none";
        // the first key is the category id, its value the name
        if (keys.hasNext()) {
            String key = keys.next();
            id = Integer.parseInt(key);
            name = jsonObject.optString(key);
            interestedUpdated = jsonObject.optBoolean("interested_update");
            updated = jsonObject.optBoolean("updated");
        }
    }

    /**
     * position and isUncategorized keep their defaults of 0 and false; create sets position
     * afterwards.
     */
    public Category(int id, String name, boolean updated, boolean interested) {
        this.id = id;
        this.name = name;
        this.updated = updated;
        this.interestedUpdated = interested;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes six values in a fixed order: id, name, position, then the three flags as 1 or 0.
        // The Parcel constructor must read them in this same order.
        out.writeInt(id);
        out.writeString(name);
        out.writeInt(position);
        out.writeInt(updated ? 1 : 0);
        out.writeInt(interestedUpdated ? 1 : 0);
        out.writeInt(isUncategorized ? 1 : 0);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        position = in.readInt();
        updated = in.readInt() == 1;
        interestedUpdated = in.readInt() == 1;
        // Only the value 1 reads back as true.
        isUncategorized = in.readInt() == 1;
    }

    /**
     * id, name and position fall back to 0, an empty string and 0 when missing. Both update flags
     * are required: getBoolean throws JSONException when either is missing or not a boolean. A
     * non-object element makes optJSONObject return null, and the calls that follow then throw.
     */
    public static ArrayList<Category> create(JSONArray array) throws JSONException {
        ArrayList<Category> categoryList = new ArrayList<>();
        for(int i = 0, len = array.length(); i < len; i++) {
            JSONObject jo = array.optJSONObject(i);
            Category category = new Category(
                    jo.optInt("id"),
                    jo.optString("name"),
                    jo.getBoolean("updated"),
                    jo.getBoolean("interested_update"));
            category.position = jo.optInt("position");
            categoryList.add(category);
        }

        // Sorts in ascending order of position, so positions 3, 1, 2 come out as 1, 2, 3.
        // Collections.sort is stable, so entries with equal positions keep their array order.
        Collections.sort(categoryList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                Category l = (Category)o;
                Category r = (Category)t1;

                return l.position - r.position;
            }
        });

        return categoryList;
    }

    @Override
    public boolean equals(Object o) {
        // isUncategorized is not compared. hashCode uses the same five fields, so equal objects
        // always share a hash code.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Category category = (Category) o;
        return id == category.id &&
                position == category.position &&
                updated == category.updated &&
                interestedUpdated == category.interestedUpdated &&
                Objects.equals(name, category.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, position, updated, interestedUpdated);
    }
}
