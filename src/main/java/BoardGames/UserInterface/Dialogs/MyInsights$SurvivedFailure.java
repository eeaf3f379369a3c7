package BoardGames.UserInterface.Dialogs;

/** Failure the dashboard recovered from, reported with the kind of operation that failed. */
public final class MyInsights$SurvivedFailure extends IllegalStateException {
    /**
     * Codes for the failed operation: training, reading, or analysing the remaining games.
     */
    public static final int TRAINING_FAILURE = 1;
    public static final int READ_FAILURE = 2;
    public static final int ANALYSE_FAILURE = 3;
    private final int code;

    /**
     * The code is stored as given and not checked against these constants.
     */
    MyInsights$SurvivedFailure(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** Returns the kind of operation that failed. */
    public int getCode() { return code; }
}
