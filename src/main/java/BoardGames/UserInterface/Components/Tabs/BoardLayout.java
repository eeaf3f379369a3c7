package BoardGames.UserInterface.Components.Tabs;

/**
 * The layout of the game theory tab: which fields a change carries (bit 1 the split, bit 2 the
 * detail page, bit 4 the source-column widths), the split in hundredths of a percent, the detail
 * page, and the three source-column widths.
 */
final class BoardLayout {

    private final int changedFields;

    private final int split;

    private final int detailPage;

    private final int firstWidth;

    private final int secondWidth;

    private final int thirdWidth;

    BoardLayout(int changedFields, int split, int detailPage, int firstWidth, int secondWidth, int thirdWidth) {
        this.changedFields = changedFields;
        this.split = split;
        this.detailPage = detailPage;
        this.firstWidth = firstWidth;
        this.secondWidth = secondWidth;
        this.thirdWidth = thirdWidth;
    }

    /** The bits of the fields this layout carries. */
    int getChangedFields() {
        return changedFields;
    }

    /** Which part of the layout this is, by its changed-field bits (1, 2 or 4 for a single part). */
    int getDimension() {
        return changedFields;
    }

    int getSplit() {
        return split;
    }

    int getDetailPage() {
        return detailPage;
    }

    int getFirstWidth() {
        return firstWidth;
    }

    int getSecondWidth() {
        return secondWidth;
    }

    int getThirdWidth() {
        return thirdWidth;
    }
}
