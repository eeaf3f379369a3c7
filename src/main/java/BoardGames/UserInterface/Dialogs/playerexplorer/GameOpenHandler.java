package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentRoot;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateScope;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.BatchedTableSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SortDirection;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualView;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.swing.SwingUtilities;

/**
 * The view of a Player Explorer window: a search field, the state line, the catalogue of players
 * (a click selects one), the selected player's record (with the summary panel, the summary of the
 * player's dossier), buttons for the panels (summary, rating history, games, groups), the table of
 * the panel shown (a click on a game picks it) and the buttons to load the picked game or open the
 * player's dossier. Each content the window publishes replaces what the view shows.
 */
final class GameOpenHandler {

	private final ContentSource source;

	private final BoardGameLocalization texts;

	private final TextField searchField;

	private final Label stateLine;

	private final Label detailsLine;

	private final ContentHost catalogueHost;

	private final ContentHost dossierHost;

	/** The flag of the country of the player shown. */
	private final ContentHost flagHost;

	private final Column root;

	private WindowContent content;

	private LayoutListener layoutListener;

	private VirtualView catalogue;

	private VirtualView dossierTable;

	/** The views whose selections are followed already. */
	private VirtualView boundCatalogue;
	private VirtualView boundPanel;

	/** The id of the game picked in the games table; 0 for none. */
	private long pickedGame;

	private boolean attached;

	GameOpenHandler(WindowContent opening, ContentSource source) {
		this.content = Objects.requireNonNull(opening, "opening");
		this.source = Objects.requireNonNull(source, "source");
		this.texts = opening.model().localization();
		searchField = new TextField("playerExplorerSearch", texts.SEARCH.text(), "");
		Button search = Button.builder("playerExplorerSearchButton").text(texts.SEARCH.text())
				.onAction(event -> search(searchField.getText())).build();
		// Enter in the search field searches as the button does.
		ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch batch =
				new ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch();
		searchField.setSubmitListener(batch, intent -> search(searchField.getText()));
		batch.commit();
		stateLine = new Label("playerExplorerState", "state", "");
		detailsLine = new Label("playerExplorerDetails", "details", "");
		catalogueHost = ContentHost.builder().key("playerExplorerCatalogueHost")
				.content(new Label("playerExplorerEmpty", "empty", "")).build();
		flagHost = ContentHost.builder().key("playerExplorerFlagHost").content(noFlag()).build();
		dossierHost = ContentHost.builder().key("playerExplorerDossierHost")
				.content(new Label("playerExplorerNoPanel", "panel", "")).build();
		Row panels = new Row("playerExplorerPanels", "panels", List.of(
				panelButton(PlayerExplorerWorkspace.VIEW_SUMMARY, texts.PLAYER_EXPLORER_VIEW_SUMMARY.text()),
				panelButton(PlayerExplorerWorkspace.VIEW_DETAIL, texts.PLAYER_EXPLORER_VIEW_HISTORY.text()),
				panelButton(PlayerExplorerWorkspace.VIEW_GAMES, texts.PLAYER_EXPLORER_VIEW_GAMES.text()),
				panelButton(PlayerExplorerWorkspace.VIEW_GROUPS, texts.PLAYER_EXPLORER_VIEW_GROUPS.text())));
		Row actions = new Row("playerExplorerActions", "actions", List.of(
				Button.builder("playerExplorerLoadGame").text(texts.LOAD_GAME.text())
						.onAction(event -> loadPickedGame()).build(),
				Button.builder("playerExplorerDossier").text(texts.DOSSIER_SHOW.text())
						.onAction(event -> showDossier()).build()));
		root = new Column("playerExplorer", "playerExplorer", List.of(
				new Row("playerExplorerSearchRow", "search", List.of(searchField, search)), stateLine,
				catalogueHost, new Row("playerExplorerDetailsRow", "details", List.of(flagHost, detailsLine)), panels,
				dossierHost, actions));
	}

	/** A view for a window that shows no catalogue: the catalogue's headings over no rows. */
	static VirtualView placeholder(WindowModel model) {
		return VirtualView.builder("playerExplorerCatalogue", "catalogue",
				new EmptyProfileTable(PlayerExplorerContext.of(model))).build();
	}

	/** The view's one control. */
	Control control() {
		return root;
	}

	/** The window's operations beyond its buttons: none. */
	List<Object> operations() {
		return List.of();
	}

	/** The view's toolbar: it has no actions a running task blocks. */
	Toolbar toolbar() {
		return new Toolbar(List.of());
	}

	/** The actions of the view's toolbar that a running task blocks. */
	record Toolbar(List<Object> blockingActions) {
	}

