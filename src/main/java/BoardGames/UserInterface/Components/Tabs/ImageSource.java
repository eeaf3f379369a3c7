/*
 * Looks up identity profiles by archive name in an identity cache that ImageRowState can swap in
 * place.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.IdentityProfile;

import java.util.Objects;

final class ImageSource {
    IdentityCache identities;

    ImageSource(IdentityCache identities) {
        this.identities = Objects.requireNonNull(identities, "identities");
    }

    IdentityProfile findImage(String archiveName) {
        return this.identities.getIdentity(archiveName);
    }
}
