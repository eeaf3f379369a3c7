package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Tone;

/**
 * The content of a status card shown in place of a list or a page: an icon line, a title, a detail line
 * and the style key of the card's surface paint. Two contents with equal parts are equal.
 */
public record EmptyStateText(String icon, String title, String detail, ThemeKey<?> surfaceKey) {

    /**
     * A content whose surface follows a status tone: a pending status sits on the plain panel
     * surface, a warning on the theme's warning colour.
     */
    public EmptyStateText(String icon, String title, String detail, Tone tone) {
        this(icon, title, detail, surfaceFor(tone));
    }

    /** The surface key of a status tone; null is taken as pending. */
    public static ThemeKey<?> surfaceFor(Tone tone) {
        return tone == Tone.WARNING ? StyleKeys.WARNING_COLOR : StyleKeys.PANEL_BACKGROUND;
    }
}
