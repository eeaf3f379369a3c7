/*
 * Supplies the online tab's strings: a message for each integer code, a title, an availability
 * flag and eight labels.
 */
package BoardGames.UserInterface.Components.Tabs;

interface OnlineTabText {

    String getMessageForCode(int code);

    String getTitle();

    boolean isAvailable();

    String getLabelOne();

    String getLabelTwo();

    String getLabelThree();

    String getLabelFour();

    String getLabelFive();

    String getLabelSix();

    String getLabelSeven();

    String getLabelEight();

    /**
     * The default failure text is the same fixed sentence that FailureHandler logs for failures
     * that are not online action failures.
     */
    default String getFailureMessage() {
        return "The Online tab could not finish what it was doing. What it shows may be out of date. Save your work and restart the application if this keeps happening.";
    }

}
