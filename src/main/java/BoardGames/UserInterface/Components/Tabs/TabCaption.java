package BoardGames.UserInterface.Components.Tabs;

/**
 * A caption of the leading tab. The {@link #getLabel()} accessor is
 * package-private.
 */
public final class TabCaption {

    /** The label text. */
    private final String label;

    /**
     * Creates a caption.
     *
     * @param label the label text
     */
    TabCaption(final String label) {
        // The label is not checked for null. Layouts compare captions by identity, so two captions
        // with the same label are still distinct.
        this.label = label;
    }

    /**
     * Returns the label of this caption.
     *
     * @return the label text
     */
    String getLabel() {
        return this.label;
    }

    /** Returns the caption text; forwards to {@link #getLabel()}. */
    @Override
    public String toString() {
        return this.getLabel();
    }
}
