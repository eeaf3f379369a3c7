/*
 * Pairs a styled text view with the token document whose text it shows, so that a variant key and
 * ply can be turned into a span index the view can select. The document is fixed at creation but
 * can be swapped later. Every change to the view goes through an update batch the caller passes
 * in. Lookups always run against whichever document is current.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.StyledTextView;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyledTextViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.ViewState;

import java.util.List;
import java.util.Objects;

/**
 * Holds a styled text view together with the token document it shows.
 */
final class DocumentControl {

    /**
     * The view is fixed for this wrapper's lifetime; only the document and the view's text change.
     */
    private final StyledTextView control;
    /**
     * Replaced by replaceDocument; all variant lookups read the current value.
     */
    private TokenDocument document;

    private DocumentControl(StyledTextView control, TokenDocument document) {
        this.control = control;
        this.document = document;
    }

    static DocumentControl create(
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId parent,
            String key,
            TokenDocument document) {
        return create(parent, key, document, ViewState.INITIAL);
    }

    /**
     * Text and initial state are set on the builder before build, so the view starts out showing
     * the document; a null document or state throws NullPointerException.
     */
    static DocumentControl create(
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId parent,
            String key,
            TokenDocument document,
            ViewState annotation) {
        TokenDocument safeDocument = Objects.requireNonNull(document, "document");
        ViewState safeAnnotation = Objects.requireNonNull(annotation, "initialState");
        StyledTextViewBuilder builder = StyledTextView.builder(parent, key);
        builder.text(safeDocument.getText());
        builder.state(safeAnnotation);
        StyledTextView control = builder.build();
        return new DocumentControl(control, safeDocument);
    }

    StyledTextView getControl() {
        return control;
    }

    TokenDocument getDocument() {
        return document;
    }

    void setName(UpdateBatch batch, String name) {
        UpdateBatch safeBatch = Objects.requireNonNull(batch, "batch");
        String safeName = Objects.requireNonNull(name, "name");
        control.setName(safeBatch, safeName);
    }

    void replaceDocument(UpdateBatch batch, TokenDocument document) {
        UpdateBatch safeBatch = Objects.requireNonNull(batch, "batch");
        TokenDocument safeDocument = Objects.requireNonNull(document, "replacement");
        // The stored document is swapped before the text update is queued, so later resolveVariant
        // and getVariants calls answer for the new document.
        this.document = safeDocument;
        ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText text = safeDocument.getText();
        control.setText(safeBatch, text);
    }

    /**
     * Selects the span of the move with the given variant key and ply. When nothing matches,
     * NO_VARIANT is still passed to selectSpan, and only a found span is also revealed.
     */
    void selectVariant(UpdateBatch batch, String key, int variantIndex) {
        UpdateBatch safeBatch = Objects.requireNonNull(batch, "batch");
        int index = resolveVariant(key, variantIndex);
        control.selectSpan(safeBatch, index);
        if (index != TokenDocument.NO_VARIANT) {
            control.revealSpan(safeBatch, index);
        }
    }

    /**
     * Returns the span index of the move whose variant key and ply match. It returns NO_VARIANT
     * when key is null, when variantIndex is zero or negative, or when no move matches. Example: a
     * non-null key with variantIndex 0 gives NO_VARIANT without searching.
     */
    int resolveVariant(String key, int variantIndex) {
        if (key == null || variantIndex <= 0) {
            return TokenDocument.NO_VARIANT;
        }
        int index = document.findVariantIndex(key, variantIndex);
        if (index == TokenDocument.NO_VARIANT) {
            return TokenDocument.NO_VARIANT;
        }
        return index;
    }

    List<MoveSpan> getVariants() {
        return document.getVariants();
    }

    /**
     * Looks up by span index rather than ply, and returns null when no move span has that index.
     */
    MoveSpan getVariant(int variantIndex) {
        return document.findVariant(variantIndex);
    }
}
