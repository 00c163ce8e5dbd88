/*
 * Stand-in for the renamed protobuf-lite runtime: a message. Its encoding is protobuf-javalite's.
 */
package a.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class e {

    /** Writes the message's fields. */
    public abstract void a(b output) throws IOException;

    /** The message's size in bytes. */
    public abstract int b();

    public final byte[] toByteArray() {
        byte[] bytes = new byte[b()];
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        try {
            a(new b(output));
            output.checkNoSpaceLeft();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return bytes;
    }
}
