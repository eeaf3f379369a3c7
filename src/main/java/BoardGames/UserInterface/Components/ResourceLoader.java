package BoardGames.UserInterface.Components;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

/// Loads a set of named files from a directory into an [ImageCatalog].
interface ResourceLoader {
    /// Loads the named files.
    ///
    /// @param baseDirectory the directory holding the files
    /// @param requiredFileNames the names of the files to load
    /// @return the loaded catalog
    /// @throws IOException when a file cannot be read
    ImageCatalog load(Path baseDirectory, List<String> requiredFileNames) throws IOException;
}
