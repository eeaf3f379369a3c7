package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

/**
 * Implementations must provide every method except prepareAsync, which has a default.
 */
public interface AnalysisEngine<PositionType, MoveType>
{

    /**
     * The default does no preparation and ignores the executor. It returns a stage that is already
     * complete.
     */
    default CompletionStage<Void> prepareAsync(Executor executor) {return CompletableFuture.completedFuture(null);}

    public abstract void start();

    public abstract void stop();

    public abstract Object snapshot();

    public abstract AnalysisSettings getSettings();

    public abstract PositionType initialPosition();

    public abstract List<MoveCandidate<PositionType, MoveType>> legalMoves(PositionType position);

    public abstract Evaluation evaluate(PositionType position, long depth);

    public abstract PositionValue lookup(PositionType position, Evaluation rating);

    public abstract PositionCache<PositionType> getCache();

    public abstract Transition makeTransition(PositionType from, PositionType to, MoveType move, boolean apply);

    public abstract Expansion expand(PositionType position, List<PositionType> positions, List<MoveType> moves, ExpansionBudget budget, long depth);

    public abstract checkedDialogs transformOutcome(checkedDialogs outcome);

    public abstract EdgeTopology transformTopology(EdgeTopology edges);

    public abstract boolean isReady();

    public abstract void setPaused(boolean pause);

    public abstract boolean isCancelled();

    public abstract void reset();

    boolean isEquivalent(PositionType position1, PositionType position2);
}
