/*
 * Pairs an icon's name with an int icon value and supplies a comparator that sorts icons by name.
 */
package com.welmelio.material.dashboard.v2.items;

import java.util.Comparator;

public class Icon {

    /**
     * Uses String.compareTo, so "Zebra" sorts before "apple"; a null name, as the no-argument
     * constructor leaves it, throws.
     */
    public static Comparator<Icon> IconNameComparator = (item1, item2) -> {
        //sorting case sensitive ascending order
        return item1.getIconName().compareTo(item2.getIconName());
    };

    String iconname;
    int icon;

    public Icon() {
    }

    public Icon(String iconname, int icon) {
        this.iconname = iconname;
        this.icon = icon;
    }

    public String getIconName() {
        return iconname;
    }

    public void setIconName(String iconname) {
        this.iconname = iconname;
    }

    public int getIcon() {
        return icon;
    }

}
