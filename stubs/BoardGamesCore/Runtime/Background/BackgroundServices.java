// Stand-in for the game core's BackgroundServices: the data services that load beside the program
package BoardGamesCore.Runtime.Background;

import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameDefinitions;
import BoardGamesCore.OpeningBook.OpeningDatabase;
import BoardGamesCore.PortraitCatalog;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningEntry;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

/** The portrait credits, the opening database, the game definitions and the record factory. */
public class BackgroundServices {
    public final RecordFactory recordFactory;
    private final PortraitCatalog portraitCatalog;
    private final OpeningDatabase openingDatabase;
    private final GameDefinitions gameDefinitions;

    public BackgroundServices(PortraitCatalog portraitCatalog, OpeningDatabase openingDatabase,
            GameDefinitions gameDefinitions, RecordFactory recordFactory) {
        this.portraitCatalog = portraitCatalog;
        this.openingDatabase = openingDatabase;
        this.gameDefinitions = gameDefinitions;
        this.recordFactory = recordFactory;
    }

    public PortraitCatalog getPortraitCatalog() {
        return portraitCatalog;
    }

    public OpeningDatabase getOpeningDatabase() {
        return openingDatabase;
    }

    public GameDefinitions getGameDefinitions() {
        return gameDefinitions;
    }

    /**
     * Loads the services from the game's installed data: the opening database holds the games of
     * the game's archive (none without an archive file); the game definitions are the registered
     * game types and the record factory the standard one. No portrait credits are installed, so the
     * portrait catalogue stays null.
     */
    public static BackgroundServices load(GameType<?, ?, ?, ?, ?, ?, ?> gameType, GameLocation location,
            FileFormat format) throws LoadException {
        Path archive = location.archivePath;
        OpeningDatabase games = archive != null && Files.isRegularFile(archive)
                ? readGames(gameType, format, archive) : null;
        return new BackgroundServices(null, games, new GameDefinitions(), RecordFactory.standard());
    }

    /**
     * The games of a games file as an opening database: each game's event, players, ratings and
     * moves, its result and day, numbered from 1 in file order as its offset.
     */
    public static OpeningDatabase readGames(GameType<?, ?, ?, ?, ?, ?, ?> gameType, FileFormat format, Path file)
            throws LoadException {
        OpeningDatabase read = new OpeningDatabase();
        long offset = 0;
        for (GameEntry game : format.load(file.toFile(), CommonLibrary.loading.LoadOptions.defaults()).games()) {
            String moves = String.join(" ", new GameCollection.Game(game).moveTexts());
            read.addGame(new OpeningEntry(gameType == null ? 0 : gameType.id(), (byte) 0, game.tag("Event"),
                    game.getWhite(), ratingOf(game.tag("WhiteElo")), game.getBlack(), ratingOf(game.tag("BlackElo")),
                    ++offset, moves), resultOf(game.result()), dateOf(game.tag("Date")));
        }
        return read;
    }

    private static GameResult resultOf(BoardGamesCore.GameRecord.Colour result) {
        return switch (result) {
            case WHITE -> GameResult.WHITE_WINS;
            case BLACK -> GameResult.BLACK_WINS;
            case DRAWN -> GameResult.DRAW;
            default -> GameResult.UNDECIDED;
        };
    }

    private static int ratingOf(String text) {
        try {
            return text == null ? 0 : Math.max(0, Integer.parseInt(text.strip()));
        } catch (NumberFormatException unknown) {
            return 0;
        }
    }

    /** "yyyy.MM.dd" as a date; null when not given or not known. */
    private static LocalDate dateOf(String text) {
        try {
            return text == null || text.isBlank() ? null : LocalDate.parse(text.strip().replace('.', '-'));
        } catch (java.time.format.DateTimeParseException unknown) {
            return null;
        }
    }
}
