/*
 * Adapts the application to FingerprintSource so a PositionFingerprint can be taken from, and
 * compared with, the running program: eight of the nine values come from application.session, and
 * the play mode comes from application.settings.MODE. Nothing is cached, so two fingerprints taken
 * at different moments differ once the session has moved on.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.summary.RecordSummary;
import BoardGamesCore.PlayMode;

import java.util.Objects;

/**
 * Reads the values of a {@link PositionFingerprint} from the application's live session and
 * settings, afresh on every call.
 */
final class ApplicationFingerprintSource implements FingerprintSource {

    /**
     * Only the application is held; session and settings are looked up through it on each call, so
     * a session replaced later is the one read.
     */
    private final BoardGameApplication application;

    ApplicationFingerprintSource(BoardGameApplication application) {
        // A null application fails here, at construction, rather than at the first read.
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public Object state() {
        return application.session.getState();
    }

    @Override
    public GameRecord collection() {
        return application.session.getCollection();
    }

    @Override
    public RecordSummary game() {
        // The current record summary, not the collection; collection() gives that one.
        return application.session.getCurrentRecord();
    }

    @Override
    public PlayMode mode() {
        // The only value read from the settings rather than from the session.
        return application.settings.MODE.getValue();
    }

    @Override
    public String variantId() {
        return application.session.activeVariant();
    }

    @Override
    public int index() {
        return application.session.getIndex();
    }

    @Override
    public long version() {
        return application.session.version();
    }

    @Override
    public boolean active() {
        return application.session.isActive();
    }

    @Override
    public Position<?, ?, ?> position() {
        return application.session.position();
    }

}
