/*
 * Wraps a ByteSink with the buffer field, so that writes collect in the buffer before they reach
 * the sink. Each write method checks the closed flag, appends to the buffer and then calls
 * emitCompleteSegments, which passes the count returned by buffer.o() to the sink when that count
 * is positive. flush writes buffer.n bytes when positive and then flushes the sink. close writes
 * what is left, closes the sink, marks this closed and rethrows the first failure; any later write
 * throws IllegalStateException.
 */
package app.util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

import okio.ByteString;

public final class RealBufferedSink implements BufferedByteSink {

    public final okio.a buffer = new okio.a();

    public final ByteSink sink;

    public boolean closed;

    public RealBufferedSink(ByteSink sink) {
        // A null sink is rejected at construction, so later calls can use sink without a check.
        Objects.requireNonNull(sink, "sink == null");
        this.sink = sink;
    }

    @Override
    public okio.a getBufferField() {
        return buffer;
    }

    @Override
    public void write(okio.a source, long byteCount) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.f(source, byteCount);
        emitCompleteSegments();
    }

    @Override
    public BufferedByteSink write(ByteString byteString) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.j0(byteString);
        return emitCompleteSegments();
    }

    @Override
    public BufferedByteSink writeUtf8(String string) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.z(string);
        return emitCompleteSegments();
    }

    @Override
    public long writeAll(ByteSource source) throws IOException {
        if (source == null) throw new IllegalArgumentException("source == null");
        long totalBytesRead = 0;
        // Reads at most 8192 bytes per pass until the source returns -1; e.g. reads of 8192, 8192
        // and 3616 return 20000.
        for (long readCount; (readCount = source.read(buffer, 8192)) != -1; ) {
            totalBytesRead += readCount;
            emitCompleteSegments();
        }
        return totalBytesRead;
    }

    @Override
    public BufferedByteSink write(byte[] source) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.D(source);
        return emitCompleteSegments();
    }

    @Override
    public BufferedByteSink write(byte[] source, int offset, int byteCount) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.a0(source, offset, byteCount);
        return emitCompleteSegments();
    }

    @Override
    public int write(ByteBuffer source) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        // The count returned by the buffer is kept so it can be returned after emitting.
        int result = buffer.write(source);
        emitCompleteSegments();
        return result;
    }

    @Override
    public BufferedByteSink writeByte(int b) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.M(b);
        return emitCompleteSegments();
    }

    @Override
    public BufferedByteSink writeShort(int s) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.v(s);
        return emitCompleteSegments();
    }

    @Override
    public BufferedByteSink writeInt(int i) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.W(i);
        return emitCompleteSegments();
    }

    @Override
    public BufferedByteSink writeLong(long v) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.b0(v);
        return emitCompleteSegments();
    }

    @Override
    public BufferedByteSink emitCompleteSegments() throws IOException {
        if (closed) throw new IllegalStateException("closed");
        long byteCount = buffer.o();
        if (byteCount > 0) sink.write(buffer, byteCount);
        return this;
    }

    @Override
    public void flush() throws IOException {
        if (closed) throw new IllegalStateException("closed");

        if (buffer.n > 0) {
            sink.write(buffer, buffer.n);
        }
        sink.flush();
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    @Override
    public void close() throws IOException {
        // A second close returns immediately.
        if (closed) return;

        // Keep only the first Throwable.
        Throwable thrown = null;
        // The sink is still closed when the final write fails, and only the first Throwable is
        // rethrown.
        try {
            if (buffer.n > 0) {
                sink.write(buffer, buffer.n);
            }
        } catch (Throwable e) {
            thrown = e;
        }

        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        // Set even when a step failed, so writes after a failed close still throw.
        closed = true;

        if (thrown != null) IoUtil.rethrow(thrown);
    }

    @Override
    public IoTimeout timeout() {
        return sink.timeout();
    }

    @Override
    public String toString() {
        return "buffer(" + sink + ")";
    }
}
