package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Cell;
import ApplicationFramework.UserInterface.Toolkit.Controls.CellAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.CellSizing;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollBarPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlockBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.SizeHint;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextWeight;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog showing application credits and build information, with its labels read through
 * the localization.
 */
public final class AboutDialog extends BoardGameDialog<Void>
{
    /**
     * Passed to the base constructor as the dialog's key, alongside a separate "about" literal in
     * the same call.
     */
    static final String ABOUT_KEY = "about";

    static final String COPYRIGHT_TEXT = "© Copyright 2001-2026 Alex Morgan";
    static final String AUTHOR_NAME = "Alex Morgan";
    /**
     * The data-entry section lists all five names in this order; its first entry is the same
     * constant shown alone under the programming heading.
     */
    static final List<String> AUTHORS = List.of(
            AUTHOR_NAME,
            "Jonas Holm Berg",
            "Clara Vidal",
            "Nina Vidal Morgan",
            "Sam Morgan");
    static final String GRAPHICS_CREDIT = "Peter Dahl";
    static final String BUILT_WITH_TEXT = "Java, Batik, Netty, Apache Commons, FastUtil, Guava";
    static final String DATA_SOURCES = "FIDE, Wikipedia";

    // The dialog's preferred size.
    static final int WIDTH = 440;
    static final int HEIGHT = 540;

    public AboutDialog(final BoardGameApplication issuingApplication)
    {
        // titleFor is static because no instance method can be called before super returns.
        super(issuingApplication, ABOUT_KEY, titleFor(issuingApplication), "about", false);
    }

    /**
     * The dialog's localized title, read before construction so the base constructor receives it.
     */
    static String titleFor(final BoardGameApplication application)
    {
        final BoardGameLocalization localization =
                (BoardGameLocalization)application.localization;
        // Joins the localized about word and the game name with one space, e.g. "About" and
        // "Chess" give "About Chess".
        return localization.ABOUT.text()+" "+localization.GAME_NAME.text();
    }

    @Override
    protected List<Control> createChildren()
    {
        final BoardGameLocalization localization =
                application.localization;
        final List<Control> blocks = new ArrayList<>();
        // Each key is the list size when its block is made, so the first three blocks take
        // block.0, block.1 and block.2 unless one is skipped as blank.
        addText(blocks, localization.GAME_NAME.text(), TextWeight.BOLD, TextTone.PRIMARY);
        // Unlike addText, the version is added as a plain label with no blank check, so it always
        // takes a slot.
        addElement(blocks, application.version().toString());
        addText(blocks, COPYRIGHT_TEXT, TextWeight.NORMAL, TextTone.SECONDARY);
        // Each section adds a bold heading and then one secondary line per entry; here the heading
        // takes block.3 and the single name block.4 when nothing earlier was skipped.
        addSection(blocks, localization.PROGRAMMING.text(), List.of(AUTHOR_NAME));
        addSection(blocks, localization.DATA_ENTRY.text(), AUTHORS);
        addSection(blocks, localization.GRAPHICS.text(), List.of(GRAPHICS_CREDIT));
        addSection(blocks, localization.BUILT_WITH_THIS_SOFTWARE.text(), List.of(BUILT_WITH_TEXT));
        addSection(blocks, localization.PLAYER_DATA_PROFILE_TEXTS_AND_IMAGES_SOURCE.text(), List.of(DATA_SOURCES));
        // The whole column becomes the dialog's single child; the scroll pane fits it to its width
        // and shows scroll bars only as needed.
        final ScrollPaneBuilder viewport = ScrollPane.builder(Column.of(blocks).build());
        viewport.id(semanticKey("viewport"));
        viewport.fitToWidth(true);
        viewport.scrollBarPolicy(ScrollBarPolicy.AS_NEEDED);
        return List.of(viewport.build());
    }

    // Refreshes the title on reload.
    @Override
    protected void onReload()
    {
        buildTitle();
    }

    // OK has nothing to hand over: it closes the dialog (reload only refreshes the title).
    @Override
    protected void onAccept()
    {
        close();
    }

    @Override
    protected SizeHint preferredSize()
    {
        return SizeHint.of(WIDTH, HEIGHT);
    }

    // -- content ------------------------------------------------------------------------------------------------

    private void addSection(
            final List<Control> blocks, final String heading, final List<String> lines)
    {
        // A blank heading is skipped, but its lines are still added; an empty list adds only the
        // heading.
        addText(blocks, heading, TextWeight.BOLD, TextTone.PRIMARY);
        for (final String line : lines)
            addText(blocks, line, TextWeight.NORMAL, TextTone.SECONDARY);
    }

    // One styled text block; blank text is skipped rather than laid out as an empty block.
    private void addText(
            final List<Control> blocks, final String text, final TextWeight emphasis, final TextTone color)
    {
        // A skipped block takes no key index, so every later block's key moves down by one.
        if (text.isBlank())
            return;
        final int length=text.length();
        final StyledTextBuilder builder = StyledText.builder(text);
        // The style runs from index 0 to the text's length, so a block has a single weight and
        // tone.
        builder.style(0, length, emphasis, color);
        final StyledText content = builder.build();
        // The key is taken before the block is appended, so it names the index this block will
        // occupy.
        final TextBlockBuilder block = TextBlock.builder(nextBlockKey(blocks), text);
        block.content(content);
        addElement(blocks, block.build());
    }

    // A plain label showing the given value.
    private void addElement(final List<Control> blocks, final String value)
    {
        final SemanticKey value_key = nextBlockKey (blocks);
        addElement (blocks, new TextLabel(value_key,value,value));
    }

    // Wraps the block in a layout cell and appends it.
    private void addElement(final List<Control> blocks, final Control block)
    {
        blocks.add(Cell.of(block)
            .sizing(CellSizing.FILL)
            .alignment(CellAlignment.START)
            .build());
    }

    private SemanticKey nextBlockKey(final List<Control> blocks)
    {
        // For example, with three blocks already in the list the next key is "block.3".
        return semanticKey("block."+blocks.size());
    }
}
