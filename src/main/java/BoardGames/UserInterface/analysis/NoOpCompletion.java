package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.Dialogs.editor.BooleanCallback;

/**
 * Callback that ignores its result.
 */
final class NoOpCompletion implements BooleanCallback
{
	/**
	 * The callback holds no state, so one shared instance serves every caller.
	 */
	static final NoOpCompletion INSTANCE = new NoOpCompletion();

	private NoOpCompletion()
	{
		// Shared instance only.
	}

	@Override
	public void onChanged(boolean changed)
	{
	}
}
