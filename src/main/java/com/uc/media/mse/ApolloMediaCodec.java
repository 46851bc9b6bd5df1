/*
 * Maps the MediaCodecApi interface onto a decoder object from a codec class found at runtime,
 * calling its methods by reflection. The static initializer resolves the methods once through
 * MediaCodecReflect. The constructor then creates a decoder via the reflected createDecoderByType,
 * and fails if the methods or the decoder are missing. Each operation passes its arguments to
 * Reflect.invoke on that decoder, using the Method returned by a MediaCodecReflect accessor.
 * Buffers and formats cross the boundary wrapped in MediaBufferImpl and CodecHandleImpl.
 */
package com.uc.media.mse;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.uc.media.util.Reflect;

import java.io.IOException;
import java.nio.ByteBuffer;

final class ApolloMediaCodec implements MediaCodecApi {
    /**
     * Decoder instance created in the constructor; it is non-null in any object whose construction
     * returned.
     */
    private Object apolloMediaCodec;

    static {
        // Runs once at class initialization, before any constructor, so isAvailable already
        // reflects the lookup result.
        MediaCodecReflect.loadMethods();
    }

    public ApolloMediaCodec(String type) {
        try {
            if (MediaCodecReflect.isAvailable()) {
                this.apolloMediaCodec = Reflect.invokeStatic(MediaCodecReflect.getCreateDecoderMethod(), type);
            }

            // Both a lookup failure and a null decoder end here. This IOException, and any
            // exception from creation, leave through sneakyThrow unwrapped, so callers can get a
            // checked IOException that the constructor does not declare.
            if (!MediaCodecReflect.isAvailable() || this.apolloMediaCodec == null) {
                throw new IOException("Init ApolloMediaCodec failed!");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        // getInputBuffersMethod returns the reflected five-argument queueInputBuffer, so this
        // calls queueInputBuffer on the decoder.
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getInputBuffersMethod(),
                new Object[] { index, offset, size, presentationTimeUs, flags });
    }

    @Override
    public final void queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs) {

    }

    @Override
    public final void setCallback(MediaCodec.Callback callback, Handler handler) {

    }

    @Override
    public final void setParameters(Bundle params) {
        // getOutputBuffersMethod returns the reflected setParameters(Bundle).
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getOutputBuffersMethod(),
                new Object[] { params });
    }

    @Override
    public final void releaseOutputBuffer(int index, boolean render) {
        // getDequeueInputBufferMethod returns the reflected releaseOutputBuffer(int, boolean).
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getDequeueInputBufferMethod(),
                new Object[] { index, render });
    }

    @Override
    public final int dequeueInputBuffer(long timeoutUs) {
        // Timeouts of zero or below become 1 microsecond; for example, -1 or 0 is sent as 1.
        timeoutUs = timeoutUs <= 0L ? 1L : timeoutUs;
        // getReleaseOutputBufferMethod returns the reflected dequeueInputBuffer(long).
        return (int)Reflect.invoke(int.class, this.apolloMediaCodec, MediaCodecReflect.getReleaseOutputBufferMethod(),
                new Object[] { timeoutUs });
    }

    @Override
    public final ByteBuffer getInputBuffer(int index) {
        return null;
    }

    @Override
    public final int dequeueOutputBuffer(MediaBuffer buffer, long timeoutUs) {
        timeoutUs = timeoutUs <= 0L ? 1L : timeoutUs;
        // The buffer must be a MediaBufferImpl, otherwise ClassCastException; its buffer info
        // object is passed as the first argument.
        MediaBufferImpl impl = (MediaBufferImpl) buffer;
        return (int)Reflect.invoke(int.class, this.apolloMediaCodec, MediaCodecReflect.getDequeueOutputBufferMethod(),
                new Object[] { impl.getBufferInfo(), timeoutUs });
    }

    @Override
    public final ByteBuffer[] getInputBuffers() {
        // getQueueInputBufferMethod returns the reflected getInputBuffers().
        return (ByteBuffer[])Reflect.invoke(ByteBuffer[].class, this.apolloMediaCodec, MediaCodecReflect.getQueueInputBufferMethod(),
                new Object[0]);
    }

    @Override
    public final ByteBuffer getOutputBuffer(int index) {
        return null;
    }

    @Override
    public final ByteBuffer[] getOutputBuffers() {
        // getFlushMethodHolder returns the reflected getOutputBuffers().
        return (ByteBuffer[])Reflect.invoke(ByteBuffer[].class, this.apolloMediaCodec, MediaCodecReflect.getFlushMethodHolder(),
                new Object[0]);
    }

    @Override
    public final CodecHandle getOutputFormat() {
        Object apolloFormat = Reflect.invoke(Object.class, this.apolloMediaCodec, MediaCodecReflect.getOutputFormatMethod(),
                new Object[0]);
        // The decoder's format object is wrapped without inspection; configure unwraps the same
        // wrapper type.
        return new CodecHandleImpl(apolloFormat);
    }

    @Override
    public final CodecHandle getOutputHandle() {
        return null;
    }

    @Override
    public final void configure(CodecHandle format, Surface surface, MediaCrypto crypto, int flags) {
        // format must be a CodecHandleImpl, otherwise ClassCastException; its wrapped object is
        // passed as the reflected configure's format argument.
        CodecHandleImpl impl = (CodecHandleImpl) format;
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getConfigureMethod(),
                new Object[] { impl.getFormat(), surface, crypto, flags });
    }

    @Override
    public final void setOutputSurface(Surface surface) {
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getSetOutputSurfaceMethod(),
                new Object[] { surface });
    }

    @Override
    public final void flush() {
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getFlushMethod(), new Object[0]);
    }

    @Override
    public final String getName() {
        return (String)Reflect.invoke(String.class, this.apolloMediaCodec, MediaCodecReflect.getGetNameMethod(),
                new Object[0]);
    }

    @Override
    public final MediaCodecInfo getCodecInfo() {
        return null;
    }

    @Override
    public final void start() {
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getStartMethod(), new Object[0]);
    }

    @Override
    public final void stop() {
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getStopMethod(), new Object[0]);
    }

    @Override
    public final void release() {
        Reflect.invoke(void.class, this.apolloMediaCodec, MediaCodecReflect.getReleaseMethod(), new Object[0]);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
