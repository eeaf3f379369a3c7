package BoardGames.UserInterface.OnlinePlay;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * The images of one board theme for one diagram format, read from the theme's folder: either one
 * {@code Complete.png} covering the whole grid, or the {@code Active.png} (light) and
 * {@code Passive.png} (dark) square tiles, and one image per piece slot under the names that
 * {@link BoardDiagramFormat#getImageName(int)} gives.
 */
public final class BoardDiagramTheme
{
    /** Optional text file whose first non-blank line names the theme; else the folder's name does. */
    public static final String IDENTITY_FILE = "Theme.txt";

    private static final String COMPLETE_TILE = "Complete.png";
    private static final String ACTIVE_TILE = "Active.png";
    private static final String PASSIVE_TILE = "Passive.png";

    private final BoardDiagramFormat format;
    private final String identity;
    private final BufferedImage completeTile;
    private final BufferedImage activeTile;
    private final BufferedImage passiveTile;
    private final List<BufferedImage> pieceTiles;

    private BoardDiagramTheme(BoardDiagramFormat format, String identity, BufferedImage completeTile,
        BufferedImage activeTile, BufferedImage passiveTile, List<BufferedImage> pieceTiles)
    {
        this.format = format;
        this.identity = identity;
        this.completeTile = completeTile;
        this.activeTile = activeTile;
        this.passiveTile = passiveTile;
        this.pieceTiles = List.copyOf(pieceTiles);
    }

    /**
     * Reads the theme in {@code directory} for {@code format}. A format that draws the grid as one
     * frame (see {@link BoardDiagramFormat#hasRiver()}) takes {@code Complete.png}, any other the two
     * square tiles, as {@link BoardDiagram} lays out its tiles.
     */
    public static BoardDiagramTheme load(Path directory, BoardDiagramFormat format) throws IOException
    {
        Path folder = Objects.requireNonNull(directory, "directory");
        BoardDiagramFormat checkedFormat = Objects.requireNonNull(format, "format");
        String identity = readIdentity(folder);

        BufferedImage complete = null, active = null, passive = null;
        if (checkedFormat.hasRiver())
            complete = readImage(folder, COMPLETE_TILE);
        else
        {
            active = readImage(folder, ACTIVE_TILE);
            passive = readImage(folder, PASSIVE_TILE);
        }

        int slots = checkedFormat.getPieceSlotCount();
        List<BufferedImage> pieces = new ArrayList<>(slots);
        for (int slot = 0; slot < slots; slot++)
            pieces.add(readImage(folder, checkedFormat.getImageName(slot)));
        return new BoardDiagramTheme(checkedFormat, identity, complete, active, passive, pieces);
    }

    /**
     * The name of the theme in {@code directory}: the first non-blank line of its identity file,
     * or the folder's own name when it has none. Fails when the path is no theme folder.
     */
    public static String readIdentity(Path directory) throws IOException
    {
        Path folder = Objects.requireNonNull(directory, "directory");
        if (!Files.isDirectory(folder))
            throw new IOException("board theme folder does not exist: " + folder);
        boolean hasTiles = Files.isRegularFile(folder.resolve(COMPLETE_TILE))
            || (Files.isRegularFile(folder.resolve(ACTIVE_TILE)) && Files.isRegularFile(folder.resolve(PASSIVE_TILE)));
        if (!hasTiles)
            throw new IOException("board theme has no square images: " + folder);
        Path identityFile = folder.resolve(IDENTITY_FILE);
        if (Files.isRegularFile(identityFile))
        {
            for (String line : Files.readAllLines(identityFile, StandardCharsets.UTF_8))
                if (!line.isBlank())
                    return line.strip();
        }
        Path name = folder.toAbsolutePath().normalize().getFileName();
        if (name == null)
            throw new IOException("board theme folder has no name: " + folder);
        return name.toString();
    }

    private static BufferedImage readImage(Path folder, String name) throws IOException
    {
        Path file = folder.resolve(name);
        if (!Files.isRegularFile(file))
            throw new IOException("board theme image is missing: " + file);
        BufferedImage image = ImageIO.read(file.toFile());
        if (image == null)
            throw new IOException("board theme image cannot be decoded: " + file);
        return image;
    }

    public BoardDiagramFormat getFormat() { return format; }

    public String getIdentity() { return identity; }

    /** Whether the theme draws the grid as one image ({@link #getCompleteTile()}). */
    public boolean isComplete() { return completeTile != null; }

    /** The whole-grid image; null unless {@link #isComplete()}. */
    public BufferedImage getCompleteTile() { return completeTile; }

    /** The light square; null for a complete theme. */
    public BufferedImage getActiveTile() { return activeTile; }

    /** The dark square; null for a complete theme. */
    public BufferedImage getPassiveTile() { return passiveTile; }

    /** One image per piece slot of the format, in slot order. */
    public List<BufferedImage> getPieceTiles() { return pieceTiles; }
}
