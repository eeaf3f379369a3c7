package BoardGames.UserInterface.flags;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;

/**
 * An opened asset folder. Every asset loaded through it must lie inside the folder, links
 * resolved, so a relative name cannot reach a file elsewhere.
 */
public final class AssetRoot
{
    private final Path root;

    private AssetRoot(final Path root)
    {
        this.root = root;
    }

    /**
     * Opens a folder of assets.
     *
     * @throws IOException when the folder does not exist or cannot be read
     */
    public static AssetRoot open(final Path folder) throws IOException
    {
        return new AssetRoot(Objects.requireNonNull(folder, "folder").toRealPath());
    }

    /**
     * The file that a folder-relative asset name stands for.
     *
     * @throws IOException when the file does not exist or lies outside the folder
     */
    Path resolve(final Path relative) throws IOException
    {
        final Path file = root.resolve(Objects.requireNonNull(relative, "relative")).toRealPath();
        if (!file.startsWith(root))
        {
            throw new IOException("the asset " + relative + " lies outside its folder");
        }
        return file;
    }
}
