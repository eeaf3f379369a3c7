/*
 * Displays one statistic as a caption over a value and lets callers change the value only through
 * an edit batch. The caption is fixed at construction. setValue wraps the new text in a
 * ValueChange queued under the key "<id>.value", and that edit writes the package-visible value
 * field when applied. createControl builds the peer that pairs the style value with a
 * StatCardSkin-based painter, and the semantics node always reports the card as disabled.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPeer;
import ApplicationFramework.UserInterface.Toolkit.Controls.EditBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.ValueControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ContextSnapshot;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsState;

import BoardGames.UserInterface.Components.SkinBackedPainter;

import java.util.Objects;
import java.util.Set;

/**
 * Non-interactive control that shows one statistic in a framed card: a caption line
 * and the value line below it. Rendered via {@link StatCardSkin}.
 */
final class StatCard extends Control {


    /**
     * Style value whose factory wraps a card in an InsightLabelsAdapter, the type the skin paints
     * from; the factory casts the control to StatCard.
     */
    static final StyleValue<InsightLabelsAdapter> kind =
        new StyleValue<>("myInsightsStatCard", StatCard.class, InsightLabelsAdapter.class, control -> new InsightLabelsAdapter((StatCard) control));




    private final String caption;


    /**
     * Package-visible so that ValueChange can replace it; it starts as the non-null initialValue.
     */
    String value;




    /**
     * Both texts must be non-null, and FocusMode.NONE is passed so the card takes no focus.
     */
    StatCard(NodeId id, String caption, String initialValue, ControlPeer<InsightLabelsAdapter> peer) {
        super(id, caption, FocusMode.NONE, peer);
        this.caption = Objects.requireNonNull(caption, "caption");
        this.value = Objects.requireNonNull(initialValue, "initialValue");
        setStyleValue(kind);
    }




    /** A card built with the value control {@link #createControl()} made. */
    @SuppressWarnings("unchecked")
    StatCard(NodeId id, String caption, String initialValue, ValueControl value) {
        // Delegates to the peer constructor by casting the value control to a peer of
        // InsightLabelsAdapter.
        this(id, caption, initialValue, (ControlPeer<InsightLabelsAdapter>) value);
    }

    @Override protected StyleValue<?> getStyleValue() { return kind; }




    /**
     * Both getters call checkAccess before returning their field.
     */
    String getCaption() { checkAccess(); return caption; }

    String getValue() { checkAccess(); return value; }




    /**
     * Queues an edit in the given batch that replaces the displayed value.
     */
    void setValue(EditBatch batch, String replacement) {
        EditBatch checked = Objects.requireNonNull(batch, "batch");
        String checkedReplacement = Objects.requireNonNull(replacement, "replacement");
        ValueChange change = new ValueChange(this, checkedReplacement);
        // The edit is keyed by the string form of the card id plus ".value", so an id that prints
        // as "wins" gives "wins.value".
        queueEdit(checked, String.valueOf(getId()) + ".value", change);
    }




    @Override
    protected SemanticsNode createSemantics() {
        // Reported as disabled with no anchor ids, in line with a card that takes no input.
        SemanticsState disabled = SemanticsState.DISABLED;
        ContextSnapshot globalContext = ContextSnapshot.capture();
        Set<NodeId> emptyAnchors = Set.of();
        return new SemanticsNode(
            getId(), // node id
            disabled,
            getDisplayName(), // display name
            isVisible(),
            globalContext,
            emptyAnchors);
    }




    /**
     * Each call builds a new skin and painter, so every peer it returns has its own.
     */
    static ControlPeer<InsightLabelsAdapter> createControl() {
        StatCardSkin delegate = new StatCardSkin();
        SkinBackedPainter renderTech = SkinBackedPainter.wrap(delegate);
        return new ControlPeer<>(StatCard.kind, renderTech);
    }

}
