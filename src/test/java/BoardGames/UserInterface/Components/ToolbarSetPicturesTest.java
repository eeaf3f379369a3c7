/*
 * Writes blank square PNG icons, one per toolbar name, into two sets under the toolbar directory
 * of a temporary home: "default" at 32 pixels and "red" at 20. It then loads pictures with a
 * PictureLoader whose key names "red" first, and checks that the first icon is 20 pixels wide,
 * meaning it came from the red set rather than the default. The home property is swapped for the
 * test and put back in the finally block.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.GameLocation;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The toolbar's pictures are read from the toolbar set the appearance names, in the folder the dialog lists the sets of. */
class ToolbarSetPicturesTest {

    @TempDir
    Path home;

    @Test
    void theChosenSetsPicturesAreRead() throws Exception {
        String before = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            // The location is made only after the home property points at the temporary folder,
            // and the icons are written into its toolbarDirectory.
            GameLocation location = new GameLocation(GameType.Chess);
            ToolbarDefinition strip = ToolbarDefinition.forMode(PlayMode.PLAY);
            // Each localization key of the play-mode strip becomes a file name, so both sets hold
            // a picture for every item the loader will ask for.
            for (String name : strip.getLocalizationKeys()) {
                write(location.toolbarDirectory.resolve("default"), name, 32);
                write(location.toolbarDirectory.resolve("red"), name, 20);
            }
            String first = strip.getLocalizationKeys().getFirst();

            ToolbarImages red = new PictureLoader(PictureSources.DEFAULT, location.resourcesRoot, strip,
                    new PictureKey("red", 24, "default", 32, 100)).load();

            // A 20-pixel width can only come from the red files, since the default files are 32
            // pixels.
            assertEquals(20, red.requireIcon(first).getBounds().width());
        } finally {
            if (before == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, before);
            }
        }
    }

    /**
     * The set folder is created if missing, then a size-by-size ARGB image, all transparent as a
     * new BufferedImage starts out, is saved as name.png.
     */
    private static void write(Path set, String name, int size) throws Exception {
        Files.createDirectories(set);
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", set.resolve(name + ".png").toFile());
    }
}
