package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PopupMenu;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

/**
 * The {@link MoveAddressing} of the scoresheet presentation: a grid position
 * names the move in the score sheet cell under it, and a blank cell names no move.
 */
final class VariantMoveAddressing implements MoveAddressing
{
	private VariantMoveAddressing() { }
	static final VariantMoveAddressing INSTANCE = new VariantMoveAddressing();

	/**
	 * A header click addresses no move.
	 */
	@Override
	public PopupMenu addressCell( MoveListSource choice )
	{
		return null;
	}


	@Override
	public PopupMenu addressCellAt( MoveListSource choice, VirtualTable table, int row, int column )
	{
		// Only a ScoreSheet model has score cells; any other model addresses no move.
		if( !( table.model() instanceof ScoreSheet sheet ) )
		{
			return null;
		}

		long rowIndex = table.modelRowAt( row );
		// The model row is bounds-checked, so a row past the sheet yields null instead of failing.
		if( rowIndex < 0 || rowIndex >= sheet.rowCount() )
		{
			return null;
		}

		// Math.toIntExact throws ArithmeticException for a column id outside the int range.
		MoveCell cell = sheet.rowAt( rowIndex ).cell( Math.toIntExact( table.columnIdAt( column ) ) );
		if( !cell.hasMove() )
		{
			// A blank cell has no move to be about.
			return null;
		}

		// The menu is looked up by the cell's revision, not by its row.
		return choice.cellForRevision( cell.revision() );
	}
}
