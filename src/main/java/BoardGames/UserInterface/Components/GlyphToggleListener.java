package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Reports a toggled glyph of the annotation menu: passes the glyph's id to the receiver.
 */
final class GlyphToggleListener implements Consumer<Boolean> {
    private final int glyphId;
    private final Consumer<Integer> receiver;

    GlyphToggleListener(int glyphId, Consumer<Integer> receiver) {
        this.glyphId = glyphId;
        this.receiver = Objects.requireNonNull(receiver, "receiver");
    }

    @Override
    public void accept(Boolean checked) {
        receiver.accept(glyphId);
    }
}
