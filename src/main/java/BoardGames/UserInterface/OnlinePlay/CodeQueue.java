package BoardGames.UserInterface.OnlinePlay;

/** Work that {@link OnlinePlaySync#flushAutosave()} runs first, each time, while it is set. */
interface CodeQueue extends Runnable
{
}
