/*
 * Immutable catalogue entry. The two-argument constructor leaves icon null, and since the
 * all-signs adapter passes getIcon() straight to the row, such a sign's row shows no image.
 */
package net.prirenia.pddroadsignquiz;

import android.graphics.drawable.Drawable;

/**
 * One row of the catalogue: the sign's id, its "number name" text and its small icon.
 */
class Sign {
    private final int id;
    private final String name;
    private final Drawable icon;

    Sign(int id, String name) {
        this(id, name, null);
    }

    Sign(int id, String name, Drawable icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    int getId() {
        return id;
    }

    String getName() {
        return name;
    }

    Drawable getIcon() {
        return icon;
    }
}
