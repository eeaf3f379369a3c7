// Stand-in for the toolkit's TextStyle: the tone a status or label text is drawn in
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class TextStyle {
    /** A shown value: plain text. */
    public static final TextStyle VALUE = new TextStyle(true, TextTone.NORMAL);
    /** A warning. */
    public static final TextStyle WARNING = new TextStyle(true, TextTone.WARNING);

    /** The plain style, as the theme sets it. */
    public static final TextStyle a = new TextStyle(false, TextTone.NORMAL);

    private final boolean explicit;
    private final TextTone textTone;
    private final Tone tone;

    /** A style in {@code tone}; {@code explicit} tells whether it overrides the theme's. */
    public TextStyle(boolean explicit, Tone tone) {
        this.explicit = explicit;
        this.tone = Objects.requireNonNull(tone, "tone");
        this.textTone = tone == Tone.ALERT ? TextTone.WARNING : TextTone.NORMAL;
    }

    public TextStyle(boolean explicit, TextTone textTone) {
        this.explicit = explicit;
        this.textTone = Objects.requireNonNull(textTone, "textTone");
        this.tone = textTone == TextTone.WARNING ? Tone.ALERT : Tone.PLAIN;
    }

    public boolean isExplicit() {
        return explicit;
    }

    public Tone tone() {
        return tone;
    }

    public TextTone textTone() {
        return textTone;
    }
}
