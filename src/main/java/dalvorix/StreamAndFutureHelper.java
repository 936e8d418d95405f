/*
 * Gathers stateless static helpers next to a set of abstract hooks that subclasses implement. The
 * helpers parse binary media headers (a transport-stream clock reference and an AAC
 * AudioSpecificConfig), convert between bytes and lowercase hex, suspend a continuation on a Guava
 * ListenableFuture, route coroutine exceptions, split preference names, wait for a fetch result
 * with a timeout, retry a compare-and-set and join long arrays. The helpers do not call one
 * another, apart from parseAudioSpecificConfig using parseSamplingFrequency and awaitFuture using
 * rethrowUnchecked. The only state they share is the static lookup tables and pools declared
 * first, which are never written after initialization.
 */
package dalvorix;


import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.maintenance.MaintenanceListActivity2;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The library parts that were merged into RawOpener (ExoPlayer's AAC and transport-stream
 * helpers, Guava's future atomic helper, kotlinx coroutine and Room/WorkManager helpers,
 * Firebase-style fetch helpers). No app job calls them; they stay out of the build.
 */
public abstract class StreamAndFutureHelper {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Indexed by the 4-bit sampling frequency index, so index 3 gives 48000 and index 4 gives
     * 44100; indices 13 and 14 have no entry and are rejected by parseSamplingFrequency.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    /**
     * Maps the 4-bit channel configuration to a channel count, so 2 gives 2 channels, 7 gives 8
     * and 11 gives 7; -1 marks configurations that parseAudioSpecificConfig rejects.
     */
    public static final int[] CHANNEL_CONFIGS = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    public static final BufferPool bufferPool = new BufferPool(28);
    public static final LockPool lockPool = new LockPool(4);
    public static ConfigHolder3 cachedInstance;

    public abstract int mapIndex(int directIndex);

    public abstract int unmapIndex(int mappedIndex);

    public abstract void setExecutor(BindingTask task);

    public abstract void reportFailure(Throwable failure);

    public abstract boolean casHead(Subscription node, ListenerEntry expected, ListenerEntry update);

    public abstract boolean casTail(Subscription node, Object expected, Object update);

    public abstract boolean casStatus(Subscription node, ThreadWaiter expected, ThreadWaiter update);

    public abstract void linkNodes(ThreadWaiter node, ThreadWaiter next);

    public abstract BitmapHolder openChannel(OpenRequest cancellable);

    public abstract void logWarning(String message);

    /**
     * Accepts every batch unless a subclass overrides it.
     */
    public boolean accept(ElementBatch elements) {
        return true;
    }

    public abstract void wakeThread(ThreadWaiter waiter, Thread thread);

    // Reads the 33-bit clock reference base from the adaptation field of the packet at the given position.
    public static long readTimestamp(ByteReader reader, int position, int pid) {
        // The reader must be placed at the start of a packet; the first four bytes form the
        // header, read big-endian as one int.
        reader.setPosition(position);
        if (reader.bytesLeft() >= 5) {
            int header = reader.readInt();
            // Bit 23 of the header is the transport error indicator, so damaged packets are
            // skipped.
            if ((8388608 & header) == 0) {
                int packetPid = ((header >> 8) & 8191);
                // Bits 8 to 20 hold the 13-bit PID, and bit 5 (0x20) says an adaptation field
                // follows the header.
                if (packetPid == pid && (header & 32) != 0) {
                    int adaptationFieldLength = reader.readUnsignedByte();
                    // The adaptation field must be at least 7 bytes (a flags byte plus 6 clock
                    // bytes), and flag 0x10 must be set to show a clock reference is present.
                    if (adaptationFieldLength >= 7 && reader.bytesLeft() >= 7 && (reader.readUnsignedByte() & '\u0010') == 16) {
                        byte[] clockBytes = new byte[6];

                        reader.readBytes(clockBytes, 0, 6);
                        // Builds the 33-bit base from the first 32 bits plus the top bit of the
                        // fifth byte; for example, bytes 00 00 00 01 80 give (1 << 1) | 1 = 3.
                        return (
                                (clockBytes[0] & 0xFFL) << 25
                                        | (clockBytes[1] & 0xFFL) << 17
                                        | (clockBytes[2] & 0xFFL) << 9
                                        | (clockBytes[3] & 0xFFL) << 1
                                        | (clockBytes[4] & 0xFFL) >> 7
                        );
                    }
                }
            }
        }
        // Long.MIN_VALUE + 1 serves as the result whenever the packet has no usable clock
        // reference.
        return -9223372036854775807L;
    }

