/*
 * Turns a list of preview image sets into a tiled single-choice group wrapped in a filled, inset
 * panel, and turns the group's choice intents back into list positions for a caller-supplied
 * consumer. The constructor builds one option per alternative, keyed by its position, and records
 * whether the dialog starts with nothing chosen. attach must run after construction to install the
 * intent handler and, when nothing starts chosen, to clear the group's selection; release removes
 * the handler again. select and handleIntent both map between positions and option keys, which are
 * kept in the same order as the alternatives.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceSelection;
import ApplicationFramework.UserInterface.Toolkit.Controls.CustomAppearance;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalFit;
import ApplicationFramework.UserInterface.Toolkit.Controls.Inset;
import ApplicationFramework.UserInterface.Toolkit.Controls.OptionLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PreviewOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Builds a selector of appearance previews.
 */
final class AppearancePreviewSelector
{
    /**
     * Position meaning no option is chosen; the constructor and select accept it alongside 0 to
     * size-1.
     */
    static final int                                   NO_SELECTION = -1;
    private final  List<SemanticKey>                   optionKeys;
    private final  List<ChoiceOption>                  options;
    private final  ChoiceGroup                         group;
    private final  Widget                              root;
    private final  Consumer<Integer>                   selectionHandler;
    private final  boolean                             hasNoSelection;

    AppearancePreviewSelector(
            final String              baseId,
            final String              heading,
            final List<PreviewImageSet> alternatives,
            final int                 initialPosition,
            final int                 family,
            final Consumer<Integer>   listener)
    {
        // The catalogue is copied, so later changes to the caller's list cannot shift positions.
        // Valid initial positions run from NO_SELECTION to size-1: with three alternatives, -1, 0,
        // 1 and 2 pass, while -2 and 3 throw.
        final List<PreviewImageSet> source = List.copyOf(alternatives);
        if(source.isEmpty() || initialPosition < NO_SELECTION
        || initialPosition >= source.size())
        {
            throw new IllegalArgumentException(
                    "Appearance preview catalogue is invalid");
        }
        hasNoSelection = initialPosition == NO_SELECTION;
        selectionHandler = Objects.requireNonNull(listener,
                "selectionHandler");
        // Fails for any family other than 0, 1 or 2, before any option is built.
        final int columns = columnsForFamily(family);
        final int optionCount = source.size();
        final ArrayList<ChoiceOption>          result
                = new ArrayList<>(optionCount);
        final ArrayList<SemanticKey>                keys
                = new ArrayList<>(optionCount);
        for(int i = 0; i < optionCount; ++i)
        {
            final PreviewImageSet alternative = source.get(i);
            // Keys are derived from the position, so baseId "x" gives x.option.0, x.option.1 and
            // so on; select and handleIntent rely on optionKeys keeping this order.
            final SemanticKey          id = SemanticKey.of(
                    baseId + ".option." + i);
            keys.add(id);
            final String                     label     = alternative.getLabel();
            final AppearancePreviewCard      preview   = new AppearancePreviewCard(
                    family, alternative, label);
            final CustomAppearance           appearance = new CustomAppearance(
                    ChoiceOption.DEFAULT_APPEARANCE, preview);
            // Each option gets an empty plain-text description and the tile layout, and its look
            // comes from the preview card wrapped in the default appearance.
            result.add(ChoiceOption.builder(id, label, ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText.plain(""))
                    .layout(OptionLayout.TILE).appearance(appearance).build());
        }
        optionKeys = List.copyOf(keys);
        options = List.copyOf(result);
        // The group needs an initial key, so with no selection it starts on option 0, and attach
        // clears it afterwards; until attach runs, a NO_SELECTION start shows the first option as
        // chosen.
        group = ChoiceGroup.create(
                SemanticKey.of(baseId + ".group"),
                heading,
                options,
                optionKeys.get(hasNoSelection ? 0 : initialPosition),
                columns);
        final SemanticKey rootKey = SemanticKey.of(baseId + ".root");
        final PanelBuilder builder = Panel.wrap(group);
        builder.key(rootKey);
        builder.horizontalFit(HorizontalFit.FILL);
        builder.inset(Inset.STANDARD);
        root = builder.build();
    }

    Widget getRoot()
    {
        return root;
    }

    List<PreviewOption> getOptions()
    {
        return List.copyOf(options);
    }

    void attach()
    {
        // The handler receives both this selector and the stored consumer, and it is installed
        // here rather than in the constructor.
        group.setIntentHandler(new GameOpenHandler(this, selectionHandler));
        if(hasNoSelection)
        {
            select(NO_SELECTION);
        }
    }

    /**
     * Releases the selector when its dialog is torn down: the group's intents no longer reach the
     * selection handler.
     */
    void release()
    {
        group.setIntentHandler(null);
    }

    void select(
        final int position)
    {
        // Position -1 clears the group with an empty selection; any other valid position selects
        // the key at that index, and anything outside -1 to size-1 throws.
        if(position < NO_SELECTION || position >= optionKeys.size())
        {
            throw new IllegalArgumentException(
                    "Appearance preview selection is invalid");
        }
        if(position == NO_SELECTION)
        {
            group.setSelection(ChoiceSelection.none());
            return;
        }
        group.select(optionKeys.get(position));
    }

    final void handleIntent(
        final ChoiceIntent query,
        final Consumer<Integer>     callback)
    {
        // The consumer to notify is passed in rather than read from selectionHandler, so the
        // caller decides who is told.
        final ChoiceIntent      value = Objects.requireNonNull(query, "intent");
        final ChoiceSelection identity = value.getSelection();
        final SemanticKey                 key   = value.getTargetKey();
        // Ignore intents that would not change the selection
        if(identity.equals(ChoiceSelection.of(key)))
        {
            return;
        }
        // Keys are unique per position, so indexOf yields the option's position in the catalogue;
        // a key from another group gives -1 and throws instead of being reported.
        final int position = optionKeys.indexOf(key);
        if(position < 0)
        {
            throw new IllegalArgumentException(
                    "Appearance preview intent is not in its catalogue");
        }
        callback.accept(position);
    }

    /**
     * Maps the family to the grid's column count: family 0 gives 5 columns, 2 gives 4 and 1 gives
     * a single column, and any other value throws.
     */
    private static int columnsForFamily(final int family)
    {
        if(family == 0)
        {
            return 5;
        }
        if(family == 2)
        {
            return 4;
        }
        if(family == 1)
        {
            return 1;
        }
        throw new IllegalArgumentException(
                "an Appearance preview selector has an unknown family");
    }
}
