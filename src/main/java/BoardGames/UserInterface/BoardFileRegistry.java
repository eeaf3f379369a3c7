package BoardGames.UserInterface;

import BoardGamesCore.FileHandling.PathResolver;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.Exceptions.ImageLoadException;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the opened {@link BoardGames.UserInterface.flags.BoardFile BoardFiles} by path,
 * together with the board store that holds the active one.
 */
public final class BoardFileRegistry
{
    /**
     * Holder for the active BoardFile.
     */
    public final BoardGames.UserInterface.flags.ThemeHolder boardStore;

    /**
     * The game type used when a board is loaded from its path.
     */
    private final GameType gameTypes;

    /**
     * The opened BoardFiles by their path, so a board already opened is reused.
     */
    private final Map<Path, BoardGames.UserInterface.flags.BoardFile> boardFilesByPath;

    public BoardFileRegistry(GameType gameTypes)
    {
        this.boardStore = new BoardGames.UserInterface.flags.ThemeHolder();
        this.boardFilesByPath = new HashMap<>();
        this.gameTypes = gameTypes;
    }

    /**
     * Loads the board named by the appearance's board setting into the board store.
     */
    public void openBoard(Path eCodePath, BoardGameAppearance eAppearance)
    {
        this.loadBoard(eCodePath, eAppearance);
    }

    /**
     * Loads the board named by the appearance's board setting, as {@link #openBoard} does; a board
     * that cannot be opened is reported as an {@link ImageLoadException} naming it.
     */
    public void load(Path eCodePath, BoardGameAppearance eAppearance) throws ImageLoadException
    {
        try
        {
            this.loadBoard(eCodePath, eAppearance);
        }
        catch(RuntimeException eFailure)
        {
            throw new ImageLoadException(eAppearance.BOARD.getValue(), eFailure);
        }
    }

    /**
     * Makes the board under {@code Boards/<name>} of the given path active. A board already
     * opened is reused from {@link #boardFilesByPath}; otherwise it is loaded and registered.
     */
    private void loadBoard(Path eCodePath, BoardGameAppearance eAppearance)
    {
        String szBoardName = eAppearance.BOARD.getValue();
        // The board path is Boards/<name> under eCodePath, so the same name gives the same map
        // key.
        Path eBoardPath = PathResolver.resolve(eCodePath, new String[]{"Boards", szBoardName});
        // Lookup uses Path equality, so a relative and an absolute path to the same board are
        // separate entries.
        BoardGames.UserInterface.flags.BoardFile eExistingBoard = this.boardFilesByPath.get(eBoardPath);
        if(eExistingBoard != null)
            this.boardStore.setTheme(eExistingBoard);
        else
        {
            // The theme is loaded into the store first. The new BoardFile gets only the path and
            // is registered for reuse.
            this.boardStore.loadTheme(eBoardPath, this.gameTypes);
            BoardGames.UserInterface.flags.BoardFile eBoardFile = new BoardGames.UserInterface.flags.BoardFile(eBoardPath);
            this.boardFilesByPath.put(eBoardPath, eBoardFile);
        }
    }

    /**
     * Loads the board with the given name from the game location's directory, registers it,
     * and records the name in the appearance.
     */
    public void createBoard(String szName, GameType eGameType,
            GameLocation eGameLocation, BoardGameAppearance eAppearance)
    {
        // Unlike loadBoard, the name resolves directly under the location's directory, not under
        // Boards, and an existing entry for that path is replaced.
        Path eTarget = PathResolver.resolve(eGameLocation.directory, new String[]{szName});
        this.boardStore.loadTheme(eTarget, eGameType);
        BoardGames.UserInterface.flags.BoardFile eBoardFile = new BoardGames.UserInterface.flags.BoardFile(eTarget);
        this.boardFilesByPath.put(eTarget, eBoardFile);
        // The appearance is updated only after loadTheme returns.
        eAppearance.BOARD.setValue(szName);
    }

    /**
     * Registers a board, makes it active, and records its name in the appearance.
     */
    public void assignBoard(String szName, BoardGames.UserInterface.flags.BoardFile eBoardFile,
            BoardGameAppearance eAppearance)
    {
        // registerBoard also makes the board active in the store.
        this.registerBoard(eBoardFile);
        eAppearance.BOARD.setValue(szName);
    }

    /**
     * Adopts a board chosen in the appearance dialog: registers it, makes it active and records its
     * name, as {@link #assignBoard}.
     */
    public void adopt(String szName, BoardGames.UserInterface.flags.BoardFile eBoardFile,
            BoardGameAppearance eAppearance)
    {
        this.assignBoard(szName, eBoardFile, eAppearance);
    }

    /**
     * Routes a BoardFile into the path registry and the board store.
     */
    public void registerBoard(BoardGames.UserInterface.flags.BoardFile eBoardFile)
    {
        Path eBoardPath = eBoardFile.getPath();
        // A board with an equal path replaces the earlier entry.
        this.boardFilesByPath.put(eBoardPath, eBoardFile);
        this.boardStore.setTheme(eBoardFile);
    }
}