    public static RecordSnapshot parseAudioSpecificConfig(BitstreamReader bitArray, boolean forceReadToEnd) throws f23 {
        // The first byte 0x10 gives bits 00010, so the object type is 2 and the mime string is
        // "mp4a.40.2"; the value 31 escapes to a further 6 bits plus 32.
        int audioObjectType = bitArray.readBits(5);
        if (audioObjectType == 31) {
            audioObjectType = bitArray.readBits(6) + 32;
        }

        int sampleRate = parseSamplingFrequency(bitArray);
        int channelConfiguration = bitArray.readBits(4);
        String audioMimeType = "mp4a.40." + audioObjectType;
        // For types 5 and 29 an extension sampling rate and the underlying object type follow. The
        // rate replaces the one read above, but audioMimeType was built earlier and keeps 5 or 29.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = parseSamplingFrequency(bitArray);
            int extensionType = bitArray.readBits(5);
            audioObjectType = extensionType;
            if (extensionType == 31) {
                audioObjectType = bitArray.readBits(6) + 32;
            }

            if (audioObjectType == 22) {
                channelConfiguration = bitArray.readBits(4);
            }
        }

        // Only in this mode are the codec-specific bits that follow parsed and checked; otherwise
        // the method stops after the channel configuration.
        if (forceReadToEnd) {
            if (audioObjectType != 1 && audioObjectType != 2 && audioObjectType != 3 && audioObjectType != 4 && audioObjectType != 6 && audioObjectType != 7 && audioObjectType != 17 && audioObjectType != 19 && audioObjectType != 20 && audioObjectType != 21 && audioObjectType != 22 && audioObjectType != 23) {
                throw f23.b("Unsupported audio object type: " + audioObjectType);
            }

            if (bitArray.readBit()) {
                DelimiterUtils.warn("AacUtil", "Unexpected frameLengthFlag = 1");
            }

            if (bitArray.readBit()) {
                // When the depends-on-core-coder bit is set, the 14-bit core coder delay is
                // skipped.
                bitArray.skipBits(14);
            }

            boolean extensionFlag = bitArray.readBit();
            if (channelConfiguration == 0) {
                // A channel configuration of 0 would need a program config element, which this
                // parser does not read.
                throw new UnsupportedOperationException();
            }

            if (audioObjectType == 6) {
                bitArray.skipBits(3);
            } else if (audioObjectType == 20) {
                bitArray.skipBits(3);
            }

            if (extensionFlag) {
                if (audioObjectType == 22) {
                    bitArray.skipBits(16);
                }

                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    bitArray.skipBits(3);
                }

                // Skips the one extension bit that always ends the extension block.
                bitArray.skipBits(1);
            }

            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = bitArray.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw f23.b("Unsupported epConfig: " + epConfig);
                    }
                    break;
                default:
                    break;
            }
        }

        // channelConfiguration comes from 4 bits, so it is always a valid index into the 16-entry
        // table.
        int channelCount = CHANNEL_CONFIGS[channelConfiguration];
        if (channelCount != -1) {
            RecordSnapshot holder = new RecordSnapshot();
            // The result carries the sample rate in position, the channel count in size and the
            // mime string in label.
            holder.position = sampleRate;
            holder.size = channelCount;
            holder.label = audioMimeType;
            return holder;
        }

        throw f23.a(null, null);
    }

    public static int parseSamplingFrequency(BitstreamReader bitArray) throws f23 {
        int frequencyIndex = bitArray.readBits(4);
        // Index 15 means the rate is written out as 24 explicit bits, which must all be present.
        if (frequencyIndex == 15) {
            if (bitArray.bitsLeft() < 24) {
                throw f23.a(null, "AAC header insufficient data");
            }

            return bitArray.readBits(24);
        }
        if (frequencyIndex >= 13) {
            throw f23.a(null, "AAC header wrong Sampling Frequency Index");
        }

        return SAMPLE_RATES[frequencyIndex];
    }

    public static final Object awaitFuture(ListenableFuture<Object> future, s42 continuation) {
        try {
            try {
                if (future.isDone()) {
                    // A future that is already complete is read at once with no suspension. An
                    // ExecutionException is unwrapped so callers see the original cause.
                    return Subscription.getDoneValue(future);
                }
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                Preconditions2.checkNotNull(cause);
                throw cause;
            }

            // Otherwise a suspend handle wraps the intercepted continuation. A Task listener runs
            // on the inline executor when the future finishes, and a cancel handler is tied to the
            // handle.
            SuspendHandle handle = new SuspendHandle(1, ContinuationUtils.intercept(continuation));
            handle.prepare();
            future.addListener(new Task(7, future, handle), InlineExecutor.INSTANCE);
            handle.invokeOnCancel(new FutureCancelHandler(0, future));
            return handle.getResult();
        } catch (Throwable thrown) {
            // Checked throwables from the cause are rethrown without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int charIndex = 0;

        // Each byte fills two slots, high nibble first; 0x3F gives "3f", and -1 masks to 255 and
        // gives "ff". An empty array gives an empty string.
        for(int byteIndex = 0; byteIndex < bytes.length; ++charIndex) {
            byte value = bytes[byteIndex];
            char[] digits = HEX_DIGITS;
            chars[charIndex * 2] = digits[(value & 255) >>> 4];
            chars[charIndex * 2 + 1] = digits[value & 15];
            ++byteIndex;
        }

        return new String(chars);
    }

    public static final void handleCoroutineException(ExecutionContext coroutineCtx, Throwable exception) {
        if (exception instanceof WrappedFailure) {
            // The wrapper is removed so that handlers see the underlying exception.
            exception = ((WrappedFailure)exception).cause;
        }

        try {
            PreHandlerDispatcher handler = (PreHandlerDispatcher)coroutineCtx.get(Clock2.handlerKey);
            if (handler != null) {
                handler.dispatchToPreHandler(exception);
                return;
            }
        } catch (Throwable handlerFailure) {
            // When the handler itself throws something else, that failure is reported and the
            // original exception is attached to it as suppressed.
            if (exception != handlerFailure) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerFailure);
                DialogBuilderFactory.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            MathUtils.handleUncaught(coroutineCtx, exception);
            return;
        }

        MathUtils.handleUncaught(coroutineCtx, exception);
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        } else {
            byte[] bytes = new byte[length / 2];

            int index;
            for(index = 0; index < length; index += 2) {
                int byteIndex = index / 2;
                String pair = hex.substring(index, index + 2);
                // Each pair is parsed in base 16, so "ff" becomes 255 and casts to byte -1.
                // Upper-case digits work too, and a non-hex character throws
                // NumberFormatException.
                bytes[byteIndex] = (byte)Integer.parseInt(pair, 16);
            }

            return bytes;
        }
    }

    public static PreferenceKey parsePreferenceName(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            // The limit -1 keeps trailing empty parts, so "file/" yields an empty key and returns
            // null instead of being read as a bare key.
            String[] parts = value.split("/", -1);
            int count = parts.length;
            String packageName;
            String key;
            if (count == 1) {
                // A bare key, as in "theme", refers to the package's default "_preferences" file;
                // "settings/theme" names the file directly; two or more slashes give null.
                packageName = String.valueOf(context.getPackageName());
                key = parts[0];
                value = packageName.concat("_preferences");
            } else {
                if (count != 2) {
                    return null;
                }

                value = parts[0];
                key = parts[1];
            }

            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                return new PreferenceKey(value, key);
            }
        }

        return null;
    }

    public static ResultHolder fetchWithTimeout(Context context, RequestHolder request, String name, String value, CallbackHolder callback) {
        FetchTask task = new FetchTask(context, request, name, value, callback);

        ResultHolder result;
        try {
            // Blocks the calling thread for up to 50 seconds; an interrupt is logged and treated
            // like a timeout.
            result = (ResultHolder)task.results.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            task.logEvent(2009, task.startTime, e);
            result = null;
        }

        task.logEvent(3004, task.startTime, null);
        if (result != null) {
            // resultState is written only when a result arrived; code 7 selects 3, any other code
            // selects 2.
            if (result.code == 7) {
                CallbackHolder.resultState = 3;
            } else {
                CallbackHolder.resultState = 2;
            }
        }

        if (result == null) {
            // Callers always get a holder, never null, even after a timeout or an interrupt.
            result = new ResultHolder();
        }

        return result;
    }

    public static boolean compareAndSetRef(AtomicReferenceFieldUpdater updater, RefHolder holder, Object expected, Object update) {
        // Retries while the field still holds expected, so a failed swap is repeated; it returns
        // false only once another value is stored.
        do {
            if (updater.compareAndSet(holder, expected, update)) {
                return true;
            }
        } while(updater.get(holder) == expected || updater.get(holder) == expected);

        return false;
    }

    public static long[] concatLongArrays(long[]... arrays) {
        // Lengths are summed as a long so that comparing the sum with its int cast catches totals
        // beyond int range.
        long total = 0L;

        for (long[] array : arrays) {
            total += (long)array.length;
        }

        int size = (int)total;
        dj.B(total == size, "the total number of elements (%s) in the arrays must fit in an int", total);
        long[] result = new long[size];
        int offset = 0;

        // Arrays are copied in order, so {1, 2} and {3} give {1, 2, 3}.
        for (long[] array : arrays) {
            int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            offset += length;
        }

        return result;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The unchecked cast to T lets any throwable escape without being declared. Nothing is
        // ever returned; callers write "throw rethrowUnchecked(...)" to satisfy the compiler.
        throw (T) throwable;
    }
}
