package BoardGames.UserInterface.Dialogs.settings;

/**
 * The largest heap the launcher gives the program, in bytes; {@link #DEFAULT} leaves it to the
 * Java runtime.
 */
public record HeapLimit(long bytes)
{
	/** No limit of the program's own: the runtime's default heap. */
	public static final HeapLimit DEFAULT = new HeapLimit(0L);

	/** Above this size the runtime cannot compress object pointers. */
	private static final long COMPRESSED_OOPS_LIMIT = 32L * 1024L * 1024L * 1024L;

	public HeapLimit
	{
		if (bytes < 0L) { throw new IllegalArgumentException("heap limit is negative"); }
	}

	public long getBytes()
	{ return this.bytes; }

	public boolean isDefault()
	{ return this.bytes == 0L; }

	/** Whether a heap this large needs object pointers to be left uncompressed. */
	public boolean requiresUncompressedOops()
	{ return this.bytes >= HeapLimit.COMPRESSED_OOPS_LIMIT; }
}
