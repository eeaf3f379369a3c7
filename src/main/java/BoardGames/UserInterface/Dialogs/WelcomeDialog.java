/*
 * Shows a welcome dialog with no close option that completes with a PlayMode. Its rows are a bold
 * intro line, a two-column grid of four action cards, and a checkbox that turns off the startup
 * display. Choosing a card completes the dialog with the PlayMode at that card's index in
 * CATEGORIES, so the indexes given to createCard must match the order of that list. The checkbox
 * writes the inverse of its state into SHOW_STARTUP at once. A reload dismisses the dialog.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBoxEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;
import ApplicationFramework.UserInterface.Toolkit.Controls.Sizing;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.SizePolicy;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.LabelText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ActionCard;
import BoardGames.UserInterface.Components.CardEvent;
import BoardGames.UserInterface.Components.CardModel;
import BoardGames.UserInterface.Components.CardStyle;

import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public final class WelcomeDialog extends BoardGameDialog<PlayMode> {
    static final String ID = "welcome";
    static final int WIDTH = 880;
    static final int CARD_COLUMNS = 2;

    /**
     * The glyphs drawn on the four cards, one per card, in the same order as the cards are added.
     */
    static final String PLAY_GLYPH = "\u25B6";
    static final String PUZZLE_GLYPH = "\u25C6";
    static final String ANALYSE_GLYPH = "\u2315";
    static final String ORGANIZE_GLYPH = "\u2630";

    /**
     * Maps a card index to the dialog result: 0 is PLAY, 1 is PUZZLE, 2 is ANALYSIS and 3 is
     * ORGANIZE.
     */
    private static final List<PlayMode> CATEGORIES = List.of(
            PlayMode.PLAY, PlayMode.PUZZLE, PlayMode.ANALYSIS, PlayMode.ORGANIZE);

    public WelcomeDialog(BoardGameApplication application) {
        super(application, ID, application.localization.WELCOME,
                ID, false);
    }

    protected List<Control> buildControls() {
        BoardGameLocalization menu = application.localization;

        String introText = menu.WELCOME_INTRO_MESSAGE.getText();
        // The same text reaches the label twice: as plain text to the builder and as styled text
        // that bolds its full length.
        StyledText styledIntro = styledText(introText);
        TextLabelBuilder introPresenter = TextLabel.builder(childKey("hero"), introText);
        introPresenter.styledText(styledIntro);
        AlignedBox hero = AlignedBox.builder(introPresenter.build())
                .alignment(Alignment.CENTER)
                .sizing(Sizing.FILL)
                .build();

        Consumer<CardEvent> onChoice = this::onCardChosen;
        // Accent indexes do not follow card order: play uses 1 and puzzle uses 0, while analyse
        // and organize use 2 and 3.
        ActionCard playCard = createCard(0, PLAY_GLYPH,
                menu.PLAY_A_GAME.getText(), menu.WELCOME_PLAY_MESSAGE.getText(),
                1, onChoice);
        ActionCard puzzleCard = createCard(1, PUZZLE_GLYPH,
                menu.SOLVE_PUZZLES.getText(), menu.WELCOME_PUZZLE_MESSAGE.getText(),
                0, onChoice);
        ActionCard analyseCard = createCard(2, ANALYSE_GLYPH,
                menu.ANALYSE_GAMES.getText(), menu.WELCOME_ANALYSE_MESSAGE.getText(),
                2, onChoice);
        ActionCard organizeCard = createCard(3, ORGANIZE_GLYPH,
                menu.TYPE_GAMES.getText(), menu.WELCOME_ORGANIZE_MESSAGE.getText(),
                3, onChoice);

        List<Control> cards = new ArrayList<>();
        cards.add(playCard);
        cards.add(puzzleCard);
        cards.add(analyseCard);
        cards.add(organizeCard);
        // With CARD_COLUMNS at 2, the four cards fill a two-by-two grid in the order they were
        // added.
        GridPanel actionLayout = GridPanel.builder(cards, CARD_COLUMNS)
                .build();

        String checkboxText = menu.DONT_SHOW_DIALOG_ANYMORE.getText();
        LabelText checkboxLabel = LabelText.of(checkboxText);
        // The box starts checked when SHOW_STARTUP is false, so a stored false shows the "don't
        // show" box ticked.
        boolean preChecked = ! application.settings.SHOW_STARTUP.getValue();
        CheckBoxBuilder startupToggle = CheckBox.builder(childKey("dontShow"), checkboxLabel, preChecked);
        startupToggle.onToggle(this::onStartupToggled);
        // The mnemonic comes from a separate localized text matched against the label. It is set
        // only when one is found; an empty Optional leaves the checkbox without a mnemonic.
        Optional<Mnemonic> mnemonic = MnemonicFinder.findMnemonic(
                menu.DONT_SHOW_DIALOG_ANYMORE_MNEMONIC.getText(), checkboxText);
        if (mnemonic.isPresent()) {
            startupToggle.mnemonic(mnemonic.orElseThrow());
        }
        AlignedBox bottom = AlignedBox.builder(startupToggle.build())
                .alignment(Alignment.CENTER)
                .sizing(Sizing.FILL)
                .build();

        // Three rows in list order: intro, card grid, checkbox.
        return List.of(hero, actionLayout, bottom);
    }

    protected boolean isCloseable() {
        return false;
    }

    @Override
    protected void onReload() {
        // A reload only dismisses the dialog; buildControls is not called again from here.
        dismiss();
    }

    protected SizePolicy getBounds() {
        // Only the preferred width of 880 is set; the height is passed as 0.
        return SizePolicy.preferred(WIDTH, 0);
    }

    private void onCardChosen(CardEvent event) {
        int index = event.getIndex();
        // Card indexes come from createCard and run from 0 to 3. List.get throws
        // IndexOutOfBoundsException for any other index.
        complete(CATEGORIES.get(index));
    }

    private void onStartupToggled(CheckBoxEvent boxValue) {
        // Inverted because the box means "don't show": ticking it stores false and clearing it
        // stores true.
        boolean showOnStartup = !boxValue.isSelected();
        application.settings.SHOW_STARTUP.setValue(showOnStartup);
    }

    private ActionCard createCard(int index, String glyph, String heading,
                                  String description, int accentIndex,
                                  Consumer<CardEvent> onChoice) {
        // Each card gets its own child key, from card.0 to card.3.
        SemanticKey semantics = childKey("card." + index);
        CardStyle style = CardStyle.defaultStyle();
        // The CardModel gets the glyph, heading and description, an empty fourth text, the accent
        // index, false, true and the default style. The index passed here is the one onCardChosen
        // reads back from the event.
        return ActionCard.create(semantics, index,
                new CardModel(glyph, heading, description, "", accentIndex, false, true, style),
                onChoice);
    }

    private static StyledText styledText(String text) {
        StyledTextBuilder attributed = StyledText.builder(text);
        // The bold range runs from 0 to text.length(), which covers the whole intro; an empty
        // intro gives a zero-length range.
        attributed.style(0, text.length(), FontWeight.BOLD, FontStyle.REGULAR);
        return attributed.build();
    }
}
