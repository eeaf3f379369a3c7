/*
 * Defines a fixed set of three sign-in tabs, each carrying a numeric index and six semantic keys
 * built from one token. The token names the tab key and, with suffixes such as ".page" or ".form",
 * the keys of the tab's page, form, column, card and viewport, all built through
 * SignInKeys.signInSemantic.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.EnumValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;

/**
 * Identifies an authentication tab together with its index and semantic keys.
 */
public final class AuthTab extends EnumValue {
    /**
     * Each tab's index equals its ordinal and its position in allTabs, so
     * allTabs.get(tab.getIndex()) returns the same tab.
     */
    public static final AuthTab logIn = new AuthTab("LOG_IN", 0, 0, "tab.logIn");
    public static final AuthTab register = new AuthTab("REGISTER", 1, 1, "tab.register");
    public static final AuthTab reset = new AuthTab("RESET", 2, 2, "tab.reset");

    /** All tabs in declaration order. */
    public static final List<AuthTab> allTabs = List.of(logIn, register, reset);

    private final int index;
    private final SemanticKey tabKey;
    private final SemanticKey pageKey;
    private final SemanticKey formKey;
    private final SemanticKey columnKey;
    private final SemanticKey cardKey;
    private final SemanticKey viewportKey;

    private AuthTab(String name, int ordinal, int index, String tabToken) {
        super(name, ordinal);
        this.index = index;
        // The register tab yields keys from "tab.register", "tab.register.page",
        // "tab.register.form" and so on; keys are built once here and shared by every caller.
        tabKey = SignInKeys.signInSemantic(tabToken);
        pageKey = SignInKeys.signInSemantic(tabToken + ".page");
        formKey = SignInKeys.signInSemantic(tabToken + ".form");
        columnKey = SignInKeys.signInSemantic(tabToken + ".column");
        cardKey = SignInKeys.signInSemantic(tabToken + ".card");
        viewportKey = SignInKeys.signInSemantic(tabToken + ".viewport");
    }

    public int getIndex() {
        return index;
    }

    public SemanticKey getTabKey() {
        return tabKey;
    }

    public SemanticKey getPageKey() {
        return pageKey;
    }

    public SemanticKey getFormKey() {
        return formKey;
    }

    public SemanticKey getColumnKey() {
        return columnKey;
    }

    public SemanticKey getCardKey() {
        return cardKey;
    }

    public SemanticKey getViewportKey() {
        return viewportKey;
    }
}
