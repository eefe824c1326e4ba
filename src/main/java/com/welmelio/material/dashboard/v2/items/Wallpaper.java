/*
 * LoganSquare model for JSON shaped as {"Wallpapers": [{"name": ...}]}, the shape that
 * DatabaseHelper.getAllWalls builds.
 */
package com.welmelio.material.dashboard.v2.items;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Wallpaper {

    /**
     * The JSON key comes from the annotation, not from the field name.
     */
    @JsonField(name = "Wallpapers")
    public List<Wall> getWalls;

    @JsonObject
    public static class Wall {
        @JsonField
        public String name;
    }
}
