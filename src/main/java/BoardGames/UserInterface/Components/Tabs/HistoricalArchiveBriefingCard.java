package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.RendererBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;

import java.util.Objects;
import java.util.Set;

/** Structured archive-card model rendered by {@link HistoricalArchiveBriefingCardRenderer}. */
final class HistoricalArchiveBriefingCard extends Control {

    /** Theme component identifier for historical archive briefing cards. */
    static final StyleValue<HistoricalArchiveBriefingCard> TYPE =
        new StyleValue<>("historicalArchiveBriefingCard", HistoricalArchiveBriefingCard.class);

    /** Source headline or prose rendered for this model. */
    private final String headline;

    /** Source caption or prose rendered for this model. */
    private final String caption;

    /**
     * Exactly three labels, read by index 0, 1 and 2 for the left, middle and right meter
     * segments.
     */
    private final java.util.List<String> segmentLabels;

    /** Optional metric summary rendered below this tab panel. */
    private final ResultMeterData meter;

    /**
     * Creates an immutable archive briefing-card layout request.
     *
     * @param semantics semantic identity of the card
     * @param accessibleName concise assistive-technology name
     * @param headline archive-card headline text
     * @param caption archive-card caption text
     */
    HistoricalArchiveBriefingCard(SemanticId semantics, String accessibleName,
                                     String headline, String caption,
                                     java.util.List<String> segmentLabels,
                                  ResultMeterData meter,
                                     RendererBinding<HistoricalArchiveBriefingCard> renderer) {
        super(semantics, accessibleName, ControlKind.STATIC, renderer);
        this.headline = Objects.requireNonNull(headline, "headline");
        this.caption = Objects.requireNonNull(caption, "caption");
        // copyOf rejects a null list or null labels and detaches the card from later changes to
        // the caller's list.
        this.segmentLabels = java.util.List.copyOf(segmentLabels);
        // The renderer reads labels 0 to 2 whenever a meter is drawn, so any other count is
        // rejected at construction.
        if (this.segmentLabels.size() != 3) {

            throw new IllegalArgumentException(
                "the result meter has three segment labels");
        }
        // Meter may be null; the renderer then neither reserves space for it nor draws it.
        this.meter = meter;
        registerStyle(TYPE);
    }

    /** Returns the stable theme component identity for this tab panel. */
    @Override
    protected StyleValue<?> styleKey() {
        return TYPE;
    }

    /** Returns the headline rendered from the card's first structured field. */
    String getHeadline() {
        // Every accessor calls checkThread first, so the renderer reads this model only where
        // checkThread permits.
        checkThread();
        return headline;
    }

    /** Returns the caption rendered beside the headline when horizontal space permits. */
    String getCaption() {
        checkThread();
        return caption;
    }

    /** Returns one stable result-meter segment label by logical row. */
    String getSegmentLabel(int row) {
        checkThread();
        // A row outside 0 to 2 throws IndexOutOfBoundsException.
        return segmentLabels.get(row);
    }

    /** Returns the optional result meter rendered by this panel. */
    ResultMeterData getMeter() {
        checkThread();
        return meter;
    }

    /** Publishes a static label with no child content. */
    @Override
    protected SemanticNode describeSemantics() {

        // Empty state and no expected sizes: the card publishes only its identity, role, name and
        // enabled flag.
        SemanticState style = SemanticState.empty();

        Set expectedSizes =
            Set.of();

        // The card is presentation only and is not a semantic action surface.
        var contentkind = SemanticRole.LABEL;

        SemanticId semantics = semanticId();

        String label =
            accessibleName();

        boolean available =
            isEnabled();

        return new SemanticNode(semantics,
                contentkind,
                label,
                available,
                style,
                expectedSizes);
    }

    /**
     * Each call creates a new renderer bound under TYPE.
     */
    static RendererBinding<HistoricalArchiveBriefingCard> factory() {
        HistoricalArchiveBriefingCardRenderer layoutRenderer =
            new HistoricalArchiveBriefingCardRenderer();
        return new RendererBinding<>(TYPE, layoutRenderer);
    }
}
