// Stand-in for the application framework's AssistanceStatus: how a request to the assistance service went
package ApplicationFramework;

public enum AssistanceStatus {
    /** The service answered. */
    ANSWERED,
    /** The service was reached but refused the request. */
    REFUSED,
    /** The service could not be reached. */
    ASSISTANCE_UNAVAILABLE
}
