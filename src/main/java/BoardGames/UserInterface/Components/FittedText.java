package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextRun;

/**
 * Text cut to fit a width: the text to draw and its measured width in pixels.
 */
final class FittedText {
    private final TextRun text;
    private final int width;

    FittedText(TextRun text, int width) {
        this.text = text;
        this.width = width;
    }

    TextRun getText() {
        return text;
    }

    int getWidth() {
        return width;
    }

    /** The fitted text, the same as {@link #getText()}. */
    TextRun text() {
        return text;
    }

    /** The width of the fitted text, the same as {@link #getWidth()}. */
    int width() {
        return width;
    }
}
