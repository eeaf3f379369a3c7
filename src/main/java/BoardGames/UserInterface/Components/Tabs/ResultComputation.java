/*
 * Computes an analysis result; OutcomeTask uses it instead of its remote fetch.
 */
package BoardGames.UserInterface.Components.Tabs;

interface ResultComputation
{
    public abstract AnalysisResult<?, ?> computeOutcome();
}
