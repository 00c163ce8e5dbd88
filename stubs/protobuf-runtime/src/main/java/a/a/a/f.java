/*
 * Stand-in for the renamed protobuf-lite runtime: a message builder.
 */
package a.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class f {

    /** Reads fields until the input ends. */
    public abstract f a(a_2 input);

    /** Skips a field the builder does not know; false when the tag ends a group. */
    protected final boolean a(a_2 input, int tag) {
        try {
            return input.input.skipField(tag);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public final f mergeFrom(byte[] data) {
        return a(new a_2(CodedInputStream.newInstance(data)));
    }
}
