package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContextMenuResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuInterceptor;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.Region;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;

/**
 * The grid node of the move list: wraps the table and opens the context menu for
 * the header or the cell under the pointer.
 */
final class MoveGridCell extends ContainerNode
{
	/**
	 * Hit-test results: neither header nor cell, a body cell, the header strip.
	 */
	static final int HIT_NONE = 3;
	/**
	 * These values are only compared for equality; their numbers imply no order.
	 */
	static final int HIT_CELL = 2;
	static final int HIT_HEADER = 1;
	private final VirtualTable table;
	private final MoveListSource choice;
	private final MoveAddressing addressing;
	/**
	 * Stays null until bindInterceptor is called. While it is null, context menus are reported
	 * handled and nothing is shown.
	 */
	private MenuInterceptor interceptor;
	/** The region the grid is shown in; null until set. */
	private Region region;


	MoveGridCell( SemanticKey type, VirtualTable table, MoveListSource choice )
	{
		// This constructor uses DefaultMoveAddressing, while create() uses VariantMoveAddressing.
		this( type, table, choice, DefaultMoveAddressing.INSTANCE );
	}


	MoveGridCell( SemanticKey type, VirtualTable table, MoveListSource choice, MoveAddressing addressing )
	{
		super( type, table );
		this.table = Objects.requireNonNull( table, "table" );
		this.choice = Objects.requireNonNull( choice, "choice" );
		this.addressing = Objects.requireNonNull( addressing, "addressing" );
	}


	static MoveGridCell create( SemanticKey type, VirtualTable table, MoveListSource choice )
	{
		return new MoveGridCell( type, table, choice, VariantMoveAddressing.INSTANCE );
	}


	/** The region the grid is shown in. */
	void setRegion( Region value )
	{
		this.region = Objects.requireNonNull( value, "region" );
	}


	/**
	 * Binds the interceptor. It can be bound only once.
	 */
	void bindInterceptor( MenuInterceptor value )
	{
		// Binding is one-shot: a second call throws, even with the same interceptor.
		if( this.interceptor != null )
			throw new IllegalStateException( "the move context-menu interceptor is already bound" );

		this.interceptor = Objects.requireNonNull( value, "value" );
	}


	/**
	 * Classifies a point against the grid.
	 *
	 * @param x the point's x
	 * @param y the point's y
	 * @return {@link #HIT_HEADER}, {@link #HIT_CELL}, or {@link #HIT_NONE}
	 */
	int hitTest( int x, int y )
	{
		Rect bounds = bounds();
		// The exclusions come before any row arithmetic, so a point outside the node is never a
		// hit.
		if( !containsPoint( bounds, x, y ) )
			return HIT_NONE;

		// Points on the scroll bars are not grid hits.
		if( containsPoint( table.horizontalScrollBarBounds(), x, y ) )
			return HIT_NONE;

		if( containsPoint( table.verticalScrollBarBounds(), x, y ) )
			return HIT_NONE;

		if( containsPoint( table.scrollCornerBounds(), x, y ) )
			return HIT_NONE;

		// A point past the last column is not a hit, even within the header strip.
		if( this.columnAt( x ) < 0 )
			return HIT_NONE;

		int rowHeight = table.rowHeight();
		// A non-positive row height would break the row division below, so it yields no hit.
		if( rowHeight <= 0 )
			return HIT_NONE;

		int headerHeight = table.headerHeight();
		// Offsets are measured from the node's top, header first. With a header of 24 and rows of
		// 20, an offset of 50 falls in row (50 - 24) / 20 = 1.
		int bodyY = y - bounds.y();
		if( bodyY < headerHeight )
			return HIT_HEADER;

		// A point below the last row is not on a cell.
		int rowIndex = ( bodyY - headerHeight ) / rowHeight;
		if( rowIndex >= 0 && rowIndex < table.rowCount() )
			return HIT_CELL;

		return HIT_NONE;
	}


	/**
	 * The table column under a global x.
	 *
	 * @return the column's index, or {@code -1} when no column is there
	 */
	int columnAt( int x )
	{
		// Widened to long so that start + width cannot overflow int. The global x is made relative
		// to the table's left edge.
		long offset = (long) x - (long) table.bounds().x();
		int count = table.columnCount();
		// Columns are half-open [start, start + width); the first one that contains the offset
		// wins.
		for( int i = 0; i < count; i++ )
		{
			long start = table.columnStart( i );
			long width = table.columnWidth( i );
			if( offset >= start && offset < start + width )
				return i;
		}

		return -1;
	}


	/**
	 * The table row under a global point.
	 *
	 * @return the row index, or {@code -1} when the point is not on a cell
	 */
	int rowAt( int x, int y )
	{
		// Going through hitTest guarantees a positive row height and an in-range row before the
		// division.
		if( this.hitTest( x, y ) != HIT_CELL )
			return -1;

		Rect bounds = bounds();
		int rowHeight = table.rowHeight();
		int headerHeight = table.headerHeight();
		return ( y - bounds.y() - headerHeight ) / rowHeight;
	}


	/**
	 * Resolves the menu for the point it was opened at and hands it to the
	 * interceptor.
	 */
	protected ContextMenuResult onContextMenu( int x, int y )
	{
		MenuInterceptor fan = this.interceptor;
		if( fan == null )
			return ContextMenuResult.handled();

		int hit = this.hitTest( x, y );
		if( hit == HIT_NONE )
		{
			return ContextMenuResult.unhandled();
		}

		PopupMenu eCell;
		if( hit == HIT_HEADER )
		{
			// The header menu belongs to the grid as a whole.
			eCell = this.addressing.addressCell( this.choice );
			if( eCell == null )
			{
				return ContextMenuResult.unhandled();
			}

			fan.present( eCell );
			return ContextMenuResult.handled();
		}

		// hitTest returned HIT_CELL here, so both row and column are non-negative.
		int row = this.rowAt( x, y );
		int column = this.columnAt( x );
		eCell = this.addressing.addressCellAt( this.choice, this.table, row, column );
		if( eCell == null )
			return ContextMenuResult.unhandled();

		fan.present( eCell );
		return ContextMenuResult.handled();
	}


	protected boolean hasCustomLayout()
	{
		return true;
	}


	/**
	 * Measures the grid node by delegating to the embedded table.
	 *
	 * @return the table's size
	 */
	protected Size measureContent( LayoutContext constraints, Insets padding )
	{
		return table.measure( constraints, padding );
	}


	@Override
	public boolean isActive()
	{
		return table.isActive();
	}


	/**
	 * Lays the embedded table out at the node's bounds.
	 */
	protected void layoutContent( LayoutContext constraints )
	{
		Rect bounds = bounds();
		int x = bounds.x();
		int y = bounds.y();
		int width = bounds.width();
		int height = bounds.height();

		// The table fills the node's bounds exactly, with no inset.
		Rect inner = new Rect( x, y, width, height );
		table.layout( inner, constraints );
	}


	/**
	 * Whether a global point falls inside a rectangle.
	 */
	private static boolean containsPoint( Rect bounds, int x, int y )
	{
		// Half-open test: the right and bottom edges lie outside, matching columnAt.
		boolean inspectable = x >= bounds.x()
				&& x < bounds.x() + bounds.width();
		boolean placed = y >= bounds.y()
				&& y < bounds.y() + bounds.height();
		return inspectable && placed;
	}
}
