package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PendingChange;
import ApplicationFramework.UserInterface.Toolkit.Core.ChangeResult;

import java.util.List;

/**
 * A pending replacement of a strip's opening text and text markers, applied together.
 */
final class MaterialTextUpdate extends PendingChange {
    
    /** The strip being changed. */
    final MaterialStrip owner;

    /** The opening text the strip shows after. */
    private final String replacementText;

    /** The text markers the strip shows after. */
    private final List<MarkerEntry> replacementTexts;

    /**
     * One text replacement.
     * @param owner            the strip
     * @param replacementText  the replacement opening text
     * @param replacementTexts the replacement text markers
     */
    MaterialTextUpdate(final MaterialStrip owner, final String replacementText,
            final List<MarkerEntry> replacementTexts) {
        super();
        this.owner = owner;
        this.replacementText = replacementText;
        this.replacementTexts = replacementTexts;
    }

    @Override
    protected ChangeResult apply() {
        MaterialStrip materialStrip = owner;

        // The markers are compared element by element with List.equals. A change counts only when
        // either the opening text or the markers differ.
        if (materialStrip.openingText.equals(replacementText) && materialStrip.texts.equals(replacementTexts)) {
            return ChangeResult.UNCHANGED;
        }
        // Both fields are assigned in the same apply, so they never hold values from two different
        // replacements.
        materialStrip.openingText = replacementText;
        materialStrip.texts = replacementTexts;
        return ChangeResult.CHANGED;
    }

    @Override
    protected boolean affectsLayout() {
        // Every change of this kind reports a layout effect, whichever field changed.
        return true;
    }
}
