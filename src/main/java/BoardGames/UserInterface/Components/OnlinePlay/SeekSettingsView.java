package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

import java.util.Objects;

/**
 * What {@link SeatSkin} paints of an {@link OnlineSeatedClockTile}: its bounds and state, its style
 * class (the tile's id, ending in ".white" for the white seat), the seat's title and note, and the
 * clock reading as the status line with its urgency.
 */
final class SeekSettingsView extends ControlView
{
	/** The style class of the tile, named by its id. */
	record StyleClass(String id)
	{
	}

	private final OnlineSeatedClockTile tile;

	SeekSettingsView(OnlineSeatedClockTile tile)
	{
		super(Objects.requireNonNull(tile, "tile"));
		this.tile = tile;
	}

	@Override
	public Rect bounds()
	{
		return tile.bounds();
	}

	StyleClass styleClass()
	{
		return new StyleClass(String.valueOf(tile.identityObject()));
	}

	@Override
	public boolean isEnabled()
	{
		return tile.isEnabled();
	}

	@Override
	public boolean isPressed()
	{
		return tile.isPressed();
	}

	@Override
	public boolean isFocused()
	{
		return tile.isFocused();
	}

	String title()
	{
		String title = tile.getSeatTitle();
		return title == null ? "" : title;
	}

	String subtitle()
	{
		String note = tile.getSeatNote();
		return note == null ? "" : note;
	}

	/** A tile shows the status line only while its seat has a clock reading. */
	boolean hasStatus()
	{
		return !status().isEmpty();
	}

	String status()
	{
		String reading = tile.getClockReading();
		return reading == null ? "" : reading;
	}

	ArchivePage statusKind()
	{
		return tile.getClockState();
	}
}
