package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Hands the pictures of a background load, or its failure, back to the toolbar with the key they
 * were read for.
 */
final class LoadCallback implements BiConsumer<ToolbarImages, Throwable> {
    private final ToolbarStrip toolbar;
    private final PictureKey key;

    LoadCallback(ToolbarStrip toolbar, PictureKey key) {
        this.toolbar = Objects.requireNonNull(toolbar, "toolbar");
        this.key = Objects.requireNonNull(key, "key");
    }

    @Override
    public void accept(ToolbarImages loaded, Throwable failure) {
        toolbar.onPicturesLoaded(key, failure == null ? loaded : null, failure);
    }
}
