package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAppearance;
import ApplicationFramework.UserInterface.Toolkit.Controls.Emphasis;

/**
 * The looks of buttons whose state changes while the dialog works.
 */
public final class ButtonStates {

    private ButtonStates() {
    }

    /**
     * The look of a button: the default button's look, else a muted look for a muted emphasis and
     * the standard one otherwise. The working text is what the button's row shows while a request
     * runs; a look does not depend on it.
     */
    public static ButtonAppearance appearance(final boolean defaultButton, final Emphasis emphasis,
            final String workingText) {
        if (defaultButton || emphasis == Emphasis.PRIMARY)
            return ButtonAppearance.PRIMARY;
        return emphasis == Emphasis.MUTED ? ButtonAppearance.MUTED : ButtonAppearance.STANDARD;
    }
}
