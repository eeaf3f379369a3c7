package BoardGames.UserInterface.Components;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * The work of reading the toolbar's pictures for a key, from the key's toolbar set under the resources root, on the
 * spot or in the background.
 */
final class PictureLoader implements Callable<ToolbarImages> {
    private final PictureSource source;
    private final Path resourcesRoot;
    private final ToolbarDefinition strip;
    private final PictureKey key;

    PictureLoader(PictureSource source, Path resourcesRoot, ToolbarDefinition strip, PictureKey key) {
        this.source = Objects.requireNonNull(source, "source");
        this.resourcesRoot = Objects.requireNonNull(resourcesRoot, "resourcesRoot");
        this.strip = Objects.requireNonNull(strip, "strip");
        this.key = Objects.requireNonNull(key, "key");
    }

    /** Reads the pictures; a read failure is an IOException. */
    ToolbarImages load() throws IOException {
        return source.loadPictures(resourcesRoot.resolve(key.toolbar()), key.iconSize(), key.toolbarSize(), strip);
    }

    @Override
    public ToolbarImages call() throws IOException {
        return load();
    }
}
