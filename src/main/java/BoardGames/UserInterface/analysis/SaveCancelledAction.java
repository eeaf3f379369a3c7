package BoardGames.UserInterface.analysis;

import java.util.function.Consumer;

/**
 * Runs after the operator chose not to save, once the loader has checked the document: the
 * action goes ahead unsaved while the document is still current, and is refused with the
 * overtaken warning otherwise.
 */
final class SaveCancelledAction implements Consumer<Boolean> {

    final SaveConfirmationTask owner;

    SaveCancelledAction(SaveConfirmationTask owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean current) {
        owner.finishWith(Boolean.TRUE.equals(current));
    }

}
