/*
 * Shows a poll's question above a scrollable radio group of its choices. It reports the picked
 * choice as a PollAnswer carrying the poll number and the choice's position. buildControls creates
 * the group and records the choice keys in list order. registerListeners and onReload read those
 * fields, so they work only after buildControls has run. Accept becomes enabled on the first
 * selection and is never disabled again here.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.OptionStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Section;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Separator;
import ApplicationFramework.UserInterface.Toolkit.Controls.SeparatorOrientation;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.BoardGameApplication;


import game.model.PollModel;
import game.model.replies.PollAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class PollDialog extends BoardGameDialog<PollAnswer> {
    static final String POLL_KEY = "poll";
    static final int WIDTH = 440;
    static final int HEIGHT = 460;
    /**
     * Kept at 128 so every choice index, 0 to 127, fits the signed byte stored in PollAnswer.
     */
    public static final int MAX_CHOICES = 128;

    private static final int GAP = 6;

    private final PollModel pollModel;
    private List<SemanticKey> choiceKeys;
    private ChoiceGroup choiceControl;

    public PollDialog(BoardGameApplication application, PollModel pollModel) {
        super(application, POLL_KEY, application.localization.POLL_TITLE, POLL_KEY, false);
        this.pollModel = pollModel;
    }

    /**
     * Accepts only a non-null poll with a non-null list of 1 to MAX_CHOICES choices; an empty list
     * or 129 choices fails.
     */
    public static boolean isValidPoll(PollModel poll) {
        if (poll == null) return false;
        var choices = poll.choices();
        if (choices == null) return false;
        int size = choices.size();
        return 0 < size && size <= MAX_CHOICES;
    }

    /**
     * Assigns choiceControl as a side effect, which registerListeners and onReload later use.
     */
    protected List<Control> buildControls() {
        var title = getTitle();
        var question = buildQuestion(title);
        var questionPanel = Section.builder(question)
            .style(StyleKeys.SECTION).build();

        var ruleKey = key("rule");
        var ruleSpec = Separator.builder()
            .key(ruleKey).orientation(SeparatorOrientation.HORIZONTAL)
            .build();

        choiceControl = buildChoices(title);

        var scrollKey = key("viewport");
        // Long choice lists scroll vertically within the dialog's 440 by 460 preferred size.
        var scroll = ScrollView.builder(choiceControl)
            .key(scrollKey)
            .policy(ScrollPolicy.VERTICAL).fillWidth(true)
            .skin(new SkinBinding(ScrollView.SKIN, ScrollSkin.create()));

        var answerPanel = Section.builder(scroll.build())
            .style(StyleKeys.SECTION).build();

        return List.of(questionPanel, ruleSpec, answerPanel);
    }

    protected boolean isClosableByDefault() {
        return false;
    }

    protected Optional<String> getDisabledMessage() {
        return nonBlank(application.localization.DIALOG_DISABLED_POLL_ANSWER.text());
    }

    protected void registerListeners() {
        choiceControl.addSelectionListener((SelectionListener) this::onSelectionChanged);
        // Covers a group that already has a selection when the listener is attached, which no
        // selection event would report.
        if (choiceControl.hasSelection()) setAcceptEnabled(true);
    }

    @Override
    protected void onReload() {
        // Without a selection nothing is sent.
        var selection = choiceControl.selection();
        if (!selection.isPresent()) return;
        var key = selection.key();
        // The selected key's position in choiceKeys equals the choice's index in
        // pollModel.choices(), since both lists are built in the same loop.
        int index = choiceKeys.indexOf(key);
        int pollNumber = pollModel.number();
        // The byte cast keeps the value for polls within MAX_CHOICES, e.g. index 127 stays 127.
        show(new PollAnswer(pollNumber, (byte) index));
    }

    @Override
    protected boolean hasBody() {
        return false;
    }

    protected Extent getPreferredSize() {
        return Extent.of(WIDTH, HEIGHT);
    }

    /**
     * Enables accept for any selection change without inspecting the event.
     */
    private void onSelectionChanged(SelectionEvent snapshot) {
        setAcceptEnabled(true);
    }

    // The question is shown in bold; a blank question falls back to the dialog title.
    private Label buildQuestion(String title) {
        var original = AnnouncementDialog.orEmpty(pollModel.question());
        var shown = original.isBlank() ? title : original;
        var builder = StyledText.builder(shown);
        int length = shown.length();
        // Skips the span for an empty string, which a blank question combined with an empty title
        // produces.
        if (0 < length)
            builder.span(0, length, TextAttribute.WEIGHT, FontWeight.BOLD);
        var styled = builder.build();

        // The plain label text matches the styled text: the question, or the title when the
        // question is blank.
        var spec = Label.builder(key("question"), original.isBlank() ? title : original)
            .styledText(styled);
        var renderer = new HeadingRenderer(GAP);
        spec.skin(new SkinBinding(Label.SKIN, renderer));
        return spec.build();
    }

    // Blank choices are labelled with their 1-based position.
    private ChoiceGroup buildChoices(String title) {
        var choices = pollModel.choices();
        int length = choices.size();
        var keys = new ArrayList<SemanticKey>(length);
        var options = new ArrayList<RadioOption>(length);
        for (int i = 0; i < length; ++i) {
            // Keys follow the position, 'choice.0', 'choice.1' and so on, one per choice.
            var key = key("choice." + i);
            keys.add(key);
            var rawText = choices.get(i);
            // A null choice is treated as empty, so it gets the positional label; e.g. a null
            // third choice is shown as '3'.
            var text = rawText == null ? "" : rawText;
            var fallback = Integer.toString(i + 1);
            var name = text.isBlank() ? fallback : text;
            // The skin receives the original text, possibly empty, while the option name carries
            // the fallback number.
            var skin = new ChoiceLabelSkin(text);
            var control = new SkinBinding(RadioOption.SKIN, skin);
            options.add(
                RadioOption.builder(key, name, TextValue.of(""))
                    .style(OptionStyle.PLAIN)
                    .skin(control).build());
        }
        // Stored immutably and in the same order as the options, so onReload can map a selected
        // key back to its index.
        choiceKeys = List.copyOf(keys);
        return ChoiceGroup.of(key("choices"), title, options);
    }

}
