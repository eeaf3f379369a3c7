// Stand-in for the game core's RecordChange: how far a game record has changed since it was last saved
package BoardGamesCore.GameRecord;

public class RecordChange {
    private final int revision;
    private final int savedRevision;

    public RecordChange(int revision, int savedRevision) {
        this.revision = revision;
        this.savedRevision = savedRevision;
    }

    public int revision() {
        return revision;
    }

    public boolean isUnchanged() {
        return revision == savedRevision;
    }
}
