package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The work of previewing an engine line: shows the line with the given id played to the given
 * depth (a depth of zero clears the preview).
 */
final class PreviewRequest implements Runnable {
    private final PlayAnalyseModel model;
    private final long lineId;
    private final int depth;

    PreviewRequest(PlayAnalyseModel model, long lineId, int depth) {
        this.model = Objects.requireNonNull(model, "model");
        this.lineId = lineId;
        this.depth = depth;
    }

    @Override
    public void run() {
        model.setDepth(lineId, depth);
    }
}
