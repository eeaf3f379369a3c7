// Stand-in for the game core's GameLocation: the program's files and folders for one game, under one root
package BoardGamesCore.Settings;

import BoardGamesCore.GameTypes.GameType;

import java.nio.file.Path;

/**
 * All files lie under one root: the folder that the system property boardgames.home names, or
 * .boardgames in the user's home. Each game has its own folder there; languages, flags and the
 * graphics sets are shared by all games.
 */
public class GameLocation extends ApplicationSettings {
    /** The system property that points the root elsewhere. */
    public static final String ROOT_PROPERTY = "boardgames.home";

    /** The game's own folder. */
    public final Path directory;
    public final Path folder;
    public final Path settingsFile;
    public final Path lockFile;
    public final Path contentFile;
    /** The downloaded content the program and its engines read (the content file). */
    public final Path content;
    public final Path languageFolder;
    public final Path gamesFolder;
    public final Path gamesRoot;
    public final Path boardsFolder;
    public final Path boardThemesFolder;
    public final Path appearancesFolder;
    public final Path defaultsFolder;
    public final Path pdfResources;
    /** The folder of the toolbar sets, one folder a set: the toolbar's pictures are read from the set the appearance names. */
    public final Path resourcesRoot;
    public final Path flagDirectory;
    public final Path databaseDirectory;
    /** The folder last used for files that the user picks; the user's home at first. */
    public final Path lastPath;
    /** The historical game archive, and the opening book with its summary and key files. */
    public final Path archivePath;
    public final Path bookPath;
    public final Path summaryPath;
    /** The library that the program saves the games in as they are played. */
    public final Path autosaveLibrary;
    /** The user's book, the repertoire's lines and their training states, each kept in its file. */
    public final Path userBookFile;
    public final Path repertoireFile;
    public final Path srsStatesFile;
    public final Path gamesDirectory;
    public final Path graphicsDirectory;
    public final Path themesDirectory;
    public final Path shortcutsFile;
    /** The online play settings: the server's address and the account. */
    public final Path onlineSettings;
    /** The engine programs that come with the game, one folder an engine. */
    public final Path enginesDirectory;
    /** Where the engine setups and their option files are kept. */
    public final Path engineSetupDirectory;
    private final Path keyPath;
    private final Path enginesFolder;

    public GameLocation(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        this(root().resolve(gameName(gameType)));
    }

    private GameLocation(Path directory) {
        super(directory);
        Path root = root();
        this.directory = directory;
        folder = directory;
        settingsFile = directory.resolve("settings.txt");
        lockFile = directory.resolve("running.lock");
        contentFile = directory.resolve("content.txt");
        content = contentFile;
        languageFolder = root.resolve("languages");
        gamesFolder = directory.resolve("games");
        gamesRoot = gamesFolder;
        boardsFolder = boardDirectory;
        boardThemesFolder = boardsFolder;
        appearancesFolder = appearanceDirectory;
        defaultsFolder = appearancesFolder.resolve("defaults");
        pdfResources = directory.resolve("pdf");
        resourcesRoot = toolbarDirectory;
        flagDirectory = root.resolve("flags");
        databaseDirectory = directory.resolve("databases");
        lastPath = Path.of(System.getProperty("user.home"));
        archivePath = dataDirectory.resolve("archive.games");
        bookPath = dataDirectory.resolve("openings.book");
        summaryPath = dataDirectory.resolve("openings.summary");
        keyPath = dataDirectory.resolve("openings.key");
        enginesFolder = directory.resolve("engines");
        autosaveLibrary = directory.resolve("autosave.games");
        userBookFile = directory.resolve("userbook.data");
        repertoireFile = directory.resolve("repertoire.data");
        srsStatesFile = directory.resolve("repertoire-states.data");
        gamesDirectory = gamesFolder;
        graphicsDirectory = root.resolve("graphics");
        themesDirectory = directory.resolve("themes");
        shortcutsFile = directory.resolve("shortcuts.txt");
        onlineSettings = directory.resolve("online.txt");
        enginesDirectory = root.resolve("engines");
        engineSetupDirectory = enginesFolder;
    }

    /** The root of all the program's files. */
    public static Path root() {
        String home = System.getProperty(ROOT_PROPERTY);
        if (home == null || home.isBlank()) return Path.of(System.getProperty("user.home"), ".boardgames");
        return Path.of(home);
    }

    private static String gameName(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        String name = gameType == null ? "" : gameType.key().trim();
        return name.isEmpty() ? "game" : name.replaceAll("[^A-Za-z0-9._-]+", "_");
    }

    /** The game's folder, where the engine setups of the game are looked for. */
    /** The root folder the program keeps its files in: the folder it was made with. */
    public Path rootDirectory() {
        return directory;
    }

    public Path getPath() {
        return directory;
    }

    /** The folder of the data files: portraits, player index and the like. */
    public Path getDataFiles() {
        return dataDirectory;
    }

    public Path playerIndexPath() {
        return dataDirectory.resolve("players.index");
    }

    public Path portraitDatabasePath() {
        return dataDirectory.resolve(DataFile.PORTRAIT_ARCHIVE);
    }

    public Path bookPath() {
        return bookPath;
    }

    public Path keyPath() {
        return keyPath;
    }

    /** The database the first run offers: the first file in the database folder, or null when it holds none. */
    public Path offeredDatabase() {
        try (java.util.stream.Stream<Path> files = java.nio.file.Files.list(databaseDirectory)) {
            return files.filter(java.nio.file.Files::isRegularFile).sorted().findFirst().orElse(null);
        } catch (java.io.IOException | java.io.UncheckedIOException missing) {
            return null;
        }
    }

    /** The folder of the engine setups. */
    public Path getEnginePath() {
        return enginesFolder;
    }

    /** The list of engine setups: one line an engine. */
    public Path getEnginesFile() {
        return enginesFolder.resolve("engines.setup");
    }

    /** The UCI options chosen for one engine. */
    public Path getOptionsFile(String engineId) {
        return enginesFolder.resolve(fileName(engineId) + ".options");
    }

    public Path engineOptionsFile(String engineId) {
        return getOptionsFile(engineId);
    }

    /** The engine's buttons (UCI options without a value). */
    public Path engineButtonsFile(String engineId) {
        return enginesFolder.resolve(fileName(engineId) + ".buttons");
    }

    /** What one engine keeps between runs. */
    public Path getSessionFile(String engineId) {
        return enginesFolder.resolve(fileName(engineId) + ".session");
    }

    private static String fileName(String id) {
        String name = id == null ? "" : id.trim().replaceAll("[^A-Za-z0-9._-]+", "_");
        return name.isEmpty() ? "engine" : name;
    }
}
