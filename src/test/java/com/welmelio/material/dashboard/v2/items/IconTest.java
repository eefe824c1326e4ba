/*
 * Checks that Icon.IconNameComparator orders icons by name.
 */
package com.welmelio.material.dashboard.v2.items;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IconTest {

    @Test
    public void iconsSortByName() {
        List<Icon> icons = new ArrayList<>(Arrays.asList(new Icon("camera", 1), new Icon("Zoom", 2), new Icon("album", 3)));
        icons.sort(Icon.IconNameComparator);
        List<String> names = new ArrayList<>();
        for (Icon icon : icons)
            names.add(icon.getIconName());
        // Zoom comes first because the comparison is case-sensitive, and uppercase Z sorts before
        // any lowercase letter.
        assertEquals(Arrays.asList("Zoom", "album", "camera"), names);
    }
}
