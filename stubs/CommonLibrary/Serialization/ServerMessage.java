// Stand-in for the common library's ServerMessage: a request that the online play server answers
package CommonLibrary.Serialization;

public interface ServerMessage extends Message {
}
