// Stand-in for the toolkit's StyledTextView: a view of styled text made of spans, one of which can be selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import java.util.Objects;

public class StyledTextView extends SimpleText {
    private final ViewState initialState;
    private int selectedSpan = -1;
    private int revealedSpan = -1;

    StyledTextView(Object key, String name, StyledText text, ViewState state) {
        super(key, name, text, null);
        this.initialState = state;
    }

    public static StyledTextViewBuilder builder(Object key, String name) {
        return new StyledTextViewBuilder(key, name);
    }

    public ViewState getInitialState() {
        return initialState;
    }

    /** The selected span, or -1. */
    public int getSelectedSpan() {
        return selectedSpan;
    }

    /** The span last scrolled into view, or -1. */
    public int getRevealedSpan() {
        return revealedSpan;
    }

    public void setText(UpdateBatch batch, StyledText text) {
        Objects.requireNonNull(text, "text");
        batch.add(() -> showText(text));
    }

    /** Selects the span {@code index} (-1 for none) when the batch commits. */
    public void selectSpan(UpdateBatch batch, int index) {
        batch.add(() -> {
            selectedSpan = index;
            invalidate();
        });
    }

    /** Scrolls the span {@code index} into view when the batch commits. */
    public void revealSpan(UpdateBatch batch, int index) {
        batch.add(() -> revealedSpan = index);
    }
}
