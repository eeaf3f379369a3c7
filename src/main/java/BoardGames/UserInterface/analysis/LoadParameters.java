package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.PlayMode;

import java.util.Objects;

/**
 * A live view of what the application has loaded: every call reads the session and settings
 * afresh, so a {@link GameLoader} can compare what it captured with what is loaded now.
 */
final class LoadParameters implements LoadStateView {

    private final BoardGameApplication application;
    private final boolean restartable;

    LoadParameters(BoardGameApplication application, boolean restartable) {
        this.application = Objects.requireNonNull(application, "application");
        this.restartable = restartable;
    }

    /** The session's game state. */
    Object state() {
        return application.session.getState();
    }

    /** The open collection. */
    Object collection() {
        return application.session.getCollection();
    }

    /** The current game. */
    Object game() {
        return application.session.getCurrentRecord();
    }

    PlayMode mode() {
        return application.settings.MODE.getValue();
    }

    /** The name of the line shown. */
    String variantId() {
        return application.session.activeVariant();
    }

    /** The number of variations of the current game. */
    int variationCount() {
        final var game = application.session.getCurrentRecord();
        return game == null ? 0 : game.variationCount();
    }

    /** The session revision. */
    long stamp() {
        return application.session.revision();
    }

    /** Whether a load asked as restartable can still be restarted: no session task holds it. */
    boolean restartable() {
        return restartable && !application.isBusy();
    }

    @Override
    public Object getModel() {
        return application.session;
    }

    @Override
    public Object getRecord() {
        return collection();
    }

    @Override
    public Object getSelection() {
        return game();
    }

    @Override
    public PlayMode getMode() {
        return mode();
    }

    @Override
    public String getName() {
        return variantId();
    }

    @Override
    public int getIndex() {
        return application.session.getIndex();
    }

    @Override
    public long getVersion() {
        return stamp();
    }

    @Override
    public boolean isReady() {
        return restartable();
    }

}