	void attach(ContentRoot contentRoot, LayoutListener layout) {
		Objects.requireNonNull(contentRoot, "root");
		layoutListener = Objects.requireNonNull(layout, "layout");
		attached = true;
	}

	/** Shows a catalogue view and a dossier. */
	void show(VirtualView view, DossierView dossier) {
		catalogue = Objects.requireNonNull(view, "view");
		replace(catalogueHost, view);
		WindowModel model = content.model();
		detailsLine.setText(detailsOf(model, dossier.definitions()));
		replace(flagHost, model.hasProfile() ? flagOf(model.profile().image()) : noFlag());
		stateLine.setText(model.caption().isEmpty() ? stateOf(model) : model.caption());
		BatchedTableSource table = tableOf(dossier.definitions(), model.detailMode());
		if (table == null) {
			dossierTable = null;
			replace(dossierHost, new Label("playerExplorerNoPanel", "panel", ""));
		} else {
			dossierTable = VirtualView.builder("playerExplorerPanel", "panel", table).build();
			replace(dossierHost, dossierTable);
		}
		bindTable();
	}

	/**
	 * A click in the catalogue selects the player of the row, one on its header sorts by the column;
	 * one in the games table picks the game.
	 */
	void bindTable() {
		VirtualView shown = catalogue;
		// A view is bound once: show binds each view it places, and the window binds again after.
		if (shown != null && shown != boundCatalogue) {
			boundCatalogue = shown;
			shown.onSelection(change -> select(change.rowId()));
			shown.onSort(event -> follow(source.sort((int) event.columnKey(),
					event.direction() == SortDirection.DESCENDING ? PlayerExplorerWorkspace.SORT_DESCENDING
							: PlayerExplorerWorkspace.SORT_ASCENDING)));
		}
		VirtualView panel = dossierTable;
		if (panel != null && panel != boundPanel) {
			boundPanel = panel;
			int mode = content.model().detailMode();
			boolean games = mode == PlayerExplorerWorkspace.VIEW_SUMMARY || mode == PlayerExplorerWorkspace.VIEW_GAMES
					|| mode == PlayerExplorerWorkspace.VIEW_ROWS;
			panel.onSelection(change -> pickedGame = games ? change.rowId() : 0L);
		}
	}

	/** The details line follows the content. */
	void bindDetails() {
		detailsLine.setText(detailsOf(content.model(), content.playerDossier()));
	}

	/** The search field takes the focus when the window opens. */
	void bindFocus() {
		searchField.requestFocus();
	}

	/** Shows the content the request completes with, on the event thread; a failure shows in the state line. */
	void track(CompletableFuture<WindowContent> request) {
		request.whenComplete((published, failure) -> onEventThread(() -> {
			if (failure != null) {
				stateLine.setText(String.valueOf(failure.getMessage()));
				return;
			}
			showContent(published);
		}));
	}

	/** A window opened from the view has opened: its outcome shows with the next content. */
	void onOpened() {
		stateLine.setText(stateOf(content.model()));
	}

	/** The content the view shows. */
	WindowContent getContent() {
		return content;
	}

	void search(String text) {
		follow(source.search(text));
	}

	void select(long playerId) {
		// A game picked for the player shown before is not the new player's.
		pickedGame = 0L;
		follow(source.selectPlayer(playerId));
	}

	void showPanel(int view) {
		follow(changePanel(view));
	}

	/** Asks for another panel, with the columns as they are. */
	private CompletionStage<OpeningRunner> changePanel(int view) {
		ColumnLayout current = content.model().columns();
		ColumnLayout next = new ColumnLayout(current.catalogue(), view, current.layoutMode(), current.rowHeight(),
				current.panelWidth(), current.scrollPosition(), current.columnOrder(), current.columnWidths(),
				current.hiddenColumns(), current.sortOrder());
		LayoutListener listener = layoutListener;
		return listener != null ? listener.apply(next) : source.changeLayout(next);
	}

	void loadPickedGame() {
		long game = pickedGame;
		if (game == 0L) {
			return;
		}
		String player = content.model().profile().name();
		// The summary lists the player's games under the ids of the games panel, whose view holds
		// the games a load takes: that panel is shown first, and the game loads from it.
		if (content.model().detailMode() == PlayerExplorerWorkspace.VIEW_SUMMARY) {
			CompletionStage<OpeningRunner> shown = changePanel(PlayerExplorerWorkspace.VIEW_GAMES);
			follow(shown);
			shown.thenRun(() -> onEventThread(
					() -> follow(source.perform(PlayerExplorerAction.LOAD_GAME, game, player))));
			return;
		}
		follow(source.perform(PlayerExplorerAction.LOAD_GAME, game, player));
	}

