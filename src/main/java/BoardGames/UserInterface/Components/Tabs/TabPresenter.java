package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionPresentation;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoicePopup;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.HostedContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ToolWindow;

import BoardGames.UserInterface.Components.FailureReporter;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * The Game Theory tab toward the toolkit: a state line, the outline (one row a position, indented
 * by depth; a click opens the row), and the selected position's page: its book lines, the user's
 * commentary, the sources with their votes, a note field and the book and contribution actions the
 * action set enables. Requests go to the tab through its actions route, and the page they answer
 * is shown here.
 */
final class TabPresenter implements GameTheoryPage {

	private final TabLoader actions;

	private final FailureReporter feed;

	private final BoardGameLocalization texts;

	private final Label stateLine;

	/** The answer to the last request (done, or why not), shown while the state is clear. */
	private String outcome = "";

	private final Panel outlinePanel;

	private final Panel pagePanel;

	private final TextField noteField;

	private final Page presentation;

	private OutlineTree outline;

	private ArchiveRanking settings;

	/** The caption of the source chosen in the source choice. */
	private final Label sourceCaption = new Label("gameTheorySourceCaption", "sourceCaption", "");

	/** What builds the handler of the source choice over the caption, once the tab gave it. */
	private java.util.function.Function<ApplicationFramework.UserInterface.Toolkit.Controls.CaptionViewer,
			? extends ChoiceHandler> sourceChoice;

	/** The key of the source chosen last, which the source choice shows selected. */
	private SemanticId chosenSource;

	private BoardLayout layout;

	private List<RasterIcon> icons;

	private ToolWindow window;

	/** The window the editor windows belong to, once the tab gave it. */
	private java.util.function.Supplier<ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow> owner;

	/** The editor window open for the book edit or contribution being written; null while none is. */
	GameTheoryEditorWindow editor;

	private HostedContent content;

	private ContentPane pane;

	private boolean active;

	private boolean ended;

	TabPresenter(OpeningView opening, OutlineTree snapshot, TabLoader actions, FailureReporter feed) {
		this.actions = Objects.requireNonNull(actions, "actions");
		this.feed = Objects.requireNonNull(feed, "feed");
		this.texts = opening.getLocalization();
		this.outline = snapshot;
		this.settings = opening.getInitialView();
		this.layout = opening.getLayout();
		this.icons = opening.getIcons();
		stateLine = new Label("gameTheoryState", "state", "");
		outlinePanel = new Panel("gameTheoryOutline");
		pagePanel = new Panel("gameTheoryPage");
		noteField = new TextField("gameTheoryNote", texts.GAME_THEORY_NOTE.getText(), "");
		presentation = new Page(List.of(stateLine, outlinePanel, pagePanel));
		rebuild();
	}

	/** The tab's one control: its page, which the side tabs show while the tab is active. */
	List<Control> getControls() {
		return List.of(presentation);
	}

	ActionPresentation getPresentation() {
		return presentation;
	}

	/** The revision of the outline shown. */
	long getStamp() {
		return outline == null ? 0L : outline.getRevision();
	}

	CompletionStage<Boolean> applyIcons(List<RasterIcon> replacement) {
		if (replacement == null) {
			throw new IllegalArgumentException("no status icons");
		}
		icons = List.copyOf(replacement);
		rebuild();
		return CompletableFuture.completedFuture(Boolean.TRUE);
	}

	/** Takes the handler of the source choice the tab builds over this page's caption. */
	void bindSourceChoice(java.util.function.Function<ApplicationFramework.UserInterface.Toolkit.Controls.CaptionViewer,
			? extends ChoiceHandler> factory) {
		sourceChoice = factory;
		rebuild();
	}

	/** Takes the window the editor windows open over. */
	void bindOwner(java.util.function.Supplier<ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow> window) {
		owner = window;
	}

	void bindWindow(ToolWindow tabWindow) {
		window = tabWindow;
	}

	void bindContent(HostedContent hosted) {
		content = hosted;
	}

	void bindPane(ContentPane children) {
		pane = children;
	}

	void activate() {
		active = true;
		rebuild();
	}

	void reloadTitles() {
		noteField.setAccessibleName(texts.GAME_THEORY_NOTE.getText());
		rebuild();
	}

	void showState(TabState state, boolean end) {
		stateLine.setText(stateText(state));
		if (end) {
			ended = true;
			rebuild();
		}
	}

	void showEnded() {
		ended = true;
		stateLine.setText(texts.GAME_THEORY_STATE_ENDED.getText());
		outlinePanel.show(List.of());
		pagePanel.show(List.of());
	}

