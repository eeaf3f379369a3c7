package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * What a name lookup found: whether it found an entry, the entry's 0-based index and its name.
 */
public record NeighbourReference(boolean found, long index, String name)
{
	public NeighbourReference
	{
		Objects.requireNonNull(name, "name");
		if (found && index < 0L)
			throw new IllegalArgumentException("a found reference needs an index");
	}
}
