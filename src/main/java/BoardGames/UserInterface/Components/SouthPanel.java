/*
 * Holds the south tabbed pane, its strip, both tabs and the views under them, and remembers the
 * last caption applied to each tab. setTexts pushes a new caption to the tab text, the tab's
 * accessible name, the pane's page title and the page view's accessible name, all queued in the
 * caller's batch. setAnnotationText changes only the accessible names of the strip and the pane.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tab;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabbedPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Well;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;

/**
 * Holds the south tab controls and keeps their captions up to date.
 */
final class SouthPanel {
    /**
     * The whole tabbed pane; its page titles are addressed by the tab's semantic key.
     */
    final TabbedPane evaluationStrip;
    private final TabStrip strip;
    private final Tab evaluationTab;
    private final Tab annotationTab;
    private final Control evaluationView;
    private final Control annotationView;
    final Well annotationWell;
    /**
     * Last caption applied, starting from the constructor label; used to skip repeat updates.
     */
    private String evaluationLabel;
    private String annotationLabel;

    SouthPanel(TabbedPane evaluationStrip,
               TabStrip strip,
               Tab evaluationTab,
               Tab annotationTab,
               Control evaluationView,
               Control annotationView,
               Well annotationWell,
               String evaluationLabel,
               String annotationLabel) {
        this.evaluationStrip = evaluationStrip;
        this.strip = strip;
        this.evaluationTab = evaluationTab;
        this.annotationTab = annotationTab;
        this.evaluationView = evaluationView;
        this.annotationView = annotationView;
        this.annotationWell = annotationWell;
        this.evaluationLabel = evaluationLabel;
        this.annotationLabel = annotationLabel;
    }

    /**
     * Updates both tab captions; blank or unchanged captions are ignored.
     */
    final void setTexts(UpdateBatch batch, String evaluation, String annotation) {
        evaluationLabel = applyTab(batch, evaluationTab, evaluationView, evaluationLabel, evaluation);
        annotationLabel = applyTab(batch, annotationTab, annotationView, annotationLabel, annotation);
    }

    /**
     * Returns the caption to store: with previous "Eval", a blank or null replacement returns
     * "Eval" and queues nothing, while "Score" queues four updates and returns "Score".
     */
    private String applyTab(UpdateBatch batch, Tab tab, Control view,
                                     String previous, String replacement) {
        if (replacement == null || replacement.isBlank() || replacement.equals(previous)) {
            return previous;
        }
        final var label = RichText.literal(replacement);
        tab.setText(batch, label);
        tab.setAccessibleName(batch, replacement);
        // The page title is found by the tab's key, since each TabPage is built with its tab's
        // key.
        final var id = tab.semanticKey();
        evaluationStrip.setPageTitle(batch, id, replacement);
        view.setAccessibleName(batch, replacement);
        return replacement;
    }

    /**
     * Leaves the tab captions and the pane's page titles unchanged.
     */
    final void setAnnotationText(UpdateBatch batch, String text) {
        strip.setAccessibleName(batch, text);
        evaluationStrip.setAccessibleName(batch, text);
    }
}
