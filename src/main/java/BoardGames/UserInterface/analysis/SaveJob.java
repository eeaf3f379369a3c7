package BoardGames.UserInterface.analysis;

/**
 * A unit of save work that can be claimed and executed.
 */
interface SaveJob {

    /**
     * Returns whether this call claimed the job.
     */
    boolean claim();

    void execute();

}
