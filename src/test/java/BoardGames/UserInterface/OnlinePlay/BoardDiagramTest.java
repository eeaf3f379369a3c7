/*
 * Writes a throwaway theme folder, two plain 8x8 images named Active.png and Passive.png plus a
 * 12x12 transparent image for every piece slot the format names, then loads it and lays out the
 * chess start position at 480 pixels, expecting that width and 32 pieces.
 */
package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameTypes.GameType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A board diagram laid out from a theme folder's images. */
class BoardDiagramTest {

    @Test
    void chessThemeWithLargerPieceImagesLaysOutTheStartPosition(@TempDir Path theme) throws Exception {
        BoardDiagramFormat format = BoardDiagramFormat.CHESS.withVariantSize(120);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", theme.resolve("Active.png").toFile());
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", theme.resolve("Passive.png").toFile());
        for (int slot = 0; slot < format.getPieceSlotCount(); slot++) {
            Path image = theme.resolve(format.getImageName(slot));
            // The parent folder is created first in case a slot's image name includes folders.
            Files.createDirectories(image.getParent());
            ImageIO.write(new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB), "png", image.toFile());
        }

        BoardDiagram diagram = BoardDiagram.create(GameType.CHESS.getInitialPosition(), GameType.CHESS,
                BoardDiagramTheme.load(theme, format), 480);

        assertEquals(480, diagram.getWidth());
        assertEquals(32, diagram.getPieces().size());
    }
}
