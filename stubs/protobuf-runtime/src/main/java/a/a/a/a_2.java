/*
 * Stand-in for the renamed protobuf-lite runtime: the input stream. A malformed input throws
 * UncheckedIOException.
 */
package a.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class a_2 {

    final CodedInputStream input;

    a_2(CodedInputStream input) {
        this.input = input;
    }

    /** The next tag, or 0 at the end of the input. */
    public int a() {
        try {
            return input.readTag();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public int b() {
        try {
            return input.readInt32();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public String c() {
        try {
            return input.readString();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Reads a nested message into the builder. */
    public void a(f builder) {
        try {
            int limit = input.pushLimit(input.readRawVarint32());
            builder.a(this);
            input.checkLastTagWas(0);
            input.popLimit(limit);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
