package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

/** The keys of the sign-in dialog's controls in the semantics tree, under the dialog's name. */
final class SignInKeys {

    private SignInKeys() {
    }

    /** The key of the sign-in dialog's control named {@code token}: {@code signIn.<token>}. */
    static SemanticKey signInSemantic(final String token) {
        return SemanticKey.of(SignInDialog.SIGN_IN_KEY + "." + token);
    }
}
