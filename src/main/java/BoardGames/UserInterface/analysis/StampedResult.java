package BoardGames.UserInterface.analysis;

/**
 * An analysis result with the session revision its run was started at.
 *
 * @param set   the analysis result
 * @param stamp the session revision read before the run started
 */
record StampedResult(AnalysisResultSet<?> set, long stamp) {
}
