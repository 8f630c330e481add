/*
 * Holds a group's id and name and two parallel lists filled by the catalogue, signs and their
 * icons at matching positions, which the expandable list adapter reads by child position.
 */
package net.prirenia.pddroadsignquiz;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A group of signs in the catalogue. childrenDrawable holds the icons that could be loaded, so it
 * may be shorter than children.
 */
class Group {
    private final int groupID;
    private final String name;
    final ArrayList<Sign> children = new ArrayList<>();
    final ArrayList<Drawable> childrenDrawable = new ArrayList<>();

    Group(int groupID, String name) {
        this.groupID = groupID;
        this.name = name;
    }

    int getGroupID() {
        return groupID;
    }

    String getName() {
        return name;
    }
}
