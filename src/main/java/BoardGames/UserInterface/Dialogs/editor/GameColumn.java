package BoardGames.UserInterface.Dialogs.editor;

/** One column of the organizer table: its name, its header text, its width and whether it is shown. */
record GameColumn(String name, String header, int width, boolean visible) {

    String getName() {
        return name;
    }

    String getHeader() {
        return header;
    }

    int getWidth() {
        return width;
    }

    boolean isVisible() {
        return visible;
    }
}
