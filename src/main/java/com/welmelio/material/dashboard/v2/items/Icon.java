package com.welmelio.material.dashboard.v2.items;

import java.util.Comparator;

public class Icon {

    /**
     * Case-sensitive String order, so uppercase names sort before lowercase; a null name, as the
     * no-arg constructor leaves, throws NullPointerException.
     */
    public static Comparator<Icon> IconNameComparator = (item1, item2) -> {
        final String iconname1 = item1.getIconName();
        final String iconname2 = item2.getIconName();
        //sorting case sensitive ascending order
        return iconname1.compareTo(iconname2);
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

    public void setIconName(String string) {
        iconname = string;
    }

    public int getIcon() {
        return icon;
    }

}
