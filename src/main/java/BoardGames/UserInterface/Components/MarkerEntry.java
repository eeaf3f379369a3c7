package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One material marker: the sprite slot of the heavier side's piece, how many pieces it is ahead,
 * the text shown for it and the code point of the piece glyph. Markers with equal parts are equal.
 */
public final class MarkerEntry {
    private final int slot;
    private final int amount;
    private final String text;
    private final int glyph;

    MarkerEntry(int slot, int amount, String text, int glyph) {
        this.slot = slot;
        this.amount = amount;
        this.text = Objects.requireNonNull(text, "text");
        this.glyph = glyph;
    }

    /** The sprite slot of the piece the marker stands for. */
    public int getSlot() {
        return slot;
    }

    /** The text shown for the marker, such as "+2". */
    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MarkerEntry marker
                && slot == marker.slot
                && amount == marker.amount
                && glyph == marker.glyph
                && text.equals(marker.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slot, amount, text, glyph);
    }
}
