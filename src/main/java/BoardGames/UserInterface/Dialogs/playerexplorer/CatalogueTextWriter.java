package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDestination;

import java.util.Objects;

/** Forwards catalogue characters to a bound text destination. */
final class CatalogueTextWriter implements CharSink {
    private TextDestination destination;

    /** Binds a text target for one callback. */
    final void bind(TextDestination target) {
        // A bind before the previous unbind means a nested callback; rejecting it keeps exactly
        // one destination per callback.
        if (destination != null) {
            throw new IllegalStateException("Player Explorer catalogue text callback is reentrant");
        }
        destination = Objects.requireNonNull(target, "destination");
    }

    /** Unbinds the completed text target. */
    final void unbind(TextDestination target) {
        // Identity check: the caller must unbind the same target it bound, otherwise the binding
        // is kept and this throws.
        if (destination != target) {
            throw new IllegalStateException("Player Explorer catalogue text destination changed during its callback");
        }
        destination = null;
    }

    /** Appends one character to the bound target. */
    @Override
    public void accept(char character) {
        // Read once, so the null check and the append see the same target.
        TextDestination target = destination;
        if (target == null) {
            throw new IllegalStateException("Player Explorer catalogue text destination is unavailable");
        }
        target.append(character);
    }
}
