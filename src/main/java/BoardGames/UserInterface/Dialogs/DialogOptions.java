package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameAppearance;

import java.util.Objects;

/**
 * What the appearance dialog's catalogue is read with, taken from the application's appearance
 * when the dialog starts loading: the current square-number font (always offered, even when the
 * system lacks it) and the resolutions the icon and toolbar previews prefer.
 */
final class DialogOptions {
    /** The toolbar's icon size at 100 % scale. */
    private static final int TOOLBAR_ICON_SIZE = 24;

    private final String font;
    private final int iconResolution;
    private final int toolbarResolution;

    DialogOptions(final String font, final int iconResolution, final int toolbarResolution) {
        this.font = Objects.requireNonNull(font, "font");
        if (iconResolution <= 0 || toolbarResolution <= 0)
            throw new IllegalArgumentException("appearance preview resolutions must be positive");
        this.iconResolution = iconResolution;
        this.toolbarResolution = toolbarResolution;
    }

    /** Reads the options from the application's current appearance. */
    static DialogOptions read(final BoardGameApplication application) {
        final BoardGameAppearance appearance = application.appearance;
        final int scale = Math.max(1, appearance.USER_INTERFACE_SCALE.getValue());
        // For example, a 150 % scale prefers 36 px toolbar icons.
        final int toolbar = Math.max(1, Math.round(TOOLBAR_ICON_SIZE * scale / 100f));
        return new DialogOptions(appearance.SQUARE_NR_FONT.getText(),
                Math.max(1, appearance.ICON_SIZE.getValue()), toolbar);
    }

    String getFont() {
        return font;
    }

    int getIconResolution() {
        return iconResolution;
    }

    int getToolbarResolution() {
        return toolbarResolution;
    }
}
