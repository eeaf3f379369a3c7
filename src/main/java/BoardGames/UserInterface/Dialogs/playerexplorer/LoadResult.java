/*
 * Carries a load's revision, its message and a catalogue that may be null. The catalogue leaves
 * this object at most once, through takeCatalogue or closeCatalogue, because both clear the field
 * under the same lock.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Outcome of a catalogue load; owns the loaded catalogue until it is taken or closed.
 */
public final class LoadResult {

    private final long revision;
    private final String message;
    private RecordCatalogue catalogue;

    LoadResult(long revision, RecordCatalogue catalogue, String message) {
        this.revision = revision;
        this.catalogue = catalogue;
        this.message = message;
    }

    public long getRevision() {
        return revision;
    }

    public String getMessage() {
        return message;
    }

    public synchronized boolean hasCatalogue() {
        return catalogue != null;
    }

    public synchronized void closeCatalogue() {
        RecordCatalogue active = catalogue;
        // Clearing the field before closing means a repeated call finds null and closes nothing
        // twice.
        catalogue = null;
        if (active != null) {
            active.close();
        }
    }

    final synchronized RecordCatalogue takeCatalogue() {
        RecordCatalogue active = catalogue;
        catalogue = null;
        return active;
    }
}
