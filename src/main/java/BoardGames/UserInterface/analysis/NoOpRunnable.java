package BoardGames.UserInterface.analysis;

/** A runnable that does nothing. */
final class NoOpRunnable implements Runnable {

    /**
     * Lets a caller supply a required non-null Runnable when nothing should run.
     */
    @Override
    public void run() {
    }

}
