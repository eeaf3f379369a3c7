// Stand-in for the toolkit's Padded builder: sets up a padding and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class PaddedBuilder {
    private final Control content;
    private int padding;

    PaddedBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    /** The space left and right; STANDARD is the standard padding. */
    public PaddedBuilder horizontal(HorizontalPadding padding) {
        this.padding = Math.max(this.padding, Padded.STANDARD);
        return this;
    }

    /** The space above and below; STANDARD is the standard padding. */
    public PaddedBuilder vertical(VerticalPadding padding) {
        this.padding = Math.max(this.padding, Padded.STANDARD);
        return this;
    }

    public Padded build() {
        return new Padded(content, padding);
    }
}
