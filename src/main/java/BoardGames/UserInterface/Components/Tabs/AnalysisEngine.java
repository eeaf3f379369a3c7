/*
 * A generic contract for an analysis engine over caller-chosen position and move types. Only
 * prepareAsync has a body; every other method is abstract and left to implementations. Position
 * values go into legalMoves, evaluate, lookup, makeTransition, expand and isEquivalent, and the
 * engine hands out its own starting position through initialPosition.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

public interface AnalysisEngine<PositionType, MoveType>
{

    /**
     * Returns a stage that is already complete and never uses the executor, so an engine with
     * nothing to prepare need not override this.
     */
    default CompletionStage<Void> prepareAsync(Executor executor) {return CompletableFuture.completedFuture(null);}

    public abstract void start();

    public abstract void stop();

    public abstract Object snapshot();

    public abstract OpeningView getSettings();

    public abstract PositionType initialPosition();

    public abstract List<MoveEdge<PositionType, MoveType>> legalMoves(PositionType position);

    public abstract PositionPanel evaluate(PositionType position, long depth);

    public abstract ActionSet lookup(PositionType position, PositionPanel rating);

    public abstract PlayedLine<PositionType> getCache();

    public abstract CellDescriptor makeTransition(PositionType from, PositionType to, MoveType move, boolean apply);

    public abstract CommandResult expand(PositionType position, List<PositionType> positions, List<MoveType> moves, PageRequest budget, long depth);

    public abstract RequestOutcome transformOutcome(RequestOutcome outcome);

    public abstract BoardLayout transformTopology(BoardLayout edges);

    public abstract boolean isReady();

    public abstract void setPaused(boolean pause);

    public abstract boolean isCancelled();

    public abstract void reset();

    /**
     * Although it lacks the modifiers, this is still public and abstract, as every bodiless
     * interface method is.
     */
    boolean isEquivalent(PositionType position1, PositionType position2);
}
