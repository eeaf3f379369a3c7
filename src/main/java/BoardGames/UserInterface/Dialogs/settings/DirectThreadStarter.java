/*
 * Starts each thread it is handed at once, with nothing added.
 */
package BoardGames.UserInterface.Dialogs.settings;

final class DirectThreadStarter
implements ThreadStarter
{
	@Override public void start(final Thread thread) { thread.start(); }
}
