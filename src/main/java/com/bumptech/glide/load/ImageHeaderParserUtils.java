/*
 * Finds an image's type or its orientation by offering one input to a list of header parsers in
 * order until one gives a definite answer. Each public overload wraps its source (file descriptor,
 * stream or byte buffer) in a callback that runs a single parser and then puts the source back at
 * its start. It passes that callback to a shared loop that stops at the first known result.
 * Resetting after each try is what lets every later parser read the same bytes from the beginning.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

import stream.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * Runs one parser against an already bound input and returns its orientation; the shared loop
     * treats -1 as "try the next parser".
     */
    public interface IntParserCallback {
        /**
         * Returns the orientation read by the given parser, or -1 if it is unknown.
         */
        int parse(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Runs one parser against an already bound input; the shared loop treats UNKNOWN as "try the
     * next parser".
     */
    public interface TypeParserCallback {
        /**
         * Returns the image type read by the given parser.
         */
        ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * For each parser, rewinds the descriptor and opens a fresh buffered stream over it. The
     * stream's buffer comes from byteArrayPool and is returned to it once that parser finishes.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                      @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        return getType(parsers, new TypeParserCallback() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                // Starts as null so the finally block skips release when the stream constructor
                // throws.
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return imageHeaderParser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    // Rewinds again after the parser has read, so the next parser and the caller
                    // both find the descriptor at offset 0.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                      final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null stream yields UNKNOWN at once, without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final InputStream toUse;
        // Streams that cannot mark are wrapped in a pooled buffered stream, because the per-parser
        // reset below needs mark support.
        if (!is.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            toUse = is;
        }
        // Mark the stream so each parser can reset it to the start.
        toUse.mark(5 * 1024 * 1024);
        return getType(parsers, new TypeParserCallback() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(toUse);
                } finally {
                    // Resetting in finally returns the stream to the mark even when the parser
                    // throws, so later parsers, or the caller, read from the start.
                    toUse.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                      final ByteBuffer byteBuffer) throws IOException {
        // A null buffer yields UNKNOWN at once, without consulting any parser.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getType(parsers, new TypeParserCallback() {
            @Override
            public ImageHeaderParser.ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    // Restores the buffer's position after each parser so the next one sees the
                    // whole header.
                    util.ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * List order sets priority: the first result other than UNKNOWN wins and later parsers are
     * never called. With parsers [A, B], if A returns UNKNOWN and B returns a known type, B's type
     * is returned. An empty list yields UNKNOWN, and an exception from any parser stops the loop
     * and propagates.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                      TypeParserCallback callback) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = callback.parse(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Same descriptor handling as the type lookup, but also passes byteArrayPool to the parser so
     * it can borrow buffers while reading orientation data.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                                     @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return getOrientation(parsers, new IntParserCallback() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return imageHeaderParser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                                     final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null stream yields -1 with no parser consulted.
        if (is == null) {
            return -1;
        }
        final InputStream toUse;
        // The branches are swapped compared with getType, but the effect is the same: only streams
        // without mark support get wrapped.
        if (is.markSupported()) {
            toUse = is;
        } else {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Uses the same 5,242,880-byte mark limit as the type lookup, so each parser's reset back
        // to the start must stay within it.
        toUse.mark(5 * 1024 * 1024);

        return getOrientation(parsers, new IntParserCallback() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(toUse, byteArrayPool);
                } finally {
                    toUse.reset();
                }
            }
        });
    }

    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                                     final ByteBuffer byteBuffer, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // A null buffer yields -1 with no parser consulted.
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientation(parsers, new IntParserCallback() {
            @Override
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // Rewinds after each attempt, even on failure, so the next parser reads from
                    // the buffer's start.
                    util.ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * The first value other than -1 wins. With parsers [A, B], if A returns -1 and B returns 3,
     * the result is 3 and later parsers are skipped. An empty list, or all parsers returning -1,
     * yields -1.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
                                     IntParserCallback callback) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int orientation = callback.parse(parser);
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }
}
