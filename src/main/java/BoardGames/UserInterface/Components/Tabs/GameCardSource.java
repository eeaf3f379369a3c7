package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Icon;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.HeaderCells;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.HoverCells;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.PaintedCells;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectableCells;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.StyledCells;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;

import BoardGames.UserInterface.Components.IdentityProfile;
import BoardGames.UserInterface.Components.Portrait;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

///
/// Presents each game of a source as a card of seven columns: icon,
/// portrait and name of the first player, the event and date line, then
/// name, portrait and icon of the second player.
///
final class GameCardSource
    implements
    PaintedCells,
    HeaderCells,
    StyledCells,
    SelectableCells,
    HoverCells,
    RowSource
{
    /// Icon of the first player.
    static final int ROW_HEADER = 0;
    /// Portrait of the first player.
    static final int ROW_OPENING = 1;
    /// Name and details of the first player.
    static final int ROW_MIDDLE = 2;
    /// Event and date line.
    static final int ROW_DETAIL = 3;
    /// Name and details of the second player.
    static final int ROW_FOOTER = 4;
    /// Portrait of the second player.
    static final int ROW_SIZE = 5;
    /// Icon of the second player.
    static final int ROW_LAST = 6;
    /// Number of card columns.
    static final long ROW_COUNT = 7;

    /// Fixed widths of the card columns.
    private static final int[] ROW_SIZES = {40, 24,
        204, 184, 204, 24, 40};

    /// Underlying game rows, or `null` when there are none.
    private final RowSource sourceRows;
    /// Header label of the event and date line.
    private final String eventDateLabel;
    /// Label of the white player.
    private final String whiteLabel;
    /// Label of the black player.
    private final String blackLabel;
    /// Player identities used for names, portraits and icons.
    private final IdentityCache identities;
    /// Hover contents of the player columns.
    private final ArchiveCells hoverRows;
    /// Decides which player column carries the white label.
    private final boolean whiteSide;
    /// Revision of this source.
    private final long revision;

    ///
    /// Creates a card source.
    ///
    /// @param games          games to present, or `null` for none.
    /// @param localization   localized static labels.
    /// @param whiteSide      decides which player column carries the white label.
    /// @param revision       positive revision of this source.
    /// @param identities     player identity cache.
    /// @param hoverRows      hover contents of the player columns.
    ///
    GameCardSource( TabKinds games, BoardGameLocalization localization,
                    boolean whiteSide, long revision,
                    IdentityCache identities,
                    ArchiveCells hoverRows )
    {
        // Labels are read once here, so a localization change takes effect only through a new
        // source.
        Objects.requireNonNull( localization, "localization" );
        eventDateLabel = localization.EVENT.text() + " / " +
            localization.DATE.text();
        whiteLabel = localization.WHITE.text();
        blackLabel = localization.BLACK.text();
        this.identities = Objects.requireNonNull(
            identities, "identities" );
        this.hoverRows = Objects.requireNonNull(
            hoverRows, "hoverRows" );
        // Zero and negative revisions are rejected, so a new source always carries at least 1.
        if( revision <= 0L )
            throw new IllegalArgumentException(
                "card source revision must be positive" );
        this.revision = revision;
        // With no games the source has no rows. getRowStart gives 0 and getParentRow gives -1,
        // column headers still work, and every row-based call throws IndexOutOfBoundsException
        // through requireRows.
        sourceRows = games == null ? null : games.getDataSource();
        this.whiteSide = whiteSide;
    }

    @Override
    public long getRevision()
    {
        return revision;
    }

    @Override
    public long getRowStart()
    {
        return sourceRows == null ? 0L : sourceRows.getRowStart();
    }

    @Override
    public long getRowKey( long row )
    {
        return requireRows().getRowKey( row );
    }

    @Override
    public long getParentRow( long row )
    {
        return sourceRows == null ? -1L : sourceRows.getParentRow( row );
    }

    @Override
    public long getColumnCount()
    {
        return ROW_COUNT;
    }

    ///
    /// Maps a column index to its key.
    ///
    /// @param column card column.
    /// @return key of the column.
    ///
    @Override
    public long getRowTop( long column )
    {
        checkColumn( column );
        // Column keys are multiples of ten, so column 0 gives 10 and column 6 gives 70.
        // ArchivePanel.refreshCells builds the same keys.
        return ( column + 1L ) * 10L;
    }

    ///
    /// Maps a column key back to its index.
    ///
    /// @param coordinate column key.
    /// @return column index, or -1 for an unknown key.
    ///
    @Override
    public long getRowIndex( long coordinate )
    {
        // This is the inverse of getRowTop: 30 gives 2, while 35, 0 and 80 give -1. It performs no
        // column check, so unknown keys return -1 instead of throwing.
        return coordinate < 10L || coordinate > 70L ||
            coordinate % 10L != 0L ? -1L :
            coordinate / 10L - 1L;
    }

    ///
    /// Returns the fixed width of a column.
    ///
    /// @param column card column.
    /// @return column width.
    ///
    @Override
    public int getColumnWidth( long column )
    {
        checkColumn( column );
        // checkColumn keeps the index within 0 to 6, so toIntExact cannot throw. The widths add up
        // to 720.
        return ROW_SIZES[ Math.toIntExact( column ) ];
    }

    ///
    /// Returns the kind of a column.
    ///
    /// @param column card column.
    /// @return column kind.
    ///
    @Override
    public ColumnKind getColumnKind( long column )
    {
        checkColumn( column );
        // The two player name columns are the START and END columns, and all other columns are
        // NORMAL.
        if( column == ROW_MIDDLE )
            return ColumnKind.START;
        if( column == ROW_FOOTER )
            return ColumnKind.END;
        return ColumnKind.NORMAL;
    }

    ///
    /// Writes the label of a column.
    ///
    /// @param column card column.
    /// @param destination label destination.
    ///
    @Override
    public void writeCell( long column, TextSink destination )
    {
        checkColumn( column );
        final TextSink writer = Objects.requireNonNull(
            destination, "destination" );
        // With rows, the name column labels come from the source's labels for its name columns, 1
        // and 3.
        if( sourceRows != null && column == ROW_MIDDLE )
        {
            sourceRows.writeCell( ROW_OPENING, writer );
            return;
        }
        if( sourceRows != null && column == ROW_FOOTER )
        {
            sourceRows.writeCell( ROW_DETAIL, writer );
            return;
        }
        // Without rows, the name columns fall back to the colour labels. Icon and portrait columns
        // are left empty.
        writer.clear();
        if( column == ROW_MIDDLE || column == ROW_FOOTER )
            writer.append( labelFor( column ) );
        else if( column == ROW_DETAIL )
            writer.append( eventDateLabel );
    }

    ///
    /// Tells whether a column is one of the icon or portrait columns.
    ///
    /// @param column card column.
    /// @return `true` for all columns except the two player name columns
    ///         and the event and date line.
    ///
    @Override
    public boolean isMarkerColumn( long column )
    {
        checkColumn( column );
        // Columns 0, 1, 5 and 6 are markers.
        return column != ROW_MIDDLE &&
            column != ROW_DETAIL && column != ROW_FOOTER;
    }

    ///
    /// Writes the colour label of the player a column belongs to.
    ///
    /// @param column card column.
    /// @param destination header label destination.
    ///
    @Override
    public void writeHeader( long column, TextSink destination )
    {
        checkColumn( column );
        final TextSink writer = Objects.requireNonNull(
            destination, "destination" );
        writer.clear();
        writer.append( labelFor(
            column == ROW_FOOTER || column == ROW_SIZE ||
                column == ROW_LAST ? ROW_FOOTER : ROW_MIDDLE ) );
    }

    ///
    /// Returns the colour label of a player name column.
    ///
    /// @param column player name column.
    /// @return white or black label.
    ///
    private String labelFor( long column )
    {
        // With whiteSide true, column 2 gets the black label and column 4 the white label. With
        // whiteSide false the two swap.
        return whiteSide == ( column == ROW_MIDDLE ) ?
            blackLabel : whiteLabel;
    }

    ///
    /// Writes the text of one cell.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @param destination text destination.
    ///
    @Override
    public void writeSpan( long row, long column,
                           TextSink destination )
    {
        // The column is checked before the rows, so an out-of-range column fails first even on an
        // empty source.
        checkColumn( column );
        final RowSource source = requireRows();
        final TextSink writer = Objects.requireNonNull(
            destination, "destination" );
        // Card column 2 reads the first player's name from source column 1 and the detail from
        // source column 2. Card column 4 reads source columns 3 and 4.
        if( column == ROW_MIDDLE )
        {
            writeRowDetail( source, row, ROW_OPENING,
                ROW_MIDDLE, writer );
            return;
        }
        if( column == ROW_FOOTER )
        {
            writeRowDetail( source, row,
                ROW_DETAIL, ROW_FOOTER, writer );
            return;
        }
        writer.clear();
        // Portrait columns show a caption only when the player has a portrait.
        if( column == ROW_OPENING || column == ROW_SIZE )
        {
            writeDetailText( row, column == ROW_SIZE, writer );
            return;
        }
        if( column != ROW_DETAIL )
        {
            // Only checks the row; icon columns carry no text.
            source.getRowKey( row );
        }
        else
        {
            // The event line joins source columns 0 and 5, so "A" and "B" give "A · B". The
            // separator is written even when either part is empty.
            final TextBuffer first = new TextBuffer();
            source.writeSpan( row, ROW_HEADER, first );
            final TextBuffer second = new TextBuffer();
            source.writeSpan( row, ROW_SIZE, second );
            final String firstText = first.text();
            final String secondText = second.text();
            writer.append( firstText );
            writer.append( " \u00b7 " );
            writer.append( secondText );
            return;
        }
    }

    ///
    /// Writes the portrait caption of a player when a portrait exists.
    ///
    /// @param row source row.
    /// @param opponent `true` for the second player.
    /// @param destination text destination.
    ///
    private void writeDetailText( long row, boolean opponent,
                                  TextSink destination )
    {
        // The second player's name comes from source column 3, and the first player's from source
        // column 1.
        final String playerName = rowText( row, opponent ?
            ROW_DETAIL : ROW_OPENING );
        final IdentityProfile profile =
            findCard( playerName );
        // A caption appears here only with a portrait, and buildDetailLine adds it only without
        // one. The conditions are complementary, so a caption never shows in both places.
        if( profile == null || profile.portrait() == null )
            return;
        destination.append( profile.portraitCaption() );
    }

    ///
    /// Writes a player's display name followed by the detail line.
    ///
    /// @param source game rows.
    /// @param row source row.
    /// @param span source column of the player name.
    /// @param detail source column of the extra detail.
    /// @param destination text destination.
    ///
    private void writeRowDetail( RowSource source, long row, long span,
                                 long detail, TextSink destination )
    {
        final TextBuffer text = new TextBuffer();
        source.writeSpan( row, span, text );
        final String titleText = text.text();
        final String label = localizedName( titleText );
        destination.clear();
        destination.append( label );
        final String detailText = buildDetailLine(
            source, row, titleText, span, detail );
        // The separator is added only when a detail line exists, so a name with no details stays
        // bare.
        if( detailText.isBlank() )
            return;
        destination.append( " \u00b7 " );
        destination.append( detailText );
    }

    ///
    /// Joins the detail column value and the player's identity texts.
    ///
    /// @param source game rows.
    /// @param row source row.
    /// @param title player name read from the source.
    /// @param span source column of the player name.
    /// @param detail source column of the extra detail.
    /// @return card detail line.
    ///
    private String buildDetailLine( RowSource source, long row,
                                    String title, long span,
                                    long detail )
    {
        final TextBuffer detailText = new TextBuffer();
        source.writeSpan( row, detail, detailText );
        final String detailLabel =
            detailText.text();
        final List<String> parts = new ArrayList<>();
        // A blank value, or one holding only an em dash, counts as no detail.
        if( !detailLabel.isBlank() && !detailLabel.equals( "\u2014" ) )
            parts.add( detailLabel );
        final IdentityProfile profile =
            findCard( title );
        if( profile != null )
        {
            final String description = profile.description();
            if( !description.isBlank() )
                parts.add( description );
            final String caption = profile.portraitCaption();
            if( profile.portrait() == null && !caption.isBlank() )
                parts.add( caption );
        }
        // The second player's parts are listed in reverse order.
        if( span == ROW_DETAIL )
            Collections.reverse( parts );
        // An empty list gives an empty string, which callers treat as no detail line.
        return String.join( " \u00b7 ", parts );
    }

    ///
    /// Converts a player key to its display name.
    ///
    /// @param key player key read from the source.
    /// @return localized name, or the formatted key when none differs.
    ///
    private String localizedName( String key )
    {
        final IdentityProfile profile =
            identities.getIdentity( key );
        final String localized = profile == null ?
            "" : profile.localizedName();
        // PlayerNames.format is used when there is no identity, when the localized name is blank,
        // or when it equals the key.
        return localized.isBlank() ||
            localized.equals( key ) ? PlayerNames.format( key ) : localized;
    }

    ///
    /// Reads the text of one source cell.
    ///
    /// @param row source row.
    /// @param column source column.
    /// @return column text.
    ///
    String rowText( long row, long column )
    {
        // Throws IndexOutOfBoundsException on an empty source.
        final RowSource source = requireRows();
        final TextBuffer text = new TextBuffer();
        source.writeSpan( row, column, text );
        return text.text();
    }

    ///
    /// Looks up the identity of a player.
    ///
    /// @param nickname player key.
    /// @return identity or `null` when unknown.
    ///
    IdentityProfile findCard( String nickname )
    {
        return identities.getIdentity( nickname );
    }

    ///
    /// Returns the text style of a cell, taken from the source for the
    /// player name columns.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @return text style.
    ///
    @Override
    public TextStyle getCellStyle(
        long row, long column )
    {
        checkColumn( column );
        final RowSource source = requireRows();
        // The row is passed to getRowKey before any style lookup, and the result is discarded.
        source.getRowKey( row );
        if( source instanceof StyledCells span )
        {
            // Name columns take the source's style for its name columns. Other columns, and
            // sources without StyledCells, get DEFAULT.
            if( column == ROW_MIDDLE )
                return span.getCellStyle( row, ROW_OPENING );
            if( column == ROW_FOOTER )
                return span.getCellStyle( row, ROW_DETAIL );
            return TextStyle.DEFAULT;
        }
        return TextStyle.DEFAULT;
    }

    ///
    /// Returns the text alignment of a cell; the event and date line is
    /// centred.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @return text alignment.
    ///
    @Override
    public TextAlignment getCellAlignment( long row, long column )
    {
        checkColumn( column );
        final RowSource source = requireRows();
        source.getRowKey( row );
        // The event line is centred whatever the source says.
        if( column == ROW_DETAIL )
            return TextAlignment.CENTER;
        if( source instanceof StyledCells span )
        {
            if( column == ROW_MIDDLE )
                return span.getCellAlignment( row, ROW_OPENING );
            if( column == ROW_FOOTER )
                return span.getCellAlignment( row, ROW_DETAIL );
            return TextAlignment.DEFAULT;
        }
        return TextAlignment.DEFAULT;
    }

    ///
    /// Tells whether a cell can be selected.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @return `false` only for the event and date line.
    ///
    public boolean isCellSelectable(
        long row, long column )
    {
        // Neither the row nor the column is checked here.
        return column != ROW_DETAIL;
    }

    ///
    /// Paints one card cell.
    ///
    /// @param context paint context of the cell.
    ///
    public void paintCell( PaintContext context )
    {
        final PaintContext ctx = Objects.requireNonNull(
            context, "context" );
        final long column = ctx.column();
        final long row = ctx.row();
        if( column == ROW_MIDDLE ||
            column == ROW_FOOTER )
        {
            paintDetail( ctx, row, column == ROW_FOOTER );
            return;
        }
        if( column == ROW_DETAIL )
            return;
        // Columns 5 and 6 belong to the player named in source column 3. Other columns use the
        // player in source column 1.
        final IdentityProfile profile =
            findCard( rowText( row, column == ROW_SIZE ||
                column == ROW_LAST ? ROW_DETAIL :
                ROW_OPENING ) );
        // 44 equals the card panel's minimum row height.
        final int minimumSize = ArchiveDrawing.getMinimumSize( ctx,
            44 );
        if( column == ROW_OPENING || column == ROW_SIZE )
        {
            paintCardImage( ctx, profile, minimumSize );
            return;
        }
        // A player without an identity passes a null icon.
        ArchiveDrawing.drawIcon( ctx,
            profile == null ? null : profile.icon(),
            36,
            28, minimumSize );
    }

    ///
    /// Draws a player's portrait fitted into the cell.
    ///
    /// @param context paint context of the cell.
    /// @param profile player identity, may be `null`.
    /// @param minimumSize cell height used for fitting.
    ///
    private static void paintCardImage(
        PaintContext context, IdentityProfile profile, int minimumSize )
    {
        final Portrait card = profile == null ?
            null : profile.portrait();
        // Nothing is drawn without an identity or portrait, or when the fitted rectangle is empty.
        if( card == null )
            return;
        final Rect cell = context.bounds();
        final Rect image = fitImageRect( cell,
            minimumSize, card.width(), card.height() );
        if( image.isEmpty() )
            return;
        context.drawImage( card.image(), image, 1.0f );
    }

    ///
    /// Fits an image into a cell, keeping its aspect ratio and centring it.
    ///
    /// @param cell cell bounds.
    /// @param minimumSize cell height.
    /// @param imageWidth image width.
    /// @param imageHeight image height.
    /// @return target rectangle of the image.
    ///
    static Rect fitImageRect(
        Rect cell, int minimumSize,
        int imageWidth, int imageHeight )
    {
        final int cellWidth = cell.width();
        // The height comes from minimumSize, not from the cell bounds.
        final int cellHeight = minimumSize;
        // Leaves a one-pixel margin on each side of the cell.
        final int left = cell.x() +
            Math.min( 1, cellWidth );
        final int top = cell.y() +
            Math.min( 1, cellHeight );
        final int maximumWidth = Math.max( 0, cellWidth - 2 );
        final int maximumHeight = Math.max( 0, cellHeight - 2 );
        // The long products compare the two aspect ratios without int overflow. fitWidth is true
        // when the height is the tighter bound.
        final long availableArea =
            (long) maximumHeight * imageWidth;
        final long sourceArea =
            (long) maximumWidth * imageHeight;
        // Equal products mean the image ratio matches the area exactly, so the whole area is used.
        if( maximumWidth == 0 || maximumHeight == 0 ||
            availableArea == sourceArea )
            return new Rect( left, top,
                maximumWidth, maximumHeight );

        final boolean fitWidth = availableArea < sourceArea;
        // For non-negative image sizes the divisor cannot be zero: each branch is reached only
        // when its divisor is positive. Both targets stay within the maximums, so toIntExact
        // cannot throw. Example: a 24-wide cell with minimumSize 44 gives a 22 by 42 area. A 100
        // by 100 image gives products 4200 and 2200, so it is drawn 22 by 22, offset 10 down.
        final long targetWidth = fitWidth ?
            Math.max( 1, availableArea / imageHeight ) :
            maximumWidth;
        final long targetHeight = fitWidth ?
            maximumHeight :
            Math.max( 1, sourceArea / imageWidth );
        final int intWidth =
            Math.toIntExact( targetWidth );
        final int intHeight =
            Math.toIntExact( targetHeight );
        final int imageLeft = left +
            ( maximumWidth - intWidth ) / 2;
        final int imageTop = top +
            ( maximumHeight - intHeight ) / 2;
        return new Rect(
            imageLeft, imageTop, intWidth, intHeight );
    }

    ///
    /// Draws a player's display name and detail line.
    ///
    /// @param context paint context of the cell.
    /// @param row source row.
    /// @param open `true` for the second player.
    ///
    private void paintDetail(
        PaintContext context, long row, boolean open )
    {
        // The second player uses name column 3 and detail column 4. The first player uses columns
        // 1 and 2.
        final int title = open ?
            ROW_DETAIL : ROW_OPENING;
        final int detail = open ? ROW_FOOTER : ROW_MIDDLE;
        final RowSource source = requireRows();
        final TextBuffer text = new TextBuffer();
        source.writeSpan( row, title, text );
        final String titleText = text.text();
        final String label = localizedName( titleText );
        final String detailLine = buildDetailLine(
            source, row, titleText, title, detail );
        final List<String> details = detailLine.isBlank() ?
            List.of() :
            List.of( detailLine );
        ArchiveDrawing.drawTitleAndItems(
            context, label, details, open, details.size(),
            ArchiveDrawing.getMinimumSize( context,
                44 ) );
    }

    ///
    /// Tells whether a cell has hover contents.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @return `true` when the cell has hover contents.
    ///
    public boolean hasCellHover( long row, long column )
    {
        // The event line never hovers. Columns 4 to 6 use the second player's hover and columns 0
        // to 2 the first player's.
        if( column == ROW_DETAIL )
            return false;
        return hoverRows.hasCell( row, column > ROW_DETAIL );
    }

    ///
    /// Writes the hover text of a cell.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @param destination hover text destination.
    ///
    public void writeCellHoverText( long row, long column,
                            TextSink destination )
    {
        final boolean opponent = hasHover( column );
        hoverRows.appendCellText( row, opponent, destination );
    }

    ///
    /// Returns the hover icon of a cell.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @return hover icon.
    ///
    public Icon getCellHoverIcon( long row, long column )
    {
        final boolean opponent = hasHover( column );
        return hoverRows.getCellIcon( row, opponent );
    }

    ///
    /// Writes the hover details of a cell.
    ///
    /// @param row source row.
    /// @param column card column.
    /// @param destination hover text destination.
    ///
    public void writeCellHoverDetail( long row, long column,
                               TextSink destination )
    {
        final boolean opponent = hasHover( column );
        hoverRows.appendCellHover( row, opponent, destination );
    }

    ///
    /// Tells which player a hover column belongs to.
    ///
    /// @param column card column other than the event and date line.
    /// @return `true` for the second player's columns.
    ///
    private static boolean hasHover( long column )
    {
        checkColumn( column );
        // hasCellHover returns false for column 3, so hover text, icon and detail are valid only
        // for cells it accepted.
        if( column == ROW_DETAIL )
            throw new IllegalStateException(
                "a card's detail line carries no hover" );
        return column > ROW_DETAIL;
    }

    ///
    /// Returns the game rows.
    ///
    /// @return game rows.
    ///
    private RowSource requireRows()
    {
        // An empty source throws IndexOutOfBoundsException rather than returning a placeholder.
        if( sourceRows == null )
            throw new IndexOutOfBoundsException(
                "empty card source has no rows" );
        return sourceRows;
    }

    ///
    /// Verifies that a column lies within the card columns.
    ///
    /// @param column card column.
    ///
    private static void checkColumn( long column )
    {
        if( column < 0L || column >= ROW_COUNT )
            throw new IndexOutOfBoundsException(
                "card column is outside [0, 7)" );
    }
}
