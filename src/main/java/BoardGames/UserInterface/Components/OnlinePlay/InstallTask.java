package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/**
 * Queued on the game loader once the user agreed to save: told whether the open games are still
 * the ones the question was asked about, it lets the callback install them or warn that they were
 * not installed.
 */
final class InstallTask implements Consumer<Boolean>
{
	private final OpenGamesSaveCallback owner;

	InstallTask(OpenGamesSaveCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void accept(Boolean stillCurrent)
	{
		owner.onSaveAnswered(Boolean.TRUE.equals(stillCurrent));
	}
}
