package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * Flag and limit constants for moves, and helpers for packing flags.
 */
public final class MoveFlags
{
	/**
	 * Holds only constants and static helpers, so it is never instantiated.
	 */
	private MoveFlags()
	{
	}


	/**
	 * Packs three boolean flags into an int.
	 * @param first sets bit 1
	 * @param second sets bit 2
	 * @param third sets bit 4
	 * @return the packed flags
	 */
	public static int flagsOf( boolean first, boolean second, boolean third )
	{
		// Each flag is its own power of two: flagsOf(true, false, true) gives 1 | 4 = 5.
		int flags = MoveFlags.NOTHING;
		if( first )
		{
			flags |= MoveFlags.OPTION_1;
		}
		if( second )
		{
			flags |= MoveFlags.OPTION_2;
		}
		if( third )
		{
			flags |= MoveFlags.OPTION_4;
		}

		return flags;
	}


	/**
	 * Packs exactly as flagsOf does: packFlags(false, true, true) gives 2 | 4 = 6.
	 */
	public static int packFlags( boolean first, boolean second, boolean third )
	{
		int flags = MoveFlags.NOTHING;
		if( first )
		{
			flags |= MoveFlags.OPTION_1;
		}
		if( second )
		{
			flags |= MoveFlags.OPTION_2;
		}
		if( third )
		{
			flags |= MoveFlags.OPTION_4;
		}
		return flags;
	}


	/**
	 * Whether the given count lies between 1 and 3.
	 * @param itemCount the count to check
	 * @return true if the value is valid
	 */
	public static boolean isValidCount( int itemCount )
	{
		// MIN_COUNT is 1, so only 1, 2 and 3 pass; zero and negative counts fail.
		return itemCount >= MoveFlags.MIN_COUNT && itemCount <= 3;
	}


	/**
	 * No flags set.
	 */
	public static final int NOTHING = 0;

	/**
	 * Distinct powers of two, so any combination ORs together without overlap.
	 */
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final int OPTION_4 = 4;
	/**
	 * The FLAG_ names share the OPTION_ values, so FLAG_2 | OPTION_4 is 6.
	 */
	public static final int FLAG_1 = MoveFlags.OPTION_1;
	public static final int FLAG_2 = MoveFlags.OPTION_2;
	public static final int FLAG_4 = MoveFlags.OPTION_4;
	public static final int FLAG_8 = 8;
	public static final int EMPTY = NOTHING;
	/**
	 * Sentinel for an unset value.
	 */
	public static final int UNSET = -1;
	/**
	 * ALL and UNSET are both -1, whose two's-complement form has every bit set.
	 */
	public static final int ALL = UNSET;
	public static final int MIN_COUNT = OPTION_1;
	public static final int LIMIT = 6;
	public static final int CAPACITY = 64;
	public static final int DEFAULT_CAPACITY = 64;
	public static final int MAX_SIZE = 2097152;

	/**
	 * Requires a non-null, non-blank move list for the named parameter.
	 * @param moves the value to check
	 * @param name the parameter name used in the error messages
	 * @return the required value
	 * @throws NullPointerException if the value is null
	 * @throws IllegalArgumentException if the value is blank
	 */
	static String requireMoves( String moves, String name )
	{
		// Null fails first, with the parameter name as the message. A whitespace-only string then
		// fails with IllegalArgumentException.
		String checked = Objects.requireNonNull( moves, name );
		if( checked.isBlank() )
			throw new IllegalArgumentException( "the move list " + name + " is required" );
		return checked;
	}


	/**
	 * Normalizes a possibly null string to the empty string.
	 * @param value the value to normalize
	 */
	private static String orEmpty( String value )
	{
		// Null becomes the empty string; any other value is returned unchanged.
		if( value == null )
			return "";

		return value;
	}
}
