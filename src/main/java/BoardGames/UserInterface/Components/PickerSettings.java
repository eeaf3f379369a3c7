package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDown;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownSelection;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import BoardGamesCore.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The game selector of the main window: a mode picker and a level picker over a
 * {@link GameSelectorModel}. Its view is the model's {@link BoardView}; a change of the model asks
 * the feed to show the panel again, and a pick in either picker is handed to the model.
 */
public final class PickerSettings implements BoardPanel<BoardView>, ChangeListener {
	static final String PANEL_NAME = "game selector";
	static final SemanticKey MODE_KEY = SemanticKey.of("shell.gameSelector.mode");
	static final SemanticKey LEVEL_KEY = SemanticKey.of("shell.gameSelector.level");
	static final String MODE_NAME = "mode";
	static final String LEVEL_NAME = "level";

	private final GameSelectorModel model;
	private final FailureReporter feed;
	private BoardView current;
	private DropDown modePicker;
	private DropDown levelPicker;
	private boolean disposed;

	public PickerSettings(GameSelectorModel model, FailureReporter feed) {
		this.model = Objects.requireNonNull(model, "model");
		this.feed = Objects.requireNonNull(feed, "feed");
	}

	@Override
	public String title() {
		return PANEL_NAME;
	}

	/** The selector's current view, read from the model. */
	@Override
	public BoardView view() {
		return BoardViewFactory.createBoardView(model);
	}

	/**
	 * Opens the selector on its first view: builds the mode picker and starts listening to the
	 * model. Allowed once.
	 */
	public void applyLayout(BoardView opening) {
		BoardView checked = Objects.requireNonNull(opening, "opening");
		if (modePicker != null) {
			throw new IllegalStateException("the game selector is already laid out");
		}
		current = checked;
		BoardSummary summary = checked.summary();
		modePicker = buildPicker(MODE_KEY, MODE_NAME, summary.modes(), summary.selectedMode(),
				new ModePick(this));
		model.setListener(this);
	}

	/** Builds the level picker from the current view, unless it is built already. */
	public void prepareLevelCombo() {
		if (levelPicker != null) {
			return;
		}
		BoardView view = current != null ? current : view();
		BoardSummary summary = view.summary();
		levelPicker = buildPicker(LEVEL_KEY, LEVEL_NAME, summary.levels(), summary.selectedLevel(),
				new LevelPick(this));
	}

	/** The mode picker; {@code null} before the selector is laid out. */
	public Control menuControl() {
		return modePicker;
	}

	/** The level picker; {@code null} before {@link #prepareLevelCombo()}. */
	public Control modeControl() {
		return levelPicker;
	}

	/** Shows a new view in the pickers: their entries, selections and whether they can be used. */
	@Override
	public void setView(BoardView view) {
		BoardView checked = Objects.requireNonNull(view, "view");
		current = checked;
		BoardSummary summary = checked.summary();
		update(modePicker, summary.modes(), summary.selectedMode(), summary.modeEnabled());
		update(levelPicker, summary.levels(), summary.selectedLevel(), summary.levelEnabled());
	}

	/**
	 * The window shows: the pickers, which the shell has put into its primary and secondary slots
	 * ({@code slots}), show the model's current view.
	 */
	public void applyView(WindowContext context, Object slots) {
		Objects.requireNonNull(context, "context");
		Objects.requireNonNull(slots, "slots");
		if (!disposed && modePicker != null) {
			setView(view());
		}
	}

	/** The model changed: the feed shows the panel again. */
	@Override
	public void notifyChanged() {
		if (!disposed) {
			feed.showPanel(this);
		}
	}

	/** Stops listening to the model. */
	@Override
	public void onRefresh() {
		if (disposed) {
			return;
		}
		disposed = true;
		model.reset();
	}

	/** Hands a picked mode to the model. */
	void pickMode(int id) {
		BoardView view = current;
		if (disposed || view == null) {
			return;
		}
		for (ModeOption option : view.modes().getOptions()) {
			PlayMode mode = option.getValue();
			if (mode.getId() == id && option.isEnabled()) {
				model.setMode(mode);
				return;
			}
		}
	}

	/** Hands a picked level to the model. */
	void pickLevel(int id) {
		BoardView view = current;
		if (disposed || view == null) {
			return;
		}
		for (CaptureSlot slot : view.levels().getSlots()) {
			if (slot.getValue().getId() == id && slot.isEnabled()
					&& slot.getValue() instanceof BoardGamesCore.Engine.Levels.LevelType level) {
				model.setPlayerState(level);
				return;
			}
		}
	}

	private static DropDown buildPicker(SemanticKey key, String name, List<BoardEntry> entries,
			int selected, java.util.function.Consumer<DropDownSelection> onPick) {
		DropDownBuilder builder = DropDown.builder(key, name, null, optionsOf(entries));
		if (selected >= 0 && selected < entries.size()) {
			builder.selected(entries.get(selected).id());
		}
		builder.onSelect(onPick);
		return builder.build();
	}

	private static void update(DropDown picker, List<BoardEntry> entries, int selected,
			boolean enabled) {
		if (picker == null) {
			return;
		}
		picker.setOptions(optionsOf(entries));
		if (selected >= 0 && selected < entries.size()) {
			picker.select(entries.get(selected).id());
		}
		picker.setEnabled(enabled);
	}

	private static List<ChoiceOption> optionsOf(List<BoardEntry> entries) {
		List<ChoiceOption> options = new ArrayList<>(entries.size());
		for (BoardEntry entry : entries) {
			options.add(ChoiceOption.of(entry.id(), entry.caption(), entry.caption(), entry.enabled()));
		}
		return options;
	}
}
