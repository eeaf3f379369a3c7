package BoardGames.UserInterface.Components.OnlinePlay;

/** The numbers the online views give a table's type, status and variant; 0 for none. */
final class SeekCodes {

    private SeekCodes() {
    }

    /** 1 for the first constant, 2 for the next and so on (a status: 1 open, 2 running, 3 closed); 0 for null. */
    static int code(Enum<?> value) {
        return value == null ? 0 : value.ordinal() + 1;
    }

    static int code(int variant) {
        return variant;
    }
}
