// Stand-in for the online protocol's TableStatus: where a lobby table stands
package online.protocol;

public enum TableStatus {
    WAITING, LIVE, CONCLUDED;
}
