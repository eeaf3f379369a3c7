package BoardGames.UserInterface.Dialogs.editor;

/**
 * One column of the organizer table: its key (the header tag it shows, such as "White" or
 * "Date"), its header text, its width, whether it is shown and whether its cells may be edited.
 */
record GameColumn(String key, String label, int width, boolean visible, boolean editable) {

    String getName() {
        return key;
    }

    String getHeader() {
        return label;
    }

    int getWidth() {
        return width;
    }

    boolean isVisible() {
        return visible;
    }

    boolean isEditable() {
        return editable;
    }

    /** This column shown or hidden. */
    GameColumn withVisible(boolean shown) {
        return new GameColumn(key, label, width, shown, editable);
    }
}
