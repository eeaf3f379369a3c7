package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBase;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlSpec;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlTraits;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Invalidation;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateHandle;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticStateBuilder;

import java.util.Objects;
import java.util.Set;

/**
 * Card control that shows a title, a percent reading, a subtitle and a
 * ratio bar. The pointer only toggles a highlight; readings can be
 * replaced later through {@link #startReading}.
 *
 * <p>Painting is delegated to {@link HeapCardRenderer}.</p>
 */
public final class HeapCard extends ControlBase {

    /** The ratio is expressed in basis points: {@code 10000} is full. */
    public static final int FULL_RATIO = 10_000;

    /** Style value identifying heap cards. */
    /*package*/ static final StyleValue<HeapCard> cardType =
            new StyleValue<>("heapCard", HeapCard.class);

    /** Shared spec - one {@link HeapCardRenderer} for every card. */
    private static final ControlSpec<HeapCard> cardSpec = createSpec();

    /**
     * These three fields are package-private so HeapRatioUpdate can replace them directly; the
     * title never changes.
     */
    private final String title;
    String percent;
    String subtitle;
    int ratioBasisPoints;
    private boolean highlighted;

    /**
     * Null texts throw, and a ratio outside [0, 10000] throws IllegalArgumentException.
     */
    public HeapCard(NodeId identity, String stem, String title,
            String percent, String subtitle, int ratioBasisPoints) {
        super(identity, stem, ControlTraits.DEFAULT, cardSpec);
        this.title = Objects.requireNonNull(title, "title");
        this.percent = Objects.requireNonNull(percent, "percent");
        this.subtitle = Objects.requireNonNull(subtitle, "subtitle");
        this.ratioBasisPoints = checkBasisPoints(ratioBasisPoints);
        addStyle(cardType);
    }

    /**
     * @param fraction ratio in {@code [0.0, 1.0]}
     */
    public static int toBasisPoints(float fraction) {
        // NaN and infinities are rejected along with values outside [0, 1]. For example, 0.425f
        // gives 4250.
        if (!Float.isFinite(fraction) || fraction < 0f || fraction > 1f) {
            throw new IllegalArgumentException(
                    "the heap ratio lies between zero and one");
        }
        return Math.round(fraction * (float) FULL_RATIO);
    }

    @Override
    protected StyleValue<?> getStyleValue() {
        return cardType;
    }

    public String getTitle() {
        return title;
    }

    public String getPercent() {
        return percent;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getRatioBasisPoints() {
        return ratioBasisPoints;
    }

    /*package*/ boolean isHighlighted() {
        checkAccess();
        return highlighted;
    }

    /**
     * Pressing highlights the card, dragging keeps the highlight only while the pointer is inside,
     * and ending the press clears it.
     */
    @Override
    protected Invalidation onPress(int buttonBits, int mods) {
        return setHighlighted(true);
    }

    @Override
    protected Invalidation onDrag(int buttonBits, int mods,
            boolean inside) {
        return setHighlighted(inside);
    }

    @Override
    protected Invalidation onPressEnd() {
        return setHighlighted(false);
    }

    private Invalidation setHighlighted(boolean value) {
        // An unchanged state returns NONE, so repeated drag events inside the card cause no
        // repaints.
        if (highlighted == value) {
            return Invalidation.NONE;
        }
        highlighted = value;
        return Invalidation.REPAINT;
    }

    /**
     * Publish a fresh reading onto the card. The update replaces the
     * backing fields and asks for a repaint only when at least one
     * field actually changed.
     *
     * @return the handle of the published update
     */
    public UpdateHandle<Long> startReading(String percent,
            String subtitle, int ratioBasisPoints) {
        // Arguments are checked here, so bad input throws at the call. The card's fields change
        // only when the update is applied.
        String replacementPercent = Objects.requireNonNull(percent, "replacementPercent");
        String replacementSubtitle = Objects.requireNonNull(subtitle, "replacementSubtitle");
        int checkedRatio = checkBasisPoints(ratioBasisPoints);
        HeapRatioUpdate update =
                new HeapRatioUpdate(this, replacementPercent,
                        replacementSubtitle, checkedRatio);
        String name = getId() + ".reading";
        return publish(name, update);
    }

    @Override
    protected SemanticNode buildSemantics() {
        // Assistive text joins title, percent and subtitle with commas. The value is reported in
        // basis points out of 10000, for example 4250.
        String text = title + ", " + percent + ", " + subtitle;
        SemanticStateBuilder builder =
                SemanticState.builder();
        builder.put(SemanticKey.FOCUSABLE, Boolean.FALSE);
        long progress = ratioBasisPoints;
        builder.put(SemanticKey.VALUE, progress);
        builder.put(SemanticKey.MAX_VALUE, (long) FULL_RATIO);
        SemanticState settings = builder.build();
        Set actions = Set.of();
        NodeId identity = getId();
        boolean enabled = isEnabled();
        return new SemanticNode(
                identity, SemanticRole.PROGRESS,
                text, enabled,
                settings, actions);
    }

    /**
     * Both bounds are inclusive: 0 and 10000 are accepted.
     */
    private static int checkBasisPoints(int raw) {
        if (raw < 0 || raw > FULL_RATIO) {
            throw new IllegalArgumentException(
                    "ratioBasisPoints must be between zero and ten thousand");
        }
        return raw;
    }

    private static ControlSpec<HeapCard> createSpec() {
        HeapCardRenderer renderer = new HeapCardRenderer();
        return new ControlSpec<>(cardType, renderer);
    }

    /** Sets the text of the card's tooltip (the heap reading's explanation). */
    public void setTooltipText(String text) {
        setTooltip(Objects.requireNonNull(text, "text"));
    }
}