	/** The selected catalogue player's dossier: the player is named by its id alone (an empty name). */
	void showDossier() {
		WindowModel model = content.model();
		follow(source.perform(PlayerExplorerAction.SHOW_DOSSIER, model.profileId(), ""));
	}

	private Button panelButton(int view, String text) {
		return Button.builder("playerExplorerPanel" + view).text(text).onAction(event -> showPanel(view)).build();
	}

	/** Shows the outcome of an action: its content, or why it was not done. */
	private void follow(CompletionStage<OpeningRunner> outcome) {
		outcome.whenComplete((runner, failure) -> onEventThread(() -> {
			if (failure != null) {
				stateLine.setText(String.valueOf(failure.getMessage()));
				return;
			}
			if (runner.content() != null) {
				showContent(runner.content());
			}
			PlayerExplorerResult result = runner.result();
			if (result == PlayerExplorerResult.NO_MATCH) {
				stateLine.setText(texts.PLAYER_EXPLORER_NO_MATCH.text());
			} else if (result != PlayerExplorerResult.SUCCESS) {
				stateLine.setText(MessageFormat.format(texts.PLAYER_EXPLORER_NOT_APPLIED.text(), result));
			}
		}));
	}

	private void showContent(WindowContent published) {
		content = published;
		if (attached) {
			show(published.view(), published.dossier());
		}
	}

	private String stateOf(WindowModel model) {
		// A keyed window (a player's dossier) lists no players: its catalogue is the placeholder.
		if (model.windowMode() != PlayerExplorerWindow.MODE_PRIMARY) {
			return "";
		}
		return MessageFormat.format(texts.PLAYER_EXPLORER_PLAYERS.text(), model.recordCount());
	}

	private String detailsOf(WindowModel model, PlayerDossier dossier) {
		if (!model.hasProfile()) {
			return "";
		}
		// The player's games, opponents and ratings are the tally of the games read for the player.
		FilterSettings tally = model.filters();
		String selected = MessageFormat.format(texts.PLAYER_EXPLORER_SELECTED.text(), model.profile().name(),
				tally.weight(), tally.playerCount(), tally.minimum(), tally.maximum());
		// The summary panel adds the summary of the player's dossier.
		DossierSummary summary = dossier == null ? null : dossier.getOpeningSummary();
		if (summary == null) {
			return selected;
		}
		return selected + " \u2014 " + MessageFormat.format(texts.PLAYER_EXPLORER_OPENINGS.text(), summary.games(),
				summary.wins(), summary.draws(), summary.losses(), summary.whiteGames(), summary.blackGames(),
				summary.distinctOpenings());
	}

	/** The table of the panel a detail mode shows, or null when the dossier has none. */
	private static BatchedTableSource tableOf(PlayerDossier dossier, int detailMode) {
		if (dossier == null) {
			return null;
		}
		if (detailMode == PlayerExplorerWorkspace.VIEW_SUMMARY) {
			return dossier.getEvents();
		}
		if (detailMode == PlayerExplorerWorkspace.VIEW_DETAIL) {
			return dossier.getSpecificRows();
		}
		if (detailMode == PlayerExplorerWorkspace.VIEW_GAMES || detailMode == PlayerExplorerWorkspace.VIEW_ROWS) {
			return dossier.getGameRows();
		}
		if (detailMode == PlayerExplorerWorkspace.VIEW_GROUPS) {
			return dossier.getGroupRows() != null ? dossier.getGroupRows() : dossier.getRosterRows();
		}
		return null;
	}

	/** The player's flag, from its image bytes; nothing when there are none or they cannot be read. */
	private static Control flagOf(byte[] bytes) {
		try {
			RasterImage image = RasterDecoder.decode(bytes, 0, bytes.length);
			return new ImageControl(SemanticKey.of("playerExplorerFlag"), "flag",
					new ImageSource(image, new Rect(0, 0, image.width(), image.height())));
		} catch (RuntimeException unreadable) {
			return noFlag();
		}
	}

	private static Control noFlag() {
		return new Label("playerExplorerNoFlag", "flag", "");
	}

	private static void replace(ContentHost host, Control replacement) {
		host.replaceContent(new UpdateScope(() -> {
		}), replacement);
	}

	private static void onEventThread(Runnable work) {
		if (SwingUtilities.isEventDispatchThread()) {
			work.run();
		} else {
			SwingUtilities.invokeLater(work);
		}
	}
}
