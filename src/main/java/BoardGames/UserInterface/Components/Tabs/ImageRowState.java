/*
 * A scheduled update task that points an image tab group's image source at a new identity cache,
 * reporting a change only when the cache reference differs.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateTask;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

final class ImageRowState
extends UpdateTask {
    private final IdentityCache identities;
    /**
     * The group whose image source resolveState rewrites.
     */
    final ImageTabGroup owner;

    ImageRowState(ImageTabGroup owner, IdentityCache identities) {
        this.owner = owner;
        this.identities = identities;
    }

    // Reports no change when the group already uses these identities.
    protected UpdateResult resolveState() {
        if (this.owner.images.identities == this.identities) {
            return UpdateResult.UNCHANGED;
        }
        this.owner.images.identities = this.identities;
        return UpdateResult.CHANGED;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
