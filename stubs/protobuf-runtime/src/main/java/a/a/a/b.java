/*
 * Stand-in for the renamed protobuf-lite runtime: the output stream, and the sizes of what it
 * writes. The int is field 1 and the nested message is field 4, as the messages' readers expect.
 */
package a.a.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class b {

    private final CodedOutputStream output;

    b(CodedOutputStream output) {
        this.output = output;
    }

    public void a(int value) throws IOException {
        output.writeInt32(1, value);
    }

    public void a(int field, String value) throws IOException {
        output.writeString(field, value);
    }

    public void a(e message) throws IOException {
        output.writeTag(4, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(message.b());
        message.a(this);
    }

    public static int b(int value) {
        return CodedOutputStream.computeInt32Size(1, value);
    }

    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int b(e message) {
        int size = message.b();
        return CodedOutputStream.computeTagSize(4) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