	CompletionStage<Boolean> showOutline(OutlineTree tree, ArchiveRanking page, TabState notice) {
		if (ended) {
			return CompletableFuture.completedFuture(Boolean.FALSE);
		}
		outline = Objects.requireNonNull(tree, "outline");
		if (page != null) {
			settings = page;
		}
		String state = stateText(notice);
		stateLine.setText(state.isEmpty() ? outcome : state);
		rebuild();
		return CompletableFuture.completedFuture(Boolean.TRUE);
	}

	void applyLayout(BoardLayout dimension) {
		layout = dimension;
	}

	/** The outline rows in depth-first order, as the labels the outline shows. */
	List<String> outlineLabels() {
		ArrayList<String> rows = new ArrayList<>();
		if (outline != null) {
			collect(outline.rootAt(0L), 0, rows, null);
		}
		return rows;
	}

	private void rebuild() {
		ArrayList<Control> rows = new ArrayList<>();
		if (outline != null) {
			collect(outline.rootAt(0L), 0, null, rows);
		}
		outlinePanel.show(rows);
		pagePanel.show(pageControls());
	}

	private void collect(long key, int depth, List<String> labels, List<Control> rows) {
		OutlineNode node = outline.nodeAt(key);
		String text = "  ".repeat(depth) + node.label();
		if (settings != null && settings.selectedKey() == key) {
			text = text + "  \u25C0";
		}
		if (labels != null) {
			labels.add(text);
		}
		if (rows != null) {
			Button row = Button.builder("gameTheoryRow" + key).text(text).onAction(event -> open(key)).build();
			// The row's status icon, from the chosen icon set, stands before its label.
			Control icon = iconOf(key);
			rows.add(icon == null ? row : new Row("gameTheoryRowIcon" + key, "row", List.of(icon, row)));
		}
		// Only a resolved row lists its children.
		if (node.childState() != 2) {
			return;
		}
		long count = outline.childCount(key);
		for (long i = 0; i < count; i++) {
			collect(outline.childAt(key, i), depth + 1, labels, rows);
		}
	}

	/** The status icon of an outline row, as the icon set draws it; none while the set lacks it. */
	private Control iconOf(long key) {
		int ordinal = (int) outline.iconOf(key);
		if (icons == null || ordinal < 1 || ordinal > icons.size()) {
			return null;
		}
		RasterIcon icon = icons.get(ordinal - 1);
		// The larger companion image serves a scaled-up interface.
		byte[] bytes = icon.companionBytes().length > 0 ? icon.companionBytes() : icon.bytes();
		try {
			RasterImage image = RasterDecoder.decode(bytes, 0, bytes.length);
			return new ImageControl(SemanticKey.of("gameTheoryIcon" + key), icon.name(),
					new ImageSource(image, new Rect(0, 0, image.width(), image.height())));
		} catch (RuntimeException unreadable) {
			return null;
		}
	}

	private List<Control> pageControls() {
		ArrayList<Control> page = new ArrayList<>();
		if (settings == null) {
			return page;
		}
		PositionPanel panel = settings.panel();
		page.add(new Label("gameTheoryBookTitle", "book", texts.GAME_THEORY_BOOK.getText()));
		int line = 0;
		for (OpeningRow row : panel.rows()) {
			String text = (row.subbookId() + " " + row.recordId() + " " + row.moves()).trim()
					+ row.description().map(d -> " \u2014 " + d).orElse("");
			page.add(new Label("gameTheoryBookLine" + line++, "bookLine", text));
		}
		page.add(new Label("gameTheoryCommentaryTitle", "commentary", texts.GAME_THEORY_COMMENTARY.getText()));
		page.add(new Label("gameTheoryCommentary", "commentaryText", panel.commentary().orElse("")));
		page.add(new Label("gameTheorySourcesTitle", "sources", texts.GAME_THEORY_SOURCES.getText()));
		List<ChoiceOption> sources = panel.getSources();
		if (sourceChoice != null && !sources.isEmpty()) {
			ArrayList<ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption> choices = new ArrayList<>();
			for (ChoiceOption option : sources) {
				choices.add(ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption.of(
						SemanticId.of("gameTheorySource" + option.getHandle()), option.getCaption(),
						option.getCaption(), true));
			}
			ChoicePopup choice = new ChoicePopup("gameTheorySourceChoice", texts.GAME_THEORY_SOURCES.getText(), null,
					choices, chosenSource);
			// The handler is built with the page, over the sources listed now.
			ChoiceHandler handler = sourceChoice.apply(caption -> sourceCaption.setText(caption.text()));
			choice.addChoiceListener(event -> {
				chosenSource = event.getChoiceId();
				handler.handle(event);
			});
			page.add(choice);
			page.add(sourceCaption);
		}
		for (int i = 0; i < sources.size(); i++) {
			ChoiceOption option = sources.get(i);
			int place = i + 1;
			page.add(new Label("gameTheorySource" + option.getHandle(), "source",
					option.name() + " " + option.attributes()));
			page.add(actionButton(BookAction.UP_VOTE, texts.GAME_THEORY_UP_VOTE.getText() + " " + place, place));
			page.add(actionButton(BookAction.DOWN_VOTE, texts.GAME_THEORY_DOWN_VOTE.getText() + " " + place,
					place));
		}
		page.add(noteField);
		page.add(actionButton(BookAction.MOVE_HERE, texts.GAME_THEORY_MOVE_HERE.getText(), 0));
		page.add(actionButton(BookAction.ADD_USER_BOOK, texts.GAME_THEORY_ADD_USER_BOOK.getText(), 0));
		page.add(actionButton(BookAction.REMOVE_USER_BOOK, texts.GAME_THEORY_REMOVE_USER_BOOK.getText(), 0));
		page.add(actionButton(BookAction.EDIT_USER_BOOK, texts.GAME_THEORY_EDIT_USER_BOOK.getText(), 0));
		page.add(actionButton(BookAction.ADD_REPERTOIRE, texts.GAME_THEORY_ADD_REPERTOIRE.getText(), 0));
		page.add(actionButton(BookAction.REMOVE_REPERTOIRE, texts.GAME_THEORY_REMOVE_REPERTOIRE.getText(), 0));
		page.add(actionButton(BookAction.SUBMIT_CORRECTION, texts.GAME_THEORY_SUBMIT_CORRECTION.getText(), 0));
		page.add(actionButton(BookAction.SUBMIT_ANNOTATION, texts.GAME_THEORY_SUBMIT_ANNOTATION.getText(), 0));
		return page;
	}

