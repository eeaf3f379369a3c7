package BoardGames.UserInterface.Components;

/**
 * One material icon read from a diagram file: the material ordinal (its slot) and the PNG bytes.
 */
final class CaptureRecord {
    private final int ordinal;
    private final byte[] pngBytes;

    CaptureRecord(int ordinal, byte[] pngBytes) {
        this.ordinal = ordinal;
        this.pngBytes = pngBytes.clone();
    }

    int getOrdinal() {
        return ordinal;
    }

    byte[] getPngBytes() {
        return pngBytes.clone();
    }
}
