package BoardGames.UserInterface.Components;

/**
 * The identities of the move table's columns.
 */
public final class MoveColumns
{
	public static final int COLUMN_1 = 1;
	public static final int COLUMN_2 = 2;
	public static final int COLUMN_4 = 4;
	public static final int COLUMN_3 = 3;
	public static final int COLUMN_5 = 5;
	public static final int COLUMN_6 = 6;
	/**
	 * Every column identity.
	 */
	public static final int[] ALL =
		{ COLUMN_1, COLUMN_2, COLUMN_3, COLUMN_4, COLUMN_5, COLUMN_6 };
	/**
	 * The visible column identities.
	 */
	public static final int[] VISIBLE =
		{ COLUMN_1, COLUMN_2, COLUMN_3, COLUMN_4 };

	private MoveColumns()
	{
	}


	/**
	 * Whether the given identity names a column.
	 * @param column the column identity
	 * @return true if the column identity names a valid column
	 */
	public static boolean isValidColumn( int column )
	{
		// Identities form the contiguous range 1 to 6, so a range check is enough; 0 and 7 fail.
		return column >= COLUMN_1 && column <= COLUMN_6;
	}


	/**
	 * Whether the given identity is one of the visible columns.
	 * @param column the column identity
	 * @return true if the column identity is visible
	 */
	public static boolean isVisibleColumn( int column )
	{
		// Linear scan of VISIBLE: columns 5 and 6 are valid but not visible.
		for( int visible : VISIBLE )
		{
			if( visible == column )
			{
				return true;
			}
		}

		return false;
	}
}
