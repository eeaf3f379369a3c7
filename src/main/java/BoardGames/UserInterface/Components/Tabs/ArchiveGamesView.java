package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Icon;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchCellSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellHoverSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellStyleSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnStyleSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.HeaderSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableSource;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;

import java.util.Objects;

/// Shows the archive's games with a fixed revision and adds hover support for
/// the two player columns (columns 1 and 3). Everything else is passed on to
/// the wrapped games source, with defaults where that source lacks a feature.
final class ArchiveGamesView implements HeaderSource, CellStyleSource,
    CellHoverSource, ColumnStyleSource, BatchCellSource
{
    /// The wrapped games source.
    private final TableSource games;

    /// The revision reported for this view.
    private final long revision;

    /// The hover data of the player cells.
    private final ArchiveCells hoverRows;

    /// Wraps the archive's games.
    ///
    /// @param games     the archive's games
    /// @param revision  the revision reported, which must be positive
    /// @param hoverRows the hover data of the player cells
    ArchiveGamesView(TableSource games, long revision,
        ArchiveCells hoverRows)
    {
        this.games= Objects.requireNonNull(games, "games");
        // Zero and negative revisions are rejected.
        if (revision<=0) {
            throw new IllegalArgumentException("archive games source revision must be positive");
        }
        this.revision=revision; this.hoverRows=Objects.requireNonNull(hoverRows, "hoverRows");
    }
    /// Returns the revision given at construction.
    @Override
    public long revision()
    {
        return this.revision;
    }
    /// Passes on the row count.
    @Override
    public long rowCount()
    {
        return this.games.rowCount();
    }
    /// Passes on the row id lookup.
    @Override
    public long rowId(long st)
    {
        return this.games.rowId(st);
    }
    /// Passes on the row index lookup.
    @Override
    public long rowIndex(long time)
    {
        return this.games.rowIndex(time);
    }
    /// Passes on the column count.
    @Override
    public long columnCount()
    {
        return this.games.columnCount();
    }
    /// Passes on the column id lookup.
    @Override
    public long columnId(long game)
    {
        return this.games.columnId(game);
    }
    /// Passes on the column index lookup.
    @Override
    public long columnIndex(long game)
    {
        return this.games.columnIndexOf(game);
    }
    /// Passes on the column width.
    @Override
    public int columnWidth(long st)
    {
        return this.games.columnWidth(st);
    }
    /// Passes on the header text of a column.
    @Override
    public void writeHeader(long st, TextBuffer
        text)
    {
        this.games.writeHeader(st, text);
    }
    /// Passes on the text of a cell.
    @Override
    public void writeCell(long st, long row, TextBuffer
        text)
    {
        this.games.writeCell(st, row, text);
    }
    /// Writes the cells of a row: in one batch when the wrapped source
    /// supports it, otherwise cell by cell.
    @Override
    public void writeCells(long st, CellBatch lines)
    {
        // Checked on every call. A wrapped source that writes in batches keeps doing so through
        // this view.
        if (this.games instanceof BatchCellSource) {
            ((BatchCellSource)this.games).writeCells(st, lines);
        } else {
            // Fallback: for each position, take its column from the batch, call begin with it,
            // then pass it as the second argument to writeCell. The batch itself serves as the
            // text buffer.
            for (int hand=0, count=lines.size(); hand<count; hand++) {
                long part=lines.columnAt(hand);
                lines.begin(part);
                this.games.writeCell(st, part, lines);
            }
        }
    }
    /// Passes on the cell style, or the default one.
    @Override
    public TextStyle cellStyle(long game, long time)
    {
        // The cell, alignment and column style methods fall back to fixed defaults when the
        // wrapped source lacks the matching interface.
        return (this.games instanceof CellStyleSource)
            ? ((CellStyleSource)this.games).cellStyle(game, time) : TextStyle.a;
    }
    /// Passes on the cell alignment, or the default one.
    @Override
    public TextAlignment cellAlignment(long hand, long column)
    {
        return (this.games instanceof CellStyleSource)
            ? ((CellStyleSource)this.games).cellAlignment(hand, column) : TextAlignment.a;
    }
    /// Passes on the column style, or the default one.
    @Override
    public ColumnStyle columnStyle(long column)
    {
        return (this.games instanceof ColumnStyleSource)
            ? ((ColumnStyleSource)this.games).columnStyle(column) : ColumnStyle.a;
    }
    /// Passes on whether a column has an accessible header; false when the
    /// wrapped source has no headers.
    @Override
    public boolean hasAccessibleHeader(long column)
    {
        // The wrapped source is checked for HeaderSource although it is only typed as TableSource.
        return (this.games instanceof HeaderSource)
            ? ((HeaderSource)this.games).hasAccessibleHeader(column) : false;
    }
    /// Passes on the accessible header of a column; fails when the wrapped
    /// source has no headers.
    @Override
    public void writeAccessibleHeader(long column, TextBuffer
        text)
    {
        if (this.games instanceof HeaderSource) {
            ((HeaderSource)this.games).writeAccessibleHeader(column, text);
        } else {
            // hasAccessibleHeader returns false in exactly this case, so callers that check it
            // first never reach this throw.
            throw new IllegalStateException("the archive's games name no header for an assistive client");
        }
    }
    /// Tells whether a cell has hover data: only the player columns can.
    ///
    /// @param game the row
    /// @param time the column
    /// @return `true` if the cell has hover data
    public boolean isSelected(long game, long time)
    {
        // Column 1 asks for side false and column 3 for side true, as isHoverColumn maps them. Any
        // other column answers false instead of throwing.
        return time==1L? this.hoverRows.hasCell(game,
            false) : time==3L && this.hoverRows.hasCell(game, true);
    }
    /// Writes the text of a player cell.
    public void writeHover(long game, long time, TextBuffer
        text)
    {
        // Throws IllegalStateException for a column other than 1 or 3. The same holds for getHover
        // and drawHover.
        boolean hand=isHoverColumn(time);
        this.hoverRows.appendCellText(game, hand, text);
    }
    /// Returns the icon of a player cell.
    public Icon getHover(long game, long time)
    {
        boolean hand=isHoverColumn(time);
        return this.hoverRows.getCellIcon(game, hand);
    }
    /// Writes the hover text of a player cell.
    public void drawHover(long game, long time, TextBuffer
        text)
    {
        boolean hand=isHoverColumn(time);
        this.hoverRows.appendCellHover(game, hand, text);
    }
    /// Maps a player column to its side: column 3 is `true`, column 1 is
    /// `false`; any other column fails.
    ///
    /// @param time the column
    /// @return the side of the player column
    private static boolean isHoverColumn(long time)
    {
        // Column 3 maps to side true and column 1 to side false. isSelected uses the same mapping,
        // so both must change together.
        if (time==3L) {
            return true;
        } else if (time==1L) {
            return false;
        } else {
            throw new IllegalStateException("only a player column of the archive's games carries a hover");
        }
    }
}
