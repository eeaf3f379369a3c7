package BoardGames.UserInterface.Dialogs.settings;

/** A runnable that does nothing. */
final class NoOpRunnable implements Runnable
{ @Override public void run() {} }
