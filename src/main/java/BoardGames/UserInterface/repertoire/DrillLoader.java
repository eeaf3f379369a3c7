package BoardGames.UserInterface.repertoire;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * The background task that collects the session's lines for the drill.
 */
record DrillLoader(LineCollector collector, RepertoireSession session)
        implements Callable<List<OpeningLine>> {

    DrillLoader {
        Objects.requireNonNull(collector, "collector");
        Objects.requireNonNull(session, "session");
    }

    @Override
    public List<OpeningLine> call() {
        return collector.collect(session);
    }
}
