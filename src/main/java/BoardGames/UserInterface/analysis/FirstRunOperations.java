package BoardGames.UserInterface.analysis;

/**
 * The operations that carry out an answer to the first-run database question.
 */
interface FirstRunOperations
{
    /** Runs once before any answer is carried out. */
    void beginSetup();

    /** Carries out answer 0. */
    void retry();

    /** Carries out answer 1. */
    void createNew();

    /** Ends the question; runs for a dismissal, for every other answer, and when {@link #retry()} fails. */
    void finish();
}
