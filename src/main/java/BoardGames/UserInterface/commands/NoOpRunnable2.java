/*
 * A Runnable that does nothing; ModeCommand returns one as the follow-up when none is pending.
 */
package BoardGames.UserInterface.commands;

final class NoOpRunnable2 implements Runnable
{
    public void run()
    {}
}
