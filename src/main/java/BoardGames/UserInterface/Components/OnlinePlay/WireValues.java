package BoardGames.UserInterface.Components.OnlinePlay;

/** Reads small numbers as the online protocol sends them. */
final class WireValues {
    private WireValues() {
    }

    /** A byte on the wire is unsigned: 0 to 255. */
    static int toInt(byte value) {
        return Byte.toUnsignedInt(value);
    }

    /** A short on the wire is unsigned: 0 to 65535. */
    static int toInt(short value) {
        return Short.toUnsignedInt(value);
    }
}
