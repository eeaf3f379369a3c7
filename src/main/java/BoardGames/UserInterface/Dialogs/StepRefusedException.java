package BoardGames.UserInterface.Dialogs;

/**
 * Signals that a step on the endgame drill's board was refused while a move was being graded.
 */
final class StepRefusedException extends IllegalStateException
{
    private static final long VERSION=1L;

    /**
     * As an IllegalStateException, it is also caught by handlers catching that type.
     */
    StepRefusedException()
    {
        super("a step was refused while a move on the endgame drill's board was being graded");
    }
}
