/*
 * Looks up, by reflection, three classes and sixteen methods of an external codec API loaded by
 * class name, and keeps them in static fields for ApolloMediaCodec. loadMethods must run before
 * any accessor is useful; until it finishes without error, isAvailable returns false. The
 * accessors only return stored Method objects, and the method each one returns is noted at the
 * accessor.
 */
package com.uc.media.mse;

import android.os.Bundle;
import android.view.Surface;

import com.uc.media.util.Reflect;

import java.lang.reflect.Method;

abstract class MediaCodecReflect {
    /**
     * Set to true only after all three classes load and every method lookup succeeds.
     */
    private static boolean available;
    private static Method createDecoderByType;
    private static Method start;
    private static Method getInputBuffers;
    private static Method getOutputBuffers;
    private static Method dequeueInputBuffer;
    private static Method flush;
    private static Method stop;
    private static Method release;
    private static Method getName;
    private static Method getOutputFormat;
    private static Method queueInputBuffer;
    private static Method setParameters;
    private static Method releaseOutputBuffer;
    private static Method dequeueOutputBuffer;
    private static Method configure;
    private static Method setOutputSurface;
    /**
     * Parameter types for the dequeueOutputBuffer and configure lookups; those signatures resolve
     * only if both classes load.
     */
    private static Class bufferInfoClass;
    private static Class mediaFormatClass;

    public static boolean isAvailable() {
        return available;
    }

    public static Method getCreateDecoderMethod() {
        return createDecoderByType;
    }

    public static Method getOutputFormatMethod() {
        return getOutputFormat;
    }

    /**
     * Returns the five-argument queueInputBuffer method.
     */
    public static Method getInputBuffersMethod() {
        return queueInputBuffer;
    }

    /**
     * Returns the setParameters(Bundle) method.
     */
    public static Method getOutputBuffersMethod() {
        return setParameters;
    }

    /**
     * Returns the releaseOutputBuffer(int, boolean) method.
     */
    public static Method getDequeueInputBufferMethod() {
        return releaseOutputBuffer;
    }

    public static Method getDequeueOutputBufferMethod() {
        return dequeueOutputBuffer;
    }

    public static Method getConfigureMethod() {
        return configure;
    }

    public static Method getSetOutputSurfaceMethod() {
        return setOutputSurface;
    }

    public static void loadMethods() {
        // If any of the three classes fails to load, no lookup is tried and available stays false.
        Class<?> codecClass = ClassLoaders.loadClass("com.UCMobile.Apollo.MediaCodec");
        bufferInfoClass = ClassLoaders.loadClass("com.UCMobile.Apollo.MediaCodec$BufferInfo");
        mediaFormatClass = ClassLoaders.loadClass("com.UCMobile.Apollo.codec.MediaFormat");
        if (codecClass != null && bufferInfoClass != null && mediaFormatClass != null) {
            try {
                createDecoderByType = Reflect.getMethod(codecClass, "createDecoderByType", String.class);
                start = Reflect.getMethod(codecClass, "start");
                getInputBuffers = Reflect.getMethod(codecClass, "getInputBuffers");
                getOutputBuffers = Reflect.getMethod(codecClass, "getOutputBuffers");
                dequeueInputBuffer = Reflect.getMethod(codecClass, "dequeueInputBuffer", long.class);
                flush = Reflect.getMethod(codecClass, "flush");
                stop = Reflect.getMethod(codecClass, "stop");
                release = Reflect.getMethod(codecClass, "release");
                getName = Reflect.getMethod(codecClass, "getName");
                getOutputFormat = Reflect.getMethod(codecClass, "getOutputFormat");
                queueInputBuffer = Reflect.getMethod(codecClass, "queueInputBuffer", int.class, int.class, int.class, long.class, int.class);
                setParameters = Reflect.getMethod(codecClass, "setParameters", Bundle.class);
                releaseOutputBuffer = Reflect.getMethod(codecClass, "releaseOutputBuffer", int.class, boolean.class);
                dequeueOutputBuffer = Reflect.getMethod(codecClass, "dequeueOutputBuffer", bufferInfoClass, long.class);
                // The crypto parameter is typed Object in the looked-up signature, so the caller's
                // MediaCrypto is passed as that argument.
                configure = Reflect.getMethod(codecClass, "configure", mediaFormatClass, Surface.class, Object.class, int.class);
                setOutputSurface = Reflect.getMethod(codecClass, "setOutputSurface", Surface.class);
            } catch (Exception exception) {
                // A failed lookup leaves available false but keeps any methods already assigned
                // before it.
                exception.printStackTrace();
                return;
            }
            Reflect.findMethod(codecClass, "getCodecInfo", new Class[0]);
            available = true;
        }
    }

    public static Method getStartMethod() {
        return start;
    }

    /**
     * Returns the getInputBuffers() method.
     */
    public static Method getQueueInputBufferMethod() {
        return getInputBuffers;
    }

    /**
     * Returns the getOutputBuffers() method.
     */
    public static Method getFlushMethodHolder() {
        return getOutputBuffers;
    }

    /**
     * Returns the dequeueInputBuffer(long) method.
     */
    public static Method getReleaseOutputBufferMethod() {
        return dequeueInputBuffer;
    }

    public static Method getFlushMethod() {
        return flush;
    }

    public static Method getStopMethod() {
        return stop;
    }

    public static Method getReleaseMethod() {
        return release;
    }

    public static Method getGetNameMethod() {
        return getName;
    }
}
