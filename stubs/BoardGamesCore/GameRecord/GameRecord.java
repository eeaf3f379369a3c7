// Stand-in for the game core's GameRecord: the games of one game file (".games"), its path, metadata and selection
package BoardGamesCore.GameRecord;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.Settings.BoardGameSettings;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameRecord {
    private final List<GameEntry> games = new ArrayList<>();
    private Path path;
    private String name;
    private RecordMetadata metadata = new RecordMetadata();
    private Map<String, String> properties = new LinkedHashMap<>();
    private int selected = -1;
    private int revision;
    private int savedRevision;
    private boolean modifiable = true;

    public GameRecord() {
    }

    public GameRecord(File file) {
        this.path = file == null ? null : file.toPath();
        this.name = file == null ? null : file.getName();
    }

    public GameRecord(RecordSummary game, File file) {
        this(file);
        add(game);
        selected = 0;
        savedRevision = revision;
    }

    public GameRecord(List<? extends RecordSummary> games, Path path, String name) {
        this.path = path;
        this.name = name;
        for (RecordSummary game : games) {
            add(game);
        }
        savedRevision = revision;
    }

    /** The game as this record keeps it: the game class every view of a game can take. */
    private static GameEntry entryOf(RecordSummary game) {
        if (game instanceof GameEntry entry) {
            return entry;
        }
        ByteBuf buffer = Unpooled.buffer();
        game.writeTo(buffer);
        GameEntry entry = new GameEntry(game.gameType());
        entry.readFrom(buffer);
        return entry;
    }

    // ---- games

    public void add(RecordSummary game) {
        games.add(entryOf(game));
        if (selected < 0) {
            selected = 0;
        }
        revision++;
    }

    public void remove(RecordSummary game) {
        int index = games.indexOf(game);
        if (index >= 0) {
            games.remove(index);
            if (selected >= games.size()) {
                selected = games.size() - 1;
            }
            revision++;
        }
    }

    public int size() {
        return games.size();
    }

    public int gameCount() {
        return games.size();
    }

    public int getRecordCount() {
        return games.size();
    }

    public int getNodeCount() {
        return games.size();
    }

    /** The game with the given number, from 1. */
    public GameEntry getRecord(int number) {
        return games.get(number - 1);
    }

    /** The number of games in the collection. */
    public int getGameCount() {
        return games.size();
    }

    /** The game with the given number, from 1. */
    public GameEntry getGame(int number) {
        return getRecord(number);
    }

    public GameEntry gameAt(int number) {
        return getRecord(number);
    }

    /** The summary of the game with the given number, from 1: its players, result and id. */
    public GameEntry summary(int number) {
        return getRecord(number);
    }

    public GameEntry getSummary(int number) {
        return getRecord(number);
    }

    /** The game with the given number, from 1. */
    public GameEntry entry(int number) {
        return games.get(number - 1);
    }

    /** The game with the given number, from 1, as {@link #getRecord(int)}. */
    public GameEntry record(int number) {
        return getRecord(number);
    }

    /**
     * The games as a list that writes through: setting an element puts that game (as this record
     * keeps games) in the place of the old one.
     */
    public List<RecordTypes.RecordNode> records() {
        return new java.util.AbstractList<>() {
            @Override
            public RecordTypes.RecordNode get(int index) {
                return games.get(index);
            }

            @Override
            public int size() {
                return games.size();
            }

            @Override
            public RecordTypes.RecordNode set(int index, RecordTypes.RecordNode game) {
                GameEntry old = games.set(index, entryOf(game));
                revision++;
                return old;
            }
        };
    }

    /**
     * Whether the record is saved as it stands, without asking: it may be changed and its file is one of the
     * program's own (in its folder, like the autosave library), which the save question leaves out; the
     * user's own files are written only when he says so.
     */
    public boolean isSaveable() {
        return path != null && modifiable
                && path.toAbsolutePath().normalize().startsWith(BoardGamesCore.Settings.GameLocation.root().toAbsolutePath().normalize());
    }

    /** The record's name (its file name without extension) with {@code prefix} before it; the prefix alone when it has none. */
    public String label(String prefix) {
        String shown = name != null ? name : path != null ? path.getFileName().toString() : "";
        int dot = shown.lastIndexOf('.');
        return (prefix == null ? "" : prefix) + (dot > 0 ? shown.substring(0, dot) : shown);
    }

    /** Adds a game entry (any of the game views) at the end. */
    public void addNode(RecordSummary node) {
        add(node);
    }

    /**
     * The games, as the game-entry type the caller reads them as: every game of a record is a
     * GameEntry, which is each of the RecordNode types (entries.RecordNode and its subclasses up to
     * records.RecordNode).
     */
    @SuppressWarnings("unchecked")
    public <N extends BoardGamesCore.GameRecord.entries.RecordNode> List<N> entries() {
        return (List<N>) (List<?>) Collections.unmodifiableList(games);
    }

    public List<BoardGamesCore.GameRecord.records.RecordNode> nodes() {
        return Collections.unmodifiableList(games);
    }

    public List<GameEntry> getNodes() {
        return Collections.unmodifiableList(games);
    }

    public List<GameEntry> games() {
        return Collections.unmodifiableList(games);
    }

    public List<GameEntry> getGames() {
        return Collections.unmodifiableList(games);
    }

    /** The games, as the game-entry type the caller reads them as (every game is a GameEntry, and so each RecordNode type). */
    @SuppressWarnings("unchecked")
    public <N extends BoardGamesCore.GameRecord.records.RecordSummary> List<N> getEntries() {
        return (List<N>) (List<?>) Collections.unmodifiableList(games);
    }

    /** Plies in all games' main lines. */
    /** The plies of the current game's main line (0 without a game). */
    public int getPlyCount() {
        GameEntry shown = current();
        return shown == null ? 0 : shown.lastPly(RecordSummary.MAIN);
    }

    public int moveCount() {
        int count = 0;
        for (GameEntry game : games) {
            count += game.lastMoveNumber(RecordSummary.MAIN);
        }
        return count;
    }

    // ---- selection

    public GameEntry current() {
        return selected < 0 || selected >= games.size() ? null : games.get(selected);
    }

    public void select(RecordSummary game) {
        int index = games.indexOf(game);
        if (index >= 0) {
            selected = index;
        }
    }

    /** Whether the record has a current game to play on. */
    public boolean isActive() {
        return current() != null;
    }

    // ---- copies

    /** A copy of the record whose games share nothing with this one. */
    public GameRecord copy() {
        GameRecord copy = emptyCopy();
        for (GameEntry game : games) {
            copy.games.add(game.copy());
        }
        copy.selected = selected;
        copy.revision = revision;
        copy.savedRevision = savedRevision;
        return copy;
    }

    public GameRecord snapshot() {
        return copy();
    }

    /** A record with this one's file, name, metadata and properties, and no games. */
    public GameRecord emptyCopy() {
        GameRecord copy = new GameRecord();
        copy.path = path;
        copy.name = name;
        copy.metadata = metadata.copy();
        copy.properties = new LinkedHashMap<>(properties);
        copy.modifiable = modifiable;
        return copy;
    }

    /** Makes every game a plain game of this record (as read back from its binary form). */
    public void normalize() {
        for (int i = 0; i < games.size(); i++) {
            GameEntry game = games.get(i);
            if (game.getClass() != GameEntry.class) {
                ByteBuf buffer = Unpooled.buffer();
                game.writeTo(buffer);
                GameEntry plain = new GameEntry(game.gameType());
                plain.readFrom(buffer);
                games.set(i, plain);
            }
        }
    }

    // ---- file and header

    public Path path() {
        return path;
    }

    public Path getPath() {
        return path;
    }

    public boolean hasPath() {
        return path != null;
    }

    public void setPath(Path path) {
        this.path = path;
        this.name = path == null ? null : path.getFileName().toString();
    }

    /** The record's file, or null for an untitled record. */
    public Path file() {
        return path;
    }

    public void setFile(Path file) {
        setPath(file);
    }

    public String getName() {
        return name;
    }

    /** The name shown for the record: its file name without the extension, or the fallback. */
    public String displayNameOr(String fallback) {
        if (name == null || name.isEmpty()) {
            return fallback;
        }
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    public String nameOr(String fallback) {
        return name == null || name.isEmpty() ? fallback : name;
    }

    /** The file name to offer when saving: the record's own, or the fallback with the games extension. */
    public String fileName(String fallback) {
        return name != null && !name.isEmpty() ? name : fallback + ".games";
    }

    /** The record's title, or the fallback when it has none. */
    public String titleOr(String fallback) {
        String title = metadata.get("Title");
        return title.isEmpty() ? nameOr(fallback) : title;
    }

    public void setTitle(String title) {
        metadata.put("Title", title);
        revision++;
    }

    public String getEvent() {
        return metadata.get("Event");
    }

    public String getSite() {
        return metadata.get("Site");
    }

    public String getRound() {
        return metadata.get("Round");
    }

    public String getResult() {
        return metadata.get("Result");
    }

    public RecordMetadata getMetadata() {
        return metadata;
    }

    public Metadata metadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata.copy();
        revision++;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = new LinkedHashMap<>(properties);
        revision++;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    /** Whether the record's file lies in the program's settings folder (like the autosave library). */
    public boolean isInSettingsFolder(BoardGameSettings settings) {
        return path != null && path.toAbsolutePath().normalize().startsWith(settings.folder.toAbsolutePath().normalize());
    }

    public boolean hasUnsavedChanges() {
        if (revision != savedRevision) {
            return true;
        }
        for (GameEntry game : games) {
            if (!game.state().isUnchanged()) {
                return true;
            }
        }
        return false;
    }

    /** Marks the record and its games as saved. */
    public void markSaved() {
        savedRevision = revision;
        for (GameEntry game : games) {
            game.markSaved();
        }
    }

    // ---- search

    /**
     * The games that fit the query: read from the given games file when it exists, else taken from
     * this record. The text is the search's caption (the "Search" label), not a filter.
     */
    public GameRecord load(FilterField query, String text, Path file) {
        List<GameEntry> source = games;
        if (file != null && Files.isRegularFile(file) && !games.isEmpty()) {
            try {
                GameRecord read = new FileFormat(games.getFirst().gameType(), RecordFactory.standard(), null, 1)
                        .load(file.toFile(), null);
                source = read.games;
            } catch (LoadException unreadable) {
                source = games;
            }
        }
        GameRecord found = new GameRecord();
        found.name = name;
        for (GameEntry game : source) {
            if (query == null || query.matches(game, null)) {
                found.games.add(game);
            }
        }
        found.selected = found.games.isEmpty() ? -1 : 0;
        return found;
    }
}
