// Stand-in for the assistance service's SyncFailure: why the user's content could not be brought up to date
package Assistance;

public enum SyncFailure {
    NOT_SIGNED_IN,
    SERVER_UNREACHABLE,
    REFUSED
}
