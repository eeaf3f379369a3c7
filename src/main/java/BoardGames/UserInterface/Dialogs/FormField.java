/*
 * Defines the thirteen sign-in text fields of the log-in, register and reset forms, each with an
 * index and four semantic keys derived from that index. By default every key grows from
 * "field.<index>": the text key is that prefix itself and the label, form and error keys add a
 * suffix. Only the country field replaces the text key with its own token, while its other keys
 * still use the index prefix. allFields lists the fields in index order, so
 * allFields.get(field.getIndex()) returns the field.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.EnumValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;

/**
 * Identifies an account text field and the semantic keys derived from it.
 */
public final class FormField extends EnumValue {
    /**
     * Ordinals run from 0 to 12 with no gaps, which keeps each index equal to the field's position
     * in allFields.
     */
    public static final FormField logInEmail = new FormField("LOG_IN_EMAIL", 0);
    public static final FormField logInPassword = new FormField("LOG_IN_PASSWORD", 1);
    public static final FormField registerEmail = new FormField("REGISTER_EMAIL", 2);
    public static final FormField registerUserName = new FormField("REGISTER_USER_NAME", 3);
    public static final FormField registerFirstName = new FormField("REGISTER_FIRST_NAME", 4);
    public static final FormField registerLastName = new FormField("REGISTER_LAST_NAME", 5);
    /**
     * Text key is built from "country", but the label, form and error keys still come from
     * "field.6".
     */
    public static final FormField registerCountry = new FormField("REGISTER_COUNTRY", 6, "country");
    public static final FormField registerPassword = new FormField("REGISTER_PASSWORD", 7);
    public static final FormField registerConfirmPassword =
        new FormField("REGISTER_CONFIRM_PASSWORD", 8);
    public static final FormField resetEmail = new FormField("RESET_EMAIL", 9);
    public static final FormField resetCode = new FormField("RESET_CODE", 10);
    public static final FormField resetPassword = new FormField("RESET_PASSWORD", 11);
    public static final FormField resetConfirmPassword =
        new FormField("RESET_CONFIRM_PASSWORD", 12);

    /** All fields in declaration order. */
    public static final List<FormField> allFields = List.of(
        logInEmail, logInPassword, registerEmail, registerUserName, registerFirstName,
        registerLastName, registerCountry, registerPassword, registerConfirmPassword,
        resetEmail, resetCode, resetPassword, resetConfirmPassword);

    private final int index;
    private final SemanticKey textKey;
    private final SemanticKey labelKey;
    private final SemanticKey formKey;
    private final SemanticKey errorKey;

    /**
     * Uses "field.<ordinal>" as the text token, so logInEmail's text key is built from "field.0"
     * and its label key from "field.0.label".
     */
    private FormField(String name, int ordinal) {
        this(name, ordinal, "field." + ordinal);
    }

    private FormField(String name, int ordinal, String textToken) {
        super(name, ordinal);
        index = ordinal;
        // The prefix comes from the index, not the text token, so every field's label, form and
        // error keys follow one pattern.
        String prefix = "field." + index;
        textKey = SignInKeys.signInSemantic(textToken);
        labelKey = SignInKeys.signInSemantic(prefix + ".label");
        formKey = SignInKeys.signInSemantic(prefix + ".form");
        errorKey = SignInKeys.signInSemantic(prefix + ".error");
    }

    public int getIndex() {
        return index;
    }

    public SemanticKey getTextKey() {
        return textKey;
    }

    public SemanticKey getLabelKey() {
        return labelKey;
    }

    public SemanticKey getFormKey() {
        return formKey;
    }

    public SemanticKey getErrorKey() {
        return errorKey;
    }
}
