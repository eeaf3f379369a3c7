// Stand-in for the toolkit's CellBuilder: sets a cell's sizing, alignment and style, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class CellBuilder {
    private final Control content;
    private CellSizing sizing = CellSizing.FILL;
    private CellAlignment alignment = CellAlignment.START;
    private Object style;

    CellBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public CellBuilder sizing(CellSizing replacement) {
        sizing = Objects.requireNonNull(replacement, "sizing");
        return this;
    }

    public CellBuilder alignment(CellAlignment replacement) {
        alignment = Objects.requireNonNull(replacement, "alignment");
        return this;
    }

    public CellBuilder style(Object replacement) {
        style = replacement;
        return this;
    }

    public Cell build() {
        return new Cell(content, sizing, alignment, style);
    }
}
