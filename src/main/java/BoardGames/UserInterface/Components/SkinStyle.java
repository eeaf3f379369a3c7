package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin;

import java.util.Objects;

/**
 * The style a control type is bound to: the skin that measures and paints controls of that type
 * (see PlayerCard's card style, bound through a StyleBinding).
 *
 * @param skin the skin; never null
 */
public record SkinStyle(Skin<?> skin) {

    public SkinStyle {
        Objects.requireNonNull(skin, "skin");
    }

    /** The style that paints with the given skin. */
    public static SkinStyle of(Skin<?> skin) {
        return new SkinStyle(skin);
    }
}
