package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.Objects;

/**
 * A legend label of a summary row with the width it takes, its swatch and gap included.
 *
 * @param text  the label's text
 * @param width the width in pixels
 */
record MeasuredLabel(StyledText text, int width) {

    MeasuredLabel {
        Objects.requireNonNull(text, "text");
    }
}
