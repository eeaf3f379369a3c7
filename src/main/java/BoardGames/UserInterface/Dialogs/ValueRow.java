package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Label;

import java.util.Objects;

/**
 * One row of a system-information section: the label showing its value, and the row's label
 * text, which the value's accessible description falls back to.
 *
 * @param valueLabel the control showing the value
 * @param label      the row's label text
 */
record ValueRow(Label valueLabel, String label) {

    ValueRow {
        Objects.requireNonNull(valueLabel, "valueLabel");
        Objects.requireNonNull(label, "label");
    }
}
