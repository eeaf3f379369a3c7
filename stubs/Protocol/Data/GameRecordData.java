// Stand-in for the protocol's GameRecordData: a finished table's game, in the program's serialized game form
package Protocol.Data;

public record GameRecordData(long tableId, byte[] data) {
}
