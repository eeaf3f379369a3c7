package BoardGames.UserInterface.Components.Tabs;

/** One row of the published plays table: where the play was published, the game and its variant. */
final class PublishedPlayRow {

    private final String source;

    private final String game;

    private final String variant;

    PublishedPlayRow(String source, String game, String variant) {
        this.source = source;
        this.game = game;
        this.variant = variant;
    }

    String getSource() {
        return source;
    }

    String getGame() {
        return game;
    }

    String getVariant() {
        return variant;
    }
}
