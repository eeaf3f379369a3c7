// Stand-in for the virtual controls' ColumnStyle: how a table column's cells are aligned and emphasised
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Objects;

/**
 * How a column's cells are shown: their alignment and whether the text is bold. Cell alignment
 * enums may implement it directly; {@link #of} makes a plain one.
 */
public interface ColumnStyle {
    /** Where the text sits in the cell. */
    enum Alignment { LEADING, CENTER, TRAILING }

    Alignment alignment();

    default boolean isBold() {
        return false;
    }

    static ColumnStyle of(Alignment alignment, boolean bold) {
        return new Plain(alignment, bold);
    }

    /** Left-aligned plain text, the style of a column nobody styled. */
    ColumnStyle DEFAULT = of(Alignment.LEADING, false);

    /** Another name of {@link #DEFAULT}, as callers read it. */
    ColumnStyle a = DEFAULT;

    /** A style given by its two values. */
    record Plain(Alignment alignment, boolean bold) implements ColumnStyle {
        public Plain {
            Objects.requireNonNull(alignment, "alignment");
        }

        @Override
        public boolean isBold() {
            return bold;
        }
    }
}
