// Stand-in for the application framework's ActivationOutcome: how activating a test user went
package ApplicationFramework.UserInterface.Model;

/**
 * @param notice text to show after a success; empty when there is none
 * @param errorMessage text to show after a failure
 */
public record ActivationOutcome(boolean succeeded, String notice, String errorMessage) {
}
