package BoardGames.UserInterface.Dialogs.settings;

import java.util.List;

/**
 * What a run of engine detection found: the engines installed for the game, and those that were
 * set up before but are gone.
 */
public record EngineDetection(List<GameEntry> engines, List<GameEntry> removed)
{
	public EngineDetection
	{
		engines = List.copyOf(engines);
		removed = List.copyOf(removed);
	}
}
