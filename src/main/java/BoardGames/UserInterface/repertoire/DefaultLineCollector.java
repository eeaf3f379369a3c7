/*
 * Collects opening lines by asking the session for its own lines.
 */
package BoardGames.UserInterface.repertoire;

import java.util.List;

record DefaultLineCollector() implements LineCollector {

    @Override
    public List<OpeningLine> collect(final RepertoireSession session) {
        return session.collectLines();
    }

}
