package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ExclusiveUpdate;
import ApplicationFramework.UserInterface.Toolkit.Core.Invalidation;

/**
 * Update that swaps in a new percent, subtitle and ratio on a
 * {@code HeapCard}, so one card can show a sequence of readings
 * without being re-created.
 */
final class HeapRatioUpdate extends ExclusiveUpdate {

    private final String percent;
    private final String subtitle;
    private final int ratio;
    /** the HeapCard which started the reading. */
    final HeapCard card;

    HeapRatioUpdate(HeapCard card,
            String percent, String subtitle, int ratio) {
        super();
        this.card = card;
        this.percent = percent;
        this.subtitle = subtitle;
        this.ratio = ratio;
    }

    @Override
    protected Invalidation apply() {
        // An identical reading changes nothing and requests no repaint. The card's fields are
        // non-null, as HeapCard guarantees.
        if (card.percent.equals(percent)
                && card.subtitle.equals(subtitle)
                && card.ratioBasisPoints == ratio) {
            return Invalidation.NONE;
        }
        // If any one field differs, all three are replaced, and both a repaint and a relayout are
        // requested.
        card.percent = percent;
        card.subtitle = subtitle;
        card.ratioBasisPoints = ratio;
        return Invalidation.REPAINT.with(Invalidation.RELAYOUT);
    }

    @Override
    protected boolean alwaysRuns() {
        return true;
    }

}
