package BoardGames.UserInterface.Components;

import java.io.IOException;
import java.nio.file.Path;

// Reads the toolbar pictures for a toolbar definition.
interface PictureSource {

    /**
     * The icons size comes before the toolbar size. A read failure is reported as IOException.
     */
    ToolbarImages loadPictures(Path resourcesRoot,
                               int iconsSize, int toolbarSize, ToolbarDefinition strip) throws IOException;
}
