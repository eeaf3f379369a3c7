// Stand-in for AssistanceStatus
package ApplicationFramework;

public enum AssistanceStatus {
    ASSISTANCE_UNAVAILABLE
}
