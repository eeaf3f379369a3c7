// Stand-in for the virtual controls' VirtualCells: a model's cells, read by the virtual controls through the model's own queries
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/**
 * A model offers its cells under this name; the queries are those of {@link VirtualRows}, and
 * these, which a model answers where its cells differ from plain text.
 */
public interface VirtualCells {
    /** Whether the column shows an icon rather than text. */
    default boolean isIconColumn(long column) {
        return false;
    }

    /** Writes the tooltip of a column's header; none by default. */
    default void writeHeaderTooltip(long column, ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink destination) {
        destination.clear();
    }

    /** Writes the cells of a row that the batch asks for; the model writes them itself. */
    void writeCells(long row, CellBatch destination);

    /** How strongly a cell's text is drawn. */
    default ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis cellEmphasis(long row, long column) {
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.TextEmphasis.NORMAL;
    }

    /** The tone of a cell's text. */
    default ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone cellTone(long row, long column) {
        return ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone.PLAIN;
    }
}
