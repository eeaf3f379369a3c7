package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tooltip;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlDescriptor;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRole;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.ChangeKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Pending;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticActions;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticTag;

import java.util.Objects;
import java.util.Set;

/**
 * Control showing a caption and a value. The value can be replaced later through a
 * {@link CardValueUpdate} scheduled by {@link #replaceValueBinding(String)}.
 */
final class SystemInformationCard extends Control
{
    /** Style kind of {@link SystemInformationCard} controls. */
    static final StyleValue<SystemInformationCard> CARD_KIND =
            new StyleValue<>("systemInformationCard", SystemInformationCard.class);

    /** Descriptor shared by every card. */
    private static final ControlDescriptor<SystemInformationCard> CARD_DESCRIPTOR = createCardDescriptor();

    private static final Set<SemanticTag> NO_TAGS = Set.of();

    /** Caption shown before the value. */
    private final String caption;

    /** Currently displayed value. */
    String value;

    /**
     * Records the last layout pass: true after computeLayout, false after computeDefaultState, and
     * the growth flag after computeLayoutWhen.
     */
    private boolean changed;

    SystemInformationCard(ControlId id, String caption, String value)
    {
        super(id, caption, ControlRole.STANDARD, CARD_DESCRIPTOR);
        this.caption = Objects.requireNonNull(caption, "caption");
        this.value = Objects.requireNonNull(value, "value");
        applyKind(CARD_KIND);
    }

    @Override
    protected StyleValue<?> cardKind()
    {
        return CARD_KIND;
    }

    /** @return the caption drawn by this card */
    String getCaption()
    {
        return caption;
    }

    /** Sets the tooltip the card shows on hover. */
    void initTooltip(final Tooltip tooltip)
    {
        setTooltip(tooltip.text());
    }

    /** @return the value drawn by this card */
    String getValue()
    {
        return value;
    }

    /** Validate the layout and return the state recorded by the last layout pass. */
    boolean isChanged()
    {
        // The layout is validated first so the returned flag reflects the current layout, not a
        // stale pass.
        validateLayout();
        return changed;
    }

    /**
     * Schedule replacing the displayed value with {@code replacement}, under the key
     * {@code "<id>.value"} of this card.
     */
    Pending<Long> replaceValueBinding(String replacement)
    {
        Objects.requireNonNull(replacement, "replacement");
        CardValueUpdate update = new CardValueUpdate(this, replacement);
        // The key is built from this card's id, so scheduling again for the same card uses the
        // same key.
        return scheduleUpdate(getId() + ".value", update);
    }

    @Override
    protected ChangeKind computeLayout(int availableWidth, int availableHeight)
    {
        return setChanged(true);
    }

    @Override
    protected ChangeKind computeLayoutWhen(int availableWidth, int availableHeight, boolean growthAuthorized)
    {
        // Whether the card counts as changed follows whether the caller allowed growth.
        return setChanged(growthAuthorized);
    }

    @Override
    protected ChangeKind computeDefaultState()
    {
        return setChanged(false);
    }

    @Override
    protected SemanticNode buildSemantics()
    {
        String text = captionWithValue(caption, value);
        SemanticActions actions = SemanticActions.none();
        ControlId id = getId();
        boolean enabled = isEnabled();
        return new SemanticNode(id, SemanticRole.TEXT, text, enabled,
                actions, NO_TAGS);
    }

    /** Accessible text: the caption, followed by the value when it is not blank. */
    static String captionWithValue(String captionText, String valueText)
    {
        // A blank value leaves only the caption. For example, "Memory" with "2 GB" reads "Memory,
        // 2 GB", but with "  " it reads "Memory".
        if (valueText.isBlank())
        {
            return captionText;
        }
        return captionText + ", " + valueText;
    }

    private ChangeKind setChanged(boolean next)
    {
        // LAYOUT is reported only when the flag flips, so repeated passes with the same result
        // report NONE.
        if (changed == next)
        {
            return ChangeKind.NONE;
        }
        changed = next;
        return ChangeKind.LAYOUT;
    }

    private static ControlDescriptor<SystemInformationCard> createCardDescriptor()
    {
        ValueLabelRow row = new ValueLabelRow();
        return new ControlDescriptor<>(CARD_KIND, row);
    }
}
