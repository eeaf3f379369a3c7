// Stand-in for the toolkit's Table builder: sets up a table cell and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class TableBuilder {
    private final Control content;
    private Alignment alignment = Alignment.START;
    private int padding;

    TableBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public TableBuilder align(Alignment alignment) {
        this.alignment = Objects.requireNonNull(alignment, "alignment");
        return this;
    }

    /** The space around the child, in pixels. */
    public TableBuilder pad(int padding) {
        this.padding = Math.max(0, padding);
        return this;
    }

    public Table build() {
        return new Table(content, alignment, padding);
    }
}
