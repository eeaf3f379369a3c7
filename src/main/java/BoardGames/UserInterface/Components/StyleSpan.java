/*
 * Holds one styled run of a token document as an immutable value: where the run lies in the text
 * and the weight, slant and colour role it is drawn with, each returned unchanged by its getter.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.ColorRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;

/**
 * A run of text in a token document with its weight, slant and colour role.
 */
final class StyleSpan {
    private final int start;
    private final int length;
    private final FontWeight weight;
    private final FontSlant slant;
    private final ColorRole colorRole;

    /**
     * Stores each value as passed, without range or null checks, so keeping start and length
     * within the document is up to the caller.
     */
    StyleSpan(int start, int length, FontWeight weight, FontSlant slant, ColorRole colorRole) {
        this.start = start;
        this.length = length;
        this.weight = weight;
        this.slant = slant;
        this.colorRole = colorRole;
    }

    int getStart() {
        return start;
    }

    int getLength() {
        return length;
    }

    FontWeight getWeight() {
        return weight;
    }

    FontSlant getSlant() {
        return slant;
    }

    ColorRole getColorRole() {
        return colorRole;
    }
}
