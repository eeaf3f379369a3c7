package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;

import java.util.Objects;

/**
 * The value of a shortcut row: a label, drawn at the row's right edge by the
 * {@link TruncatingLabelSkin}, and a text beside it that is shortened first when space runs out.
 *
 * <p>As a {@link TextValue} it is the label; {@link #text()} is the text beside it.</p>
 */
final class PlainTextLabel extends TextValue {

    private final String text;
    private final boolean emphasised;

    /**
     * @param label      the label
     * @param text       the text beside the label
     * @param emphasised whether the label is drawn accented, as for a shortcut with no key
     */
    PlainTextLabel(final String label, final String text, final boolean emphasised) {
        super(label);
        this.text = Objects.requireNonNull(text, "text");
        this.emphasised = emphasised;
    }

    /** The text beside the label. */
    @Override
    public String text() {
        return text;
    }

    boolean isEmphasised() {
        return emphasised;
    }
}
