package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * What the evaluation rows of the Play and Analyse tab do to the engine lines: highlighting a row
 * selects its line, a depth previews the line to that depth, activating inserts the line into the
 * game at the shown move, and deactivating copies it.
 */
final class PreviewSink implements BoardEventSink {
    /** The work names the controller tells the line works apart by. */
    static final String SELECT_LINE = "selectLine";
    static final String INSERT_LINE = "insertLine";
    static final String COPY_LINE = "copyLine";

    private final PlayAnalyseController controller;

    PreviewSink(PlayAnalyseController controller) {
        this.controller = Objects.requireNonNull(controller, "controller");
    }

    @Override
    public void setHighlighted(long lineId, boolean on) {
        controller.requestLine(SELECT_LINE, lineId, on, controller.currentMoveIndex());
    }

    @Override
    public void setDepth(long lineId, int depth) {
        controller.previewEngineLine(lineId, depth);
    }

    @Override
    public void activate(long lineId) {
        controller.requestLine(INSERT_LINE, lineId, false, controller.currentMoveIndex());
    }

    @Override
    public void deactivate(long lineId) {
        controller.requestLine(COPY_LINE, lineId, false, controller.currentMoveIndex());
    }
}
