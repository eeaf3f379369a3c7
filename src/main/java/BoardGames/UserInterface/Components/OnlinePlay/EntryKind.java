package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The layout of an online card, with its base size in unscaled theme units: a card with a
 * coloured marker and up to four text lines (detailed, or tagged with the tag line lowered), a
 * centred title and detail, a "new" card with a plus row, and the compact "new" strip.
 */
public enum EntryKind
{
	DETAILED(OnlineCardRenderer.WIDTH, OnlineCardRenderer.HEIGHT, true, false),
	TAGGED(OnlineCardRenderer.WIDTH, OnlineCardRenderer.HEIGHT, true, false),
	CENTERED(224, 56, false, false),
	ADD(224, 76, false, true),
	COMPACT_ADD(224, 33, false, true);

	private final int width;

	private final int height;

	private final boolean marker;

	private final boolean addButton;

	EntryKind(int width, int height, boolean marker, boolean addButton)
	{
		this.width = width;
		this.height = height;
		this.marker = marker;
		this.addButton = addButton;
	}

	/** The card's width before theme scaling. */
	public int width()
	{
		return width;
	}

	/** The card's height before theme scaling. */
	public int height()
	{
		return height;
	}

	/** Whether the card shows the coloured marker at its left edge. */
	public boolean showsMarker()
	{
		return marker;
	}

	/** Whether the card is a "new" card, drawn with a plus. */
	public boolean isAddButton()
	{
		return addButton;
	}
}
