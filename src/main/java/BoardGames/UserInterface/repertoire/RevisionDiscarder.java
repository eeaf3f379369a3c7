package BoardGames.UserInterface.repertoire;

import java.util.Objects;
import java.util.function.Function;

/**
 * Maps a window-close revision to {@code Void}, rejecting a {@code null}
 * revision.
 */
record RevisionDiscarder() implements Function<Long, Void> {

    public Void apply(Long revision) {
        // A null revision throws here, so a stage mapped through this completes exceptionally.
        Objects.requireNonNull(revision, "revision");
        return null;
    }
}
