package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopContext;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OpeningExplorer;
import BoardGames.UserInterface.analysis.SaveConfirmationSink;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.OpeningBook.OpeningDatabase;
import BoardGamesCore.OpeningBook.OpeningEntry;
import BoardGamesCore.Runtime.Background.BackgroundServices;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The Player Explorer's store over the application: the player catalogue is the profile
 * collection and its sort index in the game data folder; a player's games are the games of the
 * opening database (or, without one, of the game's archive file) whose White or Black is the
 * player; a game opens on the application's board.
 */
final class PlayerExplorerDataSource implements PlayerExplorerStore {

	/** The profile collection's file in the game data folder. */
	static final String PROFILE_COLLECTION = "players.profiles";

	/** The profile sort index's file in the game data folder. */
	static final String PROFILE_SORT_INDEX = "players.psix";

	private final BoardGameApplication application;

	private final AtomicInteger revision = new AtomicInteger(1);

	private final List<SaveConfirmationSink> listeners = new ArrayList<>();

	/** The archive's games, read on first use when the background services hold no opening database. */
	private OpeningDatabase archive;

	PlayerExplorerDataSource(BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	/** The profile read from a catalogue: the player's id, the six texts of the catalogue row and the rating history. */
	record CatalogueProfile(long playerId, String name, String sex, String title, String born, String country,
			int rating, List<HistoryRow> history) implements ProfileData {
	}

	/** Where a game opened from the explorer goes: the board's session as it was when asked. */
	record BoardSource(Object session) implements GameSource {
	}

	@Override
	public int getRevision() {
		return revision.get();
	}

	@Override
	public Path getDataDirectory() {
		return location().getDataFiles().resolve(PROFILE_COLLECTION);
	}

	@Override
	public Path getBackupDirectory() {
		return location().getDataFiles().resolve(PROFILE_SORT_INDEX);
	}

	/** A table is looked up by its path among the games of the database; none is held by name. */
	@Override
	public NeighbourReference openTable(String path) {
		return new NeighbourReference(false, -1L, path == null ? "" : path);
	}

	/** Records are not kept apart from the catalogue, so there is no job to run over one. */
	@Override
	public RecordJob createJob(RecordCatalogue track, int commitmentMode, String requestedIdentity) {
		return null;
	}

	@Override
	public StoredRecord getRecordById(long generation, RecordJob analysisJob) {
		return null;
	}

	@Override
	public StoredRecord getRecordByName(long generation, String fileName) {
		return null;
	}

	@Override
	public heading getRecordView(StoredRecord record) {
		return null;
	}

	@Override
	public EngineDetectTask createRecord(long generation, String path, int selectionFamily, RecordOptions party) {
		return null;
	}

	@Override
	public SetupListener getSettings() {
		return null;
	}

	@Override
	public void attachListener(SaveConfirmationSink controller) {
		listeners.add(Objects.requireNonNull(controller, "controller"));
	}

	/** A query over the settings: a new revision, so every window reads its content again. */
	@Override
	public PlayerExplorerResult createQuery(SetupListener query) {
		revision.incrementAndGet();
		return PlayerExplorerResult.SUCCESS;
	}

	/** Reads the game as a one-game record of the program's own game text. */
	@Override
	public Callable<GameRecord> loadGameRecord(CodeHolder source) {
		CodeHolder game = Objects.requireNonNull(source, "source");
		return () -> {
			OpeningDatabase.Game stored = gameOf(game.id());
			if (stored == null) {
				return null;
			}
			return application.fileFormat.parseGame(gameText(stored), null);
		};
	}

	@Override
	public void startGame(CodeHolder source, GameRecord record) {
		Objects.requireNonNull(source, "source");
		application.session.setRecord(Objects.requireNonNull(record, "record"));
	}

	@Override
	public GameSource captureGameSource() {
		return new BoardSource(application.session);
	}

	/** The board takes a game once the save question of a changed file is answered Yes or No (File > Open's). */
	@Override
	public void requestWorkspace(Consumer<Boolean> request) {
		application.autoSave.showOptions(request::accept);
	}

	/** The game can go where it was asked for while the board still has that session. */
	@Override
	public PlayerExplorerResult reserve(GameSource source) {
		return source instanceof BoardSource board && board.session() == application.session
				&& application.session != null ? PlayerExplorerResult.SUCCESS : PlayerExplorerResult.GAME_LOAD_FAILED;
	}

	@Override
	public DossierDetails readBaselines(long playerId, String handle) {
		String name = handle == null ? "" : handle;
		GameLocation paths = location();
		return new DossierDetails(playerId, 0L, name, name, "", "", "", "", "", 0, null, "",
				paths.getDataFiles().resolve(BoardGamesCore.Settings.DataFile.PORTRAIT_ARCHIVE).toAbsolutePath()
						.normalize(),
				paths.flagDirectory.toAbsolutePath().normalize(), 0L, 0, List.of());
	}

	@Override
	public ProfileData readProfile(RecordCatalogue snapshot, int sourceIndex, String handle) {
		if (snapshot == null) {
			return null;
		}
		long id = sourceIndex + 1L;
		String name = snapshot.nameOf(id);
		if (handle != null && !handle.isEmpty() && !name.equals(handle)) {
			return null;
		}
		String rating = snapshot.cellOf(id, PlayerExplorerWorkspace.PLAYER_COLUMN_COUNT - 1);
		return new CatalogueProfile(id, name, snapshot.cellOf(id, 1), snapshot.cellOf(id, 2),
				snapshot.cellOf(id, 3), snapshot.cellOf(id, 4), rating.isEmpty() ? 0 : Integer.parseInt(rating),
				snapshot.historyOf(id));
	}

	@Override
	public DossierDetails baselinesFrom(long ownerPlayerId, ProfileData profile) {
		CatalogueProfile read = (CatalogueProfile) Objects.requireNonNull(profile, "profile");
		DossierDetails base = readBaselines(ownerPlayerId, read.name());
		return new DossierDetails(ownerPlayerId, 0L, read.name(), read.name(), read.title(), read.name(), "",
				read.country(), read.country(), read.rating(), null, "", base.portraitArchive(), base.flagDirectory(),
				0L, 0, read.history());
	}

	@Override
	public ProfileRecord toProfileRecord(DossierDetails baselines) {
		return PlayerExplorerFactory.createPlayerDossierEntry(baselines);
	}

	/**
	 * The player's games in the opening database (flag 2), the games by opponent (4) and the
	 * openings the player chose (8), with the tally of all the player's games and, with the tally
	 * (flag 1), the player's dossier.
	 */
	@Override
	public SelectionState readSelection(long playerId, String handle, int flags, ViewKey viewKey) {
		List<OpeningDatabase.Game> all = games();
		String slug = OpeningExplorer.slugOf(handle);
		ArrayList<CodeHolder> played = new ArrayList<>();
		ArrayList<Integer> sides = new ArrayList<>();
		ArrayList<Integer> scores = new ArrayList<>();
		int minimum = 0, maximum = 0, first = 0, last = 0;
		boolean dated = false;
		LinkedHashMap<String, List<Integer>> byOpponent = new LinkedHashMap<>();
		for (int i = 0; i < all.size(); i++) {
			OpeningDatabase.Game game = all.get(i);
			OpeningEntry entry = game.entry();
			int side = OpeningExplorer.slugOf(entry.whiteName()).equals(slug) ? 1
					: OpeningExplorer.slugOf(entry.blackName()).equals(slug) ? 2 : 0;
			if (slug.isEmpty() || side == 0) {
				continue;
			}
			int index = played.size();
			played.add(holderOf(i, game));
			sides.add(side);
			scores.add(scoreOf(game.result(), side));
			int rating = side == 1 ? entry.whiteRating() : entry.blackRating();
			if (rating > 0) {
				minimum = minimum == 0 ? rating : Math.min(minimum, rating);
				maximum = Math.max(maximum, rating);
			}
			if (game.date() != null) {
				int day = (int) game.date().toEpochDay();
				first = dated ? Math.min(first, day) : day;
				last = dated ? Math.max(last, day) : day;
				dated = true;
			}
			byOpponent.computeIfAbsent(side == 1 ? entry.blackName() : entry.whiteName(), key -> new ArrayList<>())
					.add(index);
		}
		int years = !dated ? 0 : LocalDate.ofEpochDay(last).getYear() - LocalDate.ofEpochDay(first).getYear() + 1;
		PlayerTally tally = new PlayerTally((int) Math.min(playerId, Integer.MAX_VALUE), minimum, maximum,
				byOpponent.size(), played.size(), 0, false, 0L, 0L, first, years, last);
		ArrayList<GroupDetail> groups = new ArrayList<>();
		if ((flags & 4) != 0 || (flags & 8) != 0) {
			for (Map.Entry<String, List<Integer>> opponent : byOpponent.entrySet()) {
				ArrayList<CodeHolder> members = new ArrayList<>();
				int wins = 0, losses = 0, draws = 0;
				for (int index : opponent.getValue()) {
					members.add(played.get(index));
					int score = scores.get(index);
					wins += score == 1 ? 1 : 0;
					draws += score == 0 ? 1 : 0;
					losses += score == -1 ? 1 : 0;
				}
				groups.add(new GroupDetail(opponent.getKey(), members, wins, losses, draws));
			}
		}
		ArrayList<GroupSpec> specs = new ArrayList<>();
		if ((flags & 8) != 0 || (flags & 4) != 0) {
			LinkedHashMap<String, List<Integer>> byOpening = new LinkedHashMap<>();
			for (int index = 0; index < played.size(); index++) {
				OpeningEntry entry = gameOf(played.get(index).id()).entry();
				String[] moves = entry.moves() == null ? new String[0] : entry.moves().strip().split("\\s+");
				String left = moves.length > 0 ? moves[0] : "";
				String right = moves.length > 1 ? moves[1] : "";
				byOpening.computeIfAbsent(sides.get(index) + " " + left + " " + right, key -> new ArrayList<>())
						.add(index);
			}
			for (Map.Entry<String, List<Integer>> opening : byOpening.entrySet()) {
				String[] key = opening.getKey().split(" ", -1);
				int[] indexes = opening.getValue().stream().mapToInt(Integer::intValue).toArray();
				specs.add(new GroupSpec(Integer.parseInt(key[0]), key[1], key[2], indexes));
			}
		}
		// The player's dossier is built with the tally, for the aspects of the view it is read for.
		DossierSnapshot dossier = (flags & 1) != 0 && playerId > 0 && !slug.isEmpty()
				? PlayerExplorerFactory.createDossier(playerId, slug, viewKey.aspectMask(),
						new PlayerExplorerFactory(application).createContext())
				: null;
		int loaded = flags & (2 | 4 | 8);
		return new SelectionState(tally, (flags & 2) != 0 || (flags & 8) != 0 ? played : List.of(), groups, specs,
				dossier, loaded);
	}

	/**
	 * The players of the opening database's games, in the order they first appear, each with the
	 * highest rating a game gives them; the other profile texts are unknown.
	 */
	@Override
	public List<String[]> readPlayers() {
		LinkedHashMap<String, Integer> ratings = new LinkedHashMap<>();
		for (OpeningDatabase.Game game : games()) {
			OpeningEntry entry = game.entry();
			ratings.merge(entry.whiteName(), Math.max(0, entry.whiteRating()), Math::max);
			ratings.merge(entry.blackName(), Math.max(0, entry.blackRating()), Math::max);
		}
		ArrayList<String[]> players = new ArrayList<>();
		for (Map.Entry<String, Integer> player : ratings.entrySet()) {
			if (player.getKey() != null && !player.getKey().isBlank()) {
				players.add(new String[] { player.getKey(), "", "", "", "",
						player.getValue() > 0 ? Integer.toString(player.getValue()) : "" });
			}
		}
		return players;
	}

	/** Games are not written back to the opening database. */
	@Override
	public void saveGameRecord(CodeHolder destination, GameRecord record) {
		for (SaveConfirmationSink listener : listeners) {
			listener.complete(false);
		}
	}

	/** A game opens for review on the board it is loaded on, when it can be read. */
	@Override
	public boolean canOpen(CodeHolder source, DesktopContext context) {
		if (context == null || gameOf(source.id()) == null) {
			return false;
		}
		GameRecord record = application.fileFormat.parseGame(gameText(gameOf(source.id())), null);
		if (record == null) {
			return false;
		}
		application.session.setRecord(record);
		return true;
	}

	private GameLocation location() {
		return application.getGameLocation();
	}

	private List<OpeningDatabase.Game> games() {
		BackgroundServices background = application.backgroundServices;
		OpeningDatabase database = background == null ? null : background.getOpeningDatabase();
		if (database == null) {
			database = archive();
		}
		return database == null ? List.of() : database.getGames();
	}

	/**
	 * Without the background services' opening database, the games are those of the game's archive
	 * file (the Historical Archive's games), read once; a missing or unreadable archive has none.
	 */
	private synchronized OpeningDatabase archive() {
		if (archive != null) {
			return archive;
		}
		OpeningDatabase read = new OpeningDatabase();
		Path file = location().archivePath;
		if (file != null && java.nio.file.Files.isRegularFile(file)) {
			try {
				read = BackgroundServices.readGames(application.getGameType(), application.fileFormat, file);
			} catch (BoardGamesCore.FileHandling.LoadException | RuntimeException unreadable) {
				application.getLogger().log("The Player Explorer could not read the archive's games", unreadable);
			}
		}
		archive = read;
		return archive;
	}

	/** The game of a holder id: ids count the database's games from 1. */
	private OpeningDatabase.Game gameOf(long id) {
		List<OpeningDatabase.Game> all = games();
		return id >= 1 && id <= all.size() ? all.get((int) (id - 1)) : null;
	}

	private static CodeHolder holderOf(int index, OpeningDatabase.Game game) {
		OpeningEntry entry = game.entry();
		return new CodeHolder(index + 1L, entry.event(), entry.whiteName(), entry.blackName(),
				resultText(game.result()), game.date() == null ? "" : game.date().toString(),
				entry.whiteRating() > 0 && entry.blackRating() > 0, false);
	}

	/** 1 the player won, 0 drew, -1 lost, 2 undecided. */
	private static int scoreOf(GameResult result, int side) {
		if (result.isDraw()) {
			return 0;
		}
		if (result.isWhiteWin()) {
			return side == 1 ? 1 : -1;
		}
		return result.isBlackWin() ? (side == 2 ? 1 : -1) : 2;
	}

	private static String resultText(GameResult result) {
		return result.isWhiteWin() ? "1-0" : result.isBlackWin() ? "0-1" : result.isDraw() ? "1/2-1/2" : "*";
	}

	/** The game in the program's game text: its tags and its moves. */
	static String gameText(OpeningDatabase.Game game) {
		OpeningEntry entry = game.entry();
		StringBuilder text = new StringBuilder();
		tag(text, "Event", entry.event());
		tag(text, "White", entry.whiteName());
		tag(text, "Black", entry.blackName());
		if (game.date() != null) {
			tag(text, "Date", game.date().toString());
		}
		tag(text, "Result", resultText(game.result()));
		text.append(entry.moves() == null ? "" : entry.moves().strip()).append('\n');
		return text.toString();
	}

	private static void tag(StringBuilder text, String name, String value) {
		text.append('[').append(name).append(" \"")
				.append((value == null ? "" : value).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"]\n");
	}
}
