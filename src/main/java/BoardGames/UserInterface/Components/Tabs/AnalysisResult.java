/*
 * An immutable bundle that carries one kind of analysis payload together with a numeric code, an
 * outcome, a failure status and an optional error. Static factories fill only the fields for their
 * case and leave the rest null. The payload factories set code 1, while ofCompleted, ofAborted,
 * ofException and ofFatal set codes 6, 9, 11 and 12 and carry no outcome. Only ofError marks the
 * result as terminal.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.List;

final class AnalysisResult<PositionType, MoveType>
{

    final int code;
    final List<MoveEdge<PositionType, MoveType>> candidates;
    final PositionPanel evaluation;
    final ActionSet value;
    final TreeCut<PositionType, MoveType> cut;
    final BoardLayout topology;
    final RequestOutcome outcome;
    final SubmitOutcome failure;
    final CellDescriptor transition;
    final Throwable error;
    /**
     * Set to true only by ofError. Every other factory passes through the ten-argument
     * constructor, which fixes it at false.
     */
    final boolean terminal;

    private AnalysisResult(int code, List<MoveEdge<PositionType, MoveType>> candidates, PositionPanel evaluation, ActionSet value, TreeCut<PositionType, MoveType> cut, 
            BoardLayout topology, RequestOutcome outcome, SubmitOutcome failure, CellDescriptor transition, Throwable error)
    {
        this(code, candidates, evaluation, value, cut, topology, outcome, failure, transition, error, false);
    }

    private AnalysisResult(int code, List<MoveEdge<PositionType, MoveType>> candidates, PositionPanel evaluation, ActionSet value, TreeCut<PositionType, MoveType> cut, 
            BoardLayout topology, RequestOutcome outcome, SubmitOutcome failure, CellDescriptor transition, Throwable error, boolean terminal)
    {
        this.terminal = terminal;
        this.code = code;
        this.candidates = candidates;
        this.evaluation = evaluation;
        this.value = value;
        this.cut = cut;
        this.topology = topology;
        this.outcome = outcome;
        this.failure = failure;
        this.transition = transition;
        this.error = error;
    }

    private static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofCandidates(List<MoveEdge<PositionType, MoveType>> candidates)
    {
        // Payload factories report SubmitOutcome.SUCCESS as the failure status and leave outcome
        // null. For example, ofCandidates(list) yields code 1 with only candidates set.
        return new AnalysisResult<PositionType, MoveType>(1, candidates, null, null, null, null, null, SubmitOutcome.SUCCESS, null, null);
    }

    private static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofEvaluation(PositionPanel evaluation, ActionSet value)
    {
        return new AnalysisResult<PositionType, MoveType>(1, null, evaluation, value, null, null, null, SubmitOutcome.SUCCESS, null, null);
    }

    private static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofCut(TreeCut<PositionType, MoveType> cut)
    {
        return new AnalysisResult<PositionType, MoveType>(1, null, null, null, cut, null, null, SubmitOutcome.SUCCESS, null, null);
    }

    private static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofTopology(BoardLayout topology)
    {
        return new AnalysisResult<PositionType, MoveType>(1, null, null, null, null, topology, null, SubmitOutcome.SUCCESS, null, null);
    }

    /**
     * Unlike the other payload factories, this one can carry an outcome together with an
     * evaluation, a value and a transition, all in one result.
     */
    static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofOutcome(RequestOutcome outcome, PositionPanel evaluation, ActionSet value, CellDescriptor transition)
    {
        return new AnalysisResult<PositionType, MoveType>(1, null, evaluation, value, null, null, outcome, SubmitOutcome.SUCCESS, transition, null);
    }

    static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofFailure(SubmitOutcome failure, PositionPanel evaluation, ActionSet value)
    {
        // The outcome is derived from the same failure status, so outcome and failure always
        // describe the same failure. The evaluation and value are still kept alongside them.
        RequestOutcome outcome = RequestOutcome.failed(failure);
        return new AnalysisResult<PositionType, MoveType>(1, null, evaluation, value, null, null, outcome, failure, null, null);
    }

    private static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofError(Throwable error)
    {
        // This is the only factory that stores both an error and an outcome; the others that take
        // an error leave outcome null.
        RequestOutcome outcome = RequestOutcome.forSource(0L);
        return new AnalysisResult<PositionType, MoveType>(1, null, null, null, null, null, outcome, SubmitOutcome.SUCCESS, null, error, true);
    }

    static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofCompleted()
    {
        return withCode(6, null);
    }

    static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofAborted()
    {
        return withCode(9, null);
    }

    static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofException(Throwable error)
    {
        return withCode(11, error);
    }

    /**
     * Takes only java.lang.Error, which keeps fatal errors apart from ordinary exceptions handled
     * by ofException.
     */
    private static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> ofFatal(Error error)
    {
        return withCode(12, error);
    }

    private static <PositionType, MoveType> AnalysisResult<PositionType, MoveType> withCode(int code, Throwable error)
    {
        // Status-only results. Every payload field and the outcome are null, and failure is
        // SUCCESS.
        return new AnalysisResult<PositionType, MoveType>(code, null, null, null, null, null, null, SubmitOutcome.SUCCESS, null, error);
    }
}
