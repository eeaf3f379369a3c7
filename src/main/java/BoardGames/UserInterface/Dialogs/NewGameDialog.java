package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Aligner;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDown;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Expander;
import ApplicationFramework.UserInterface.Toolkit.Controls.ExpanderBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Grid;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioGroupBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Renderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.RendererBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowSelectionListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Spacing;
import ApplicationFramework.UserInterface.Toolkit.Controls.Stack;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Toggle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tooltip;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Viewport;
import ApplicationFramework.UserInterface.Toolkit.Controls.ViewportBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollPaneSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopAction;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;

import BoardGamesCore.LabelStyle;
import BoardGamesCore.Opening;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Functions.Dice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * The "New game" dialog.
 * 
 * A <strong>new game</strong> is set up by choosing a playing <strong>side</strong> and
 * an <strong>opening</strong> to start from. The opening is picked from one of four
 * <strong>categories</strong>:
 * 
 * <ul>
 * <li><strong>Go as you Please</strong> (GAYP), which starts from the first opening;
 * <li><strong>Three-move</strong> openings;
 * <li><strong>Composed</strong> openings;
 * <li><strong>Named</strong> openings.
 * </ul>
 * 
 * Each category but <em>Go as you Please</em> gets a dropdown of its openings; a
 * <em>Random</em> tick box draws an opening at random from the currently selected
 * category. Only the categories for which the game type declares openings are offered.
 * The settings remember the last opening that was played from in each category.
 * 
 * <h2>Dialog components</h2>
 * 
 * <ul>
 * <li>the <strong>side group</strong> presents which side the player is to be on;
 * <li>the <strong>category group</strong> presents the categories which a new game may
 * be started from;
 * <li>each <strong>category row</strong> presents either the dropdown for selecting an
 * opening, or an empty label.
 * </ul>
 */