	/** A button for an action, enabled as the action set says, with the reason it is not. */
	private Control actionButton(BookAction action, String text, int selector) {
		ActionSet set = settings.actions();
		boolean enabled = (set.enabled() & action.bitMask()) != 0L && !ended;
		String reason = set.disabledReasons().get(action.bitMask());
		Button button = Button.builder("gameTheory" + action.code() + "_" + selector).text(text)
				.onAction(event -> perform(action, selector)).build();
		button.setEnabled(enabled);
		if (!enabled && reason != null) {
			button.setTooltip(reason);
		}
		return button;
	}

	/** Opens an outline row. */
	void open(long key) {
		actions.loadPageByGeneration(key).whenComplete(this::showPage);
	}

	/** Asks again for the page of the row shown, so its actions follow a changed state (a sign-in). */
	void reload() {
		if (settings != null && !ended) {
			open(settings.selectedKey());
		}
	}

	/**
	 * Asks the tab to perform an action on the selected row, with the note typed. A book edit, a
	 * correction and an annotation are written in the editor window first, which submits them.
	 */
	void perform(BookAction action, int selector) {
		if (settings == null || ended) {
			return;
		}
		String note = noteField.getText();
		if (action == BookAction.EDIT_USER_BOOK || action == BookAction.SUBMIT_CORRECTION
				|| action == BookAction.SUBMIT_ANNOTATION) {
			openEditor(action, note);
			return;
		}
		PageRequest request = new PageRequest(action, 0, selector,
				note == null || note.isEmpty() ? Optional.empty() : Optional.of(note));
		actions.loadPageByGenerationWith(settings.selectedKey(), request).whenComplete(this::showPage);
	}

	/** Opens the editor of the action over the selected row, starting from the note (a book edit: the comment). */
	private void openEditor(BookAction action, String note) {
		if (editor != null) {
			editor.getWindow().window().toFront();
			return;
		}
		String text = action == BookAction.EDIT_USER_BOOK && (note == null || note.isEmpty())
				? settings.panel().commentary().orElse("") : note == null ? "" : note;
		// The editor window shows itself as it is built.
		editor = new GameTheoryEditorWindow(owner.get(), this, action, settings.selectedKey(), texts, text, false);
	}

	/** The editor's submission goes to the tab; the editor closes once it was applied, else shows why not. */
	@Override
	public boolean submitEdit(GameTheoryEditorWindow from, BookAction action, String text, boolean preferred,
			int resultCode) {
		// A book edit saved from the editor is confirmed by its Save.
		int flags = action == BookAction.EDIT_USER_BOOK ? 1 : 0;
		PageRequest request = new PageRequest(action, flags, resultCode,
				text.isEmpty() ? Optional.empty() : Optional.of(text));
		actions.loadPageByGenerationWith(from.getTargetId(), request).whenComplete((page, failure) -> {
			showPage(page, failure);
			javax.swing.SwingUtilities.invokeLater(() -> {
				if (failure == null && (page == null || page.status() == null
						|| page.status() == SubmitOutcome.SUCCESS)) {
					from.acceptEditing();
				} else {
					from.reportStatus(failure != null ? texts.GAME_THEORY_STATE_OPERATION_FAILURE.getText()
							: MessageFormat.format(texts.GAME_THEORY_ACTION_NOT_APPLIED.getText(),
									outcomeText(page.status())));
				}
			});
		});
		return true;
	}

