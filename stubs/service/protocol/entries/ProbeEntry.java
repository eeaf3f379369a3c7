// Stand-in for the service protocol's ProbeEntry: one service the probe found
package service.protocol.entries;

public record ProbeEntry(String id) {
}
