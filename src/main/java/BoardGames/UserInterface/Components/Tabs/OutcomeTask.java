/*
 * A one-shot Runnable that produces either a computed analysis result or a remote outcome,
 * depending on whether a computation was supplied. Callers read the result, outcome or fatal field
 * after done becomes true.
 */
package BoardGames.UserInterface.Components.Tabs;

public final class OutcomeTask
    implements Runnable
{

    private final RemoteOutcomeSource source;
    final ResultComputation outcomeSource;
    RequestOutcome outcome;
    AnalysisResult<?, ?> result;
    Error fatal;
    boolean done;

    OutcomeTask(RemoteOutcomeSource source, ResultComputation outcomeSource)
    {
        this.source = source;
        this.outcomeSource = outcomeSource;
    }

    @Override
    public void run()
    {
        // After a completed run, later calls do nothing.
        if(done)
            return;
        try
        {
            if(outcomeSource != null)
                result = outcomeSource.computeOutcome();
            else
                outcome = fetchOutcome();
        }
        catch(Error error)
        {
            // An Error is stored rather than thrown, and done is still set. A RuntimeException
            // from computeOutcome is not caught here, so it propagates and done stays false.
            fatal = error;
        }
        done = true;
    }

    private RequestOutcome fetchOutcome()
    {
        RequestOutcome remoteOutcome;
        try
        {
            remoteOutcome = source.getContent();
            if(remoteOutcome != null)
                return remoteOutcome;
        } catch (RuntimeException | LinkageError ex) {
        }

        // A missing or failed remote outcome is reported as a remote failure.
        return RequestOutcome.failed(SubmitOutcome.REMOTE_FAILURE);
    }
}
