package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The outcome of adding one page of a tournament download (PageAssembler's RESULT_ACCEPTED,
 * RESULT_DONE, RESULT_FAILED or RESULT_REJECTED) and, for an accepted page, the cursor of the next.
 */
public record PageResult(int result, long cursor) {
    public boolean accepted() {
        return result == PageAssembler.RESULT_ACCEPTED;
    }

    public boolean rejected() {
        return result == PageAssembler.RESULT_REJECTED;
    }
}
