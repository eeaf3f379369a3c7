package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The status line of a seated game: a summary and a detail, each with the tone it is drawn in.
 */
public record StatusInfo(String summary, ContentKind summaryKind, String detail, ContentKind detailKind) {
    public String getSummary() {
        return summary;
    }

    public ContentKind getSummaryKind() {
        return summaryKind;
    }

    public String getDetail() {
        return detail;
    }

    public ContentKind getDetailKind() {
        return detailKind;
    }
}