public final class NewGameDialog
		extends BoardGameDialog<Opening>
{

	/**
	 * Scope handed to MnemonicFinder when looking for a mnemonic in the random toggle's text.
	 */
	private static final String MNEMONIC_SCOPE = "R"; //$NON-NLS-1$

	/**
	 * The dialog id.
	 */
	static final String newGameId = "newGame";

	/**
	 * The desktop action of this dialog.
	 */
	public static final DesktopAction newGameKey = new DesktopAction(newGameId);

	/**
	 * The semantics of this dialog.
	 */
	public static final SemanticsKey newGameSemantics = rootKey(newGameId);

	/**
	 * The semantics of the <em>First</em> side radio button.
	 */
	public static final SemanticsKey sideFirstSemantics =
			childKey(newGameId, "side.first"); //$NON-NLS-1$

	/**
	 * The preferred height of the dialog.
	 */
	static final int preferredHeight = 400;

	/**
	 * The opening categories, in display order.
	 */
	private static final List<LabelStyle> openingCategories = List.of(LabelStyle.GAYP, LabelStyle.THREE_MOVE, LabelStyle.COMPOSED,
			LabelStyle.NAMED);

	/**
	 * The default way of drawing random numbers.
	 */
	private static final RandomPicker defaultRandom = Dice::roll;

	/**
	 * Draws an integer from 1 to its argument; pickSide and chooseOpening rely on that range.
	 */
	private final RandomPicker random;

	/**
	 * The opening categories on offer: those for which the game type declares openings.
	 */
	private final List<OpeningCategory> categories = new ArrayList<>();

	/**
	 * The controls below are only set while the body is built; attachListeners and onReload expect
	 * them to be set.
	 */
	private RadioButton firstSideButton;

	private RadioButton secondSideButton;

	private RadioButton randomSideButton;

	private RadioGroup sideGroup;

	private RadioGroup categoryGroup;

	private Toggle randomOpeningToggle;

	/**
	 * The category whose opening is to be picked for the new game.
	 */
	private OpeningCategory selectedCategory;

	/**
	 * Read from the settings before the controls are built, updated by the random toggle and
	 * written back in onReload.
	 */
	private boolean randomOpening;

	public NewGameDialog(BoardGameApplication application)
	{
		// Uses the default picker; the package-private constructor accepts another one.
		this(application, defaultRandom);
	}

	NewGameDialog(BoardGameApplication application, RandomPicker random)
	{
		super(application, newGameId, application.localization.NEW_GAME);
		this.random = random;
	}

	/*
	 * BoardGameDialog.
	 */

	protected List<Control> buildBody2()
	{

		// The opening categories
		fallbackOutcome();
		// findCategory and the grid rely on at least one category, so an empty list is rejected
		// before anything is built.
		if (categories.isEmpty())
			throw new IllegalStateException("this game type defines no opening to start a game from"); //$NON-NLS-1$

		BoardGameSettings settings = application.settings;
		// A stored category that this game type no longer offers, or none at all, falls back to
		// the first offered category.
		selectedCategory = findCategory(settings.OPENING_CATEGORY.get());
		// Read before building, because both the toggle's initial state and the drop-downs'
		// initial tooltips depend on it.
		randomOpening = settings.RANDOM_OPENING.get();

		// The side group, the categories and the random opening toggle
		RadioGroup sides = buildSideGroup();
		// Must run before buildRandomToggle, which reads selectedCategory.openingChooser, and that
		// field is only set here.
		RadioGroup categoryRow = buildCategoryGroup();
		Toggle randomToggle = buildRandomToggle();
		PanelBuilder sideBox = Panel.of(paddedRow(sides));
		sideBox.background(StyleKeys.PANEL_BACKGROUND);
		sideBox.borders(true, false, true, false);
		
		// Stacked one under the other
		StackBuilder rowBuilder =
				Stack.of(
						List.of(sideBox.build(), categoryRow, withBackground(paddedRow(randomToggle), StyleKeys.PANEL_BACKGROUND)));
		rowBuilder.spacing(StyleKeys.ROW_SPACING);
		Stack column = rowBuilder.build();

		// The options are laid out in a scrolling viewport
		ScrollPaneSkin skin = ScrollPaneSkin.getInstance();
		RendererBinding viewport = new RendererBinding(Viewport.TYPE, (Renderer) skin);
		ViewportBuilder bodyBuilder = Viewport.of(column);
		bodyBuilder.semantics(semantics("bodyViewport")); //$NON-NLS-1$
		bodyBuilder.scrollPolicy(ScrollPolicy.VERTICAL);
		bodyBuilder.fitWidth(true);
		bodyBuilder.skin(viewport);
		ExpanderBuilder built = Expander.of(bodyBuilder.build());
		built.fill();
		return List.of(withBackground(built.build(), StyleKeys.BODY_BACKGROUND));
	}

	protected int getPreferredHeight()
	{
		return preferredHeight;
	}

	protected void attachListeners()
	{
		// The random toggle gets its listener when it is built; this listener is on the category
		// group, whose field is set by then. Focus goes to the side restored from the settings.
		categoryGroup.addSelectionListener((SelectionListener) this::onCategoryChanged);
		sideFor(sideGroup.getSelection()).requestFocus();
	}

	/**
	 * Settings are written as they are decided. If the opening draw throws, the side and category
	 * settings have already been stored.
	 */
	@Override
	protected void onReload()
	{
		BoardGameSettings settings = application.settings;
		settings.RANDOM_OPENING.set(randomOpening);

		// Play from a chosen side
		SemanticsKey selected = sideGroup.getSelection();
		// A random side is recognised by comparing the selection with the random button's
		// semantics.
		boolean random = randomSideButton.getSemantics().equals(selected);
		settings.RANDOM_SIDE.set(random);
		// PLAYER_IS_FIRST receives the drawn side, while RANDOM_SIDE stays true, so selectedSide
		// restores the random button next time.
		boolean playerFirst = pickSide(selected, random);
		settings.PLAYER_IS_FIRST.set(playerFirst);

		// Play from an opening of the selected category
		LabelStyle category = selectedCategory.category;
		settings.OPENING_CATEGORY.set(category);
		Opening opening = chooseOpening();
		// Nothing is stored for Go as you Please, which saveLastOpening does not handle.
		saveLastOpening(category, opening);
		setResult(opening);
	}

	/**
	 * Tells whether any {@linkplain LabelStyle opening category} can be picked among for
	 * games of the given type.
	 * 
	 * @param gameType a game type
	 * @return whether any opening is declared for the game type
	 */
	public static boolean hasOpenings(GameType gameType)
	{

		// This is the same test fallbackOutcome applies. When it holds for the application's game
		// type, buildBody2 finds at least one category.
		for (LabelStyle category: openingCategories)
			if (!openingsFor(gameType, category).isEmpty())
				return true;
		return false;
	}

	/**
	 * The openings to choose among when starting a new game of the given type from the
	 * given category, in the order in which their enumeration delivers them; the
	 * {@linkplain LabelStyle#NAMED named} openings are sorted.
	 * 
	 * @param gameType a game type
	 * @param labelStyle an opening category
	 * @return an allocated list, empty if the game type declares none
	 */
	static List<Opening> openingsFor(GameType gameType, LabelStyle labelStyle)
	{
		Class<?>
			listsContainer = gameType.getOpeningClass(labelStyle);

		// A category for which the game type declares no opening class has no openings.
		if (listsContainer == null)
			return List.of();
		ArrayList<Opening> hits = Opening.enumerate(labelStyle, true, listsContainer);
		// The result is a fresh list, so sorting it leaves the enumerated list untouched and the
		// caller may change it.
		ArrayList<Opening> allocated = new ArrayList<>(hits);

		if (labelStyle.equals(LabelStyle.NAMED))
			Collections.sort(allocated);
		return allocated;
	}

	/**
	 * The position of the given opening within an enumerated list, <code>0</code> if
	 * missing.
	 * 
	 * @param openings an opening list
	 * @param opening the opening to locate
	 * @return its position, or <code>0</code> if not in the list
	 */
	static long indexOfOpening(List<Opening> openings, Opening opening)
	{
		// indexOf gives -1 for a missing opening, which the max turns into 0. A null or missing
		// last opening therefore selects the first row.
		return (opening == null) ?
				0L :
				Math.max(openings.indexOf(opening), 0L);
	}

	/**
	 * Adds to {@link #categories} each category for which the game type declares
	 * openings.
	 */
	private void fallbackOutcome()
	{

		// Keeps the display order of openingCategories and skips empty categories. It appends
		// without clearing, so a second call would add each category again.
		for (LabelStyle category: openingCategories)
		{
			List<Opening> openings = openingsFor(application.gameType, category);
			if (openings.isEmpty())
				continue;
			OpeningCategory openizing = new OpeningCategory(category, openings);
			categories.add(openizing);
		}
	}

	/**
	 * The member of {@link #categories} for the given category.
	 * 
	 * @param category a labeling style
	 * @return the matching member of {@link #categories}, or the first one on the list if
	 *         none matches
	 */
	private OpeningCategory findCategory(LabelStyle category)
	{

		// A null category matches nothing and so falls back to the first category.
		for (OpeningCategory openizing: categories)
			if (openizing.category.equals(category))
				return openizing;
		return categories.getFirst();
	}

	private RadioGroup buildSideGroup()
	{
		// The first button stands for the side to move in the initial position, so "first" means
		// first to move.
		Side
			side = application.gameType.getInitialPosition().getSideToMove(),
			opposite = side.opposite();

		firstSideButton = sideButton(sideFirstSemantics, side);
		secondSideButton = sideButton(semantics("side.second"), opposite); //$NON-NLS-1$
		String randomText = application.localization.RANDOM.text();
		
		randomSideButton = RadioButton.of(semantics("side.random"), RichText.plain(randomText)).build(); //$NON-NLS-1$
		// A plain label above the buttons, in display order
		String chooseText = application.localization.CHOOSE_COLOUR.text() + ":";
		Control
			row = layoutColumn(List.of(Label.of(RichText.plain(chooseText)).build(), firstSideButton, secondSideButton,
					randomSideButton));
		List<RadioButton>
			members = List.of(firstSideButton, secondSideButton, randomSideButton);
		RadioGroupBuilder
			group = RadioGroup.builder(semantics("sideGroup"), chooseText, members); //$NON-NLS-1$
		
		// Restore the last stored play mode (player first vs second, or random)
		group.select(selectedSide().getSemantics());
		group.content(row);
		
		sideGroup = group.build();
		return sideGroup;
	}

	/**
	 * Stacks the given rows from above, in display order, with the standard spacing.
	 */
	private static Control layoutColumn(List<? extends Control> rows)
	{

		ColumnBuilder columnBuilder = Column.of(rows);
		columnBuilder.spacing(Spacing.standard());
		return columnBuilder.build();
	}

	private RadioButton sideButton(SemanticsKey key, Side side)
	{
		BoardGameLocalization local = application.localization;
		return RadioButton.of(key, RichText.plain(side.isBlack() ? local.BLACK.text() : local.WHITE.text())).build();
	}

	/**
	 * RANDOM_SIDE takes precedence over PLAYER_IS_FIRST.
	 */
	private RadioButton selectedSide()
	{
		BoardGameSettings settings = application.settings;

		if (settings.RANDOM_SIDE.get())
			return randomSideButton;
		if (settings.PLAYER_IS_FIRST.get())
			return firstSideButton;
		return secondSideButton;
	}

	/**
	 * Which of the side <em>buttons</em> carries the given semantics. The first button
	 * replies for any other semantics.
	 * 
	 * @param semantics the side button's semantics
	 * @return the matching button from among {@link #firstSideButton},
	 *         {@link #secondSideButton}, {@link #randomSideButton}
	 */
	private RadioButton sideFor(SemanticsKey semantics)
	{
		
		// Any semantics that matches neither of the other two buttons, null included, yields the
		// first button.
		if (secondSideButton.getSemantics().equals(semantics))
			return secondSideButton;
		if (randomSideButton.getSemantics().equals(semantics))
			return randomSideButton;
		return firstSideButton;
	}

	private RadioGroup buildCategoryGroup()
	{
		// Static elements
		String title = getTitle();
		ArrayList<RadioButton>
			headers = new ArrayList<>();
		ArrayList<Control>
			cells = new ArrayList<>();

		// Cells
		for (OpeningCategory openizing: categories)
		{
			// Control semantics are keyed by the category's number, so category numbers have to
			// differ.
			int position = openizing.category.getNumber();
			String name = categoryTitle(openizing.category);
			openizing.header = RadioButton.of(semantics("category." + position), RichText.plain(name)).build(); //$NON-NLS-1$
			
			headers.add(openizing.header);
			// The grid has two columns, so the header and then its row cell must be added in this
			// order to give each category one grid row.
			cells.add(Aligner.of(openizing.header).horizontal(HorizontalAlignment.LEADING).vertical(VerticalAlignment.CENTER).build());
			cells.add(buildCategoryRow(openizing, name));
		}

		// Lay out the grid
		Grid grid = Grid.of(cells, 2).build();
		RadioGroupBuilder group = RadioGroup.builder(semantics("categoryGroup"), title, headers); //$NON-NLS-1$

		// Restore the last picked category
		group.select(selectedCategory.header.getSemantics());
		group.content(grid);
		categoryGroup = group.build();
		return categoryGroup;
	}

	private Control buildCategoryRow(OpeningCategory categoryChooser, String name)
	{
		int category = categoryChooser.category.getNumber();
		
		// Go as you Please gets an empty label to fill its grid cell. Its openingChooser stays
		// null, which is how the rest of the dialog recognises it.
		if (categoryChooser.category.equals(LabelStyle.GAYP))
			return Label.of(RichText.plain("")).build(); //$NON-NLS-1$

		Opening last = lastOpening(categoryChooser.category);
		// Starts at the stored last opening, or at row 0 if that opening is missing or unreadable.
		categoryChooser.selectedIndex = indexOfOpening(categoryChooser.openings, last);
		OpeningListModel model = new OpeningListModel(categoryChooser.openings);
		DropDownBuilder builder = DropDown.of(semantics("openings." + category), name, model); //$NON-NLS-1$
		builder.selectedRow(categoryChooser.selectedIndex);
		// The index is followed on each selection, so chooseOpening never has to query the
		// drop-down.
		builder.onSelection((RowSelectionListener) categoryChooser::setSelectedIndex);
		// The same rule as refreshEnabled: only the selected category's drop-down is active, and
		// only when the opening is not random.
		builder.tooltip(ControlStates.tooltip(categoryChooser == selectedCategory && !randomOpening, disabledHint(categoryChooser)));
		categoryChooser.openingChooser = builder.build();
		return categoryChooser.openingChooser;
	}

	private Toggle buildRandomToggle()
	{
		String
			text = application.localization.RANDOM.text();
		SemanticsKey
			semantics = semantics("randomOpening"); //$NON-NLS-1$
		// The toggle only applies when the selected category has a drop-down, so Go as you Please
		// disables it.
		Tooltip
			tooltip = ControlStates.tooltip(
					selectedCategory.openingChooser != null,
					application.localization.NEW_GAME_DISABLED_RANDOM.text());
		ToggleBuilder
			builder = Toggle.of(semantics, RichText.plain(text), randomOpening);
		builder.onToggle((ToggleListener)this::onRandomToggled);
		builder.tooltip(tooltip);
		Optional<Mnemonic>
			mnemonic = MnemonicFinder.findMnemonic(MNEMONIC_SCOPE, text);
		
		// The mnemonic is only set when the finder finds one in the text.
		if (mnemonic.isPresent())
			builder.mnemonic(mnemonic.orElseThrow());

		randomOpeningToggle = builder.build();
		return randomOpeningToggle;
	}

	private String categoryTitle(LabelStyle category)
	{
		BoardGameLocalization local = application.localization;
		
		if (category.equals(LabelStyle.GAYP))
			return local.GO_AS_YOU_PLEASE.text();
		if (category.equals(LabelStyle.THREE_MOVE))
			return local.THREE_MOVE.text();
		if (category.equals(LabelStyle.COMPOSED))
			return local.COMPOSED_OPENING.text();
		// Every other category, including NAMED, gets the NAMED text.
		return local.NAMED.text();
	}

	/**
	 * The last opening that was picked in a category for the current game type.
	 * 
	 * @param category which one
	 * @return that last opening, or <code>null</code> if it can't be read from the
	 *         settings
	 */
	private Opening lastOpening(LabelStyle category)
	{
		BoardGameSettings settings = application.settings;
		
		Class<?>
			listsContainer = application.gameType.getOpeningClass(category);
		// Any runtime failure while reading the settings yields null, and therefore row 0. Go as
		// you Please never reaches this method.
		try
		{
			if (category.equals(LabelStyle.NAMED))
				return settings.getLastNamedOpening(listsContainer);
			if (category.equals(LabelStyle.THREE_MOVE))
				return settings.getLastThreeMoveOpening(listsContainer);
			return settings.getLastComposedOpening(listsContainer);
		}
		catch (RuntimeException ignore)
		{
			return null;
		}
	}

	private void onCategoryChanged(SelectionEvent selected)
	{
		SemanticsKey key = selected.getSelection();
		
		// There is no break. A key that matches no header leaves the selection as it was.
		for (OpeningCategory openizing: categories)
			if (openizing.header.getSemantics().equals(key))
				selectedCategory = openizing;
		refreshEnabled();
	}

	private void onRandomToggled(ToggleEvent selected)
	{
		randomOpening = selected.isSelected();
		refreshEnabled();
	}

	private void refreshEnabled()
	{
		// The random toggle only applies to a category with a drop-down
		boolean active = selectedCategory.openingChooser != null;
		
		String
			largestDisabledHint = application.localization.NEW_GAME_DISABLED_RANDOM.text();
		ControlStates.applyText(randomOpeningToggle, active, largestDisabledHint);

		// Only the drop-down of the selected category is active, unless the opening is random
		for (OpeningCategory openizing : categories)
			{
			// Go as you Please has no drop-down to update.
			boolean disabled = openizing.openingChooser == null;
			if (disabled)
				continue;
			active = openizing == selectedCategory && !randomOpening;
			String disabledHint = disabledHint(openizing);
			ControlStates.applyText(openizing.openingChooser, active, disabledHint);
			}
	}

	/**
	 * The hint to display on a disabled openings drop-down.
	 * 
	 * @param category the openings
	 * @return a hint to choose the category if it is not the selected one, or stating
	 *         that the random tick box is ticked if it is
	 */
	private String disabledHint(OpeningCategory category)
	{
		BoardGameLocalization local = application.localization;
		// The selected category can only be disabled because Random is ticked; any other category
		// needs selecting first.
		return (category != selectedCategory) ?
				local.NEW_GAME_DISABLED_CHOOSE_START.text() :
				local.NEW_GAME_DISABLED_RANDOM_TICKED.text();
	}

	/**
	 * Which side the player is to play from. If randomly, we pick the outcome at <i>fair
	 * random</i>: Each half of the time.
	 * 
	 * @param key the semantics of the chosen side button
	 * @param random whether the side should be picked at random
	 * @return whether the player should play from the first side on the board
	 */
	private boolean pickSide(SemanticsKey key, boolean random)
	{
		// With draws from 1 to 2, a 1 makes the player first and a 2 makes them second, half of
		// the time each.
		return random ?
				this.random.pick(2) == 1 :
				firstSideButton.getSemantics().equals(key);
	}

	/**
	 * Which opening the new game is to start from, from the selected category.
	 * 
	 * @return the one opening to play from
	 */
	private Opening chooseOpening()
	{
		List<Opening>
			openings = selectedCategory.openings;
		
		// Go as you Please always starts from the first opening.
		if (selectedCategory.openingChooser == null)
			return openings.getFirst();
		if (!randomOpening)
			return openings.get(Math.toIntExact(selectedCategory.selectedIndex));
		int
			range = openings.size(),
			roll = random.pick(range);
		
		// Rejects pickers that leave 1..range. For example, with 5 openings a roll of 5 maps to
		// index 4.
		if (roll < 1 || roll > range)
			throw new IllegalStateException("a random opening draw left its list: " + roll + " of " + range); //$NON-NLS-1$ //$NON-NLS-2$
		return openings.get(roll - 1); // Draws start at 1
	}

	/**
	 * Remembers the picked opening in the right category.
	 * 
	 * @param category the category that was played from
	 * @param opening an opening for the new game
	 */
	private void saveLastOpening(LabelStyle category, Opening opening)
	{
		BoardGameSettings settings = application.settings;
		
		Class<?>
			listsContainer = application.gameType.getOpeningClass(category);
		// Go as you Please matches no branch, so nothing is stored for it.
		if (category.equals(LabelStyle.NAMED))
			settings.setLastNamedOpening(opening, listsContainer);
		else if (category.equals(LabelStyle.THREE_MOVE))
			settings.setLastThreeMoveOpening(opening, listsContainer);
		else if (category.equals(LabelStyle.COMPOSED))
			settings.setLastComposedOpening(opening, listsContainer);
	}

	/**
	 * Fills the available width and centres the row vertically.
	 */
	private Control paddedRow(Control row)
	{

		return Aligner.of(row).horizontal(HorizontalAlignment.FILL).vertical(VerticalAlignment.CENTER).build();
	}

	private Control withBackground(Control row, StyleKey<Integer> background)
	{
		PanelBuilder builder = Panel.of(row);
		builder.background(background);

		return builder.build();
	}
}
