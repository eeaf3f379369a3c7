package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * What the toolbar's pictures are read for: the toolbar set and its size, the icon set and its
 * size, and the interface scale. Pictures are reused only while every part matches.
 */
record PictureKey(String toolbar, int toolbarSize, String icons, int iconSize, int scale) {

    PictureKey {
        Objects.requireNonNull(toolbar, "toolbar");
        Objects.requireNonNull(icons, "icons");
    }
}