	@Override
	public void editorRejected(GameTheoryEditorWindow from) {
		from.reportStatus(texts.GAME_THEORY_STATE_OPERATION_FAILURE.getText());
	}

	@Override
	public void editorClosed(GameTheoryEditorWindow from) {
		if (editor == from) {
			editor = null;
		}
	}

	private void showPage(TabPage page, Throwable failure) {
		// A page can be answered on the tab's workers; the controls change on the event thread.
		if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
			javax.swing.SwingUtilities.invokeLater(() -> showPage(page, failure));
			return;
		}
		if (failure != null) {
			actions.fail(failure);
			return;
		}
		if (page == null) {
			return;
		}
		if (page.outline() != null) {
			showOutline(page.outline(), page.settings(), TabState.CLEAR);
		}
		if (page.status() != null) {
			outcome = page.status() == SubmitOutcome.SUCCESS ? texts.GAME_THEORY_ACTION_DONE.getText()
					: MessageFormat.format(texts.GAME_THEORY_ACTION_NOT_APPLIED.getText(), outcomeText(page.status()));
			stateLine.setText(outcome);
		} else if (page.settings() != null && page.outline() != null) {
			outcome = texts.GAME_THEORY_ACTION_DONE.getText();
			stateLine.setText(outcome);
		}
	}

	/** Why a submission was not applied, in the language file's words. */
	String outcomeText(SubmitOutcome outcome) {
		if (outcome == SubmitOutcome.STALE_STATE) {
			return texts.GAME_THEORY_OUTCOME_STALE_STATE.getText();
		}
		if (outcome == SubmitOutcome.NOT_SIGNED_IN) {
			return texts.GAME_THEORY_DISABLED_NOT_SIGNED_IN.getText();
		}
		if (outcome == SubmitOutcome.REMOTE_FAILURE) {
			return texts.GAME_THEORY_OUTCOME_REMOTE_FAILURE.getText();
		}
		if (outcome == SubmitOutcome.INVALID_CONTENT) {
			return texts.GAME_THEORY_OUTCOME_INVALID_CONTENT.getText();
		}
		if (outcome == SubmitOutcome.DOMAIN_REJECTED) {
			return texts.GAME_THEORY_OUTCOME_DOMAIN_REJECTED.getText();
		}
		if (outcome == SubmitOutcome.NOT_REACHED) {
			return texts.GAME_THEORY_OUTCOME_NOT_REACHED.getText();
		}
		if (outcome == SubmitOutcome.NOT_CONNECTED) {
			return texts.ONLINE_PLAY_NOT_CONNECTED.getText();
		}
		if (outcome == SubmitOutcome.SERVER_REFUSED) {
			return texts.GAME_THEORY_OUTCOME_SERVER_REFUSED.getText();
		}
		if (outcome == SubmitOutcome.SENT_UNSYNCED) {
			return texts.GAME_THEORY_OUTCOME_SENT_UNSYNCED.getText();
		}
		if (outcome == SubmitOutcome.POSITION_GONE) {
			return texts.GAME_THEORY_OUTCOME_POSITION_GONE.getText();
		}
		return texts.GAME_THEORY_STATE_OPERATION_FAILURE.getText();
	}

	/** The state line's text; empty when the content is usable. */
	String stateText(TabState state) {
		if (state == null || state == TabState.CLEAR) {
			return "";
		}
		if (state == TabState.LOADING) {
			return texts.GAME_THEORY_STATE_LOADING.getText();
		}
		if (state == TabState.READ_FAILURE) {
			return texts.GAME_THEORY_STATE_READ_FAILURE.getText();
		}
		if (state == TabState.OUTLINE_LIMIT) {
			return texts.GAME_THEORY_STATE_OUTLINE_LIMIT.getText();
		}
		if (state == TabState.CONTENT_SYNC) {
			return texts.GAME_THEORY_STATE_CONTENT_SYNC.getText();
		}
		if (state == TabState.ENDED) {
			return texts.GAME_THEORY_STATE_ENDED.getText();
		}
		return texts.GAME_THEORY_STATE_OPERATION_FAILURE.getText();
	}

	/** The tab's page: the state line, the outline and the position's page, one under the other. */
	private static final class Page extends Column implements ActionPresentation {

		Page(List<? extends Control> parts) {
			super("gameTheory", GameTheorySidePanel.TITLE, parts);
		}
	}

	/** A column whose rows are replaced as the outline or the page changes. */
	private static final class Panel extends Column {

		Panel(Object key) {
			super(key, "", List.of());
		}

		void show(List<? extends Control> rows) {
			setChildren(rows);
		}
	}
}
