// Stand-in for the common library's BufferWritable: a value that writes its serialized form to a byte buffer
package CommonLibrary.Serialization;

import io.netty.buffer.ByteBuf;

public interface BufferWritable {
    void writeTo(ByteBuf buffer);
}
