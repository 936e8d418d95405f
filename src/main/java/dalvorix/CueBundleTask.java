/*
 * Turns a list of timed text cues into one binary sample, or forwards an event to a listener,
 * depending on the kind fixed at construction. In the sample path, accept takes a TimedItemList
 * and turns every TextCue into a Bundle of its layout fields, custom spans and optional bitmap. It
 * wraps those Bundles and the list's duration in an outer Bundle and marshals it through a Parcel.
 * The bytes go to the writer's output as sample data, then as sample metadata whose time adds the
 * start time to either the stored base time or the format's subsample offset. Other kinds call an
 * EventListener with the stored payload, flags and base time.
 */
package dalvorix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

/**
 * All fields but kind are public and mutable, and payload must have the type that the branch
 * chosen by kind casts it to.
 */
public final class CueBundleTask implements ValueConsumer, Resettable {
    public final int kind; // 1 writes cue samples, any other value forwards an event to a listener
    /**
     * In the sample path these are extra sample flags, and in the event path they are passed to
     * onEvent unchanged.
     */
    public int flags;
    public Object payload;
    /**
     * Added to the start time when the format has no subsample offset, and otherwise ignored in
     * the sample path.
     */
    public long baseTime;

    /**
     * Sets kind 3, which takes the event branch, and leaves flags, payload and baseTime at their
     * defaults for the caller to assign.
     */
    public CueBundleTask() {
        this.kind = 3;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 1: {
                CueSampleWriter encoder = (CueSampleWriter) this.payload;
                long baseTime = this.baseTime;
                int n = this.flags;
                TimedItemList dir = (TimedItemList) obj;
                // The format's subsample offset is read further down, so a missing format fails
                // here, before any bytes are written.
                Objects.requireNonNull(encoder.currentFormat);
                ReadOnlyList cues = dir.items;
                long duration = dir.duration;
                ArrayList payloadList = new ArrayList(cues.size());
                ReadOnlyListIterator iterator = cues.listIterator(0);
                while (iterator.hasNext()) {
                    TextCue rec = (TextCue) iterator.next();
                    Bundle bundle = new Bundle();
                    CharSequence text = rec.text;
                    if (text != null) {
                        bundle.putCharSequence(TextCue.KEY_TEXT, text);
                        if (text instanceof Spanned) {
                            Spanned spanned = (Spanned) text;
                            ArrayList spanBundles = new ArrayList();
                            // The four span types are gathered in a fixed order: ruby, emphasis
                            // mark, horizontal-in-vertical, then speaker voice.
                            for (RubyAnnotationSpan span : spanned.getSpans(0, spanned.length(), RubyAnnotationSpan.class)) {
                                Bundle spanBundle = new Bundle();
                                spanBundle.putString(RubyAnnotationSpan.KEY_TEXT, span.text);
                                spanBundle.putInt(RubyAnnotationSpan.KEY_POSITION, span.position);
                                // Each span gets a type number from 1 to 4 and a nested Bundle of
                                // its own fields, and span types with no fields pass null.
                                spanBundles.add(CustomSpanBundler.bundleSpan(spanned, span, 1, spanBundle));
                            }
                            for (EmphasisMarkSpan span : spanned.getSpans(0, spanned.length(), EmphasisMarkSpan.class)) {
                                Bundle spanBundle = new Bundle();
                                spanBundle.putInt(EmphasisMarkSpan.KEY_MARK_SHAPE, span.markShape);
                                spanBundle.putInt(EmphasisMarkSpan.KEY_MARK_FILL, span.markFill);
                                spanBundle.putInt(EmphasisMarkSpan.KEY_POSITION, span.position);
                                spanBundles.add(CustomSpanBundler.bundleSpan(spanned, span, 2, spanBundle));
                            }
                            for (HorizontalInVerticalSpan span : spanned.getSpans(0, spanned.length(), HorizontalInVerticalSpan.class)) {
                                spanBundles.add(CustomSpanBundler.bundleSpan(spanned, span, 3, null));
                            }
                            for (SpeakerVoiceSpan span : spanned.getSpans(0, spanned.length(), SpeakerVoiceSpan.class)) {
                                Bundle spanBundle = new Bundle();
                                spanBundle.putString(SpeakerVoiceSpan.KEY_NAME, span.name);
                                spanBundles.add(CustomSpanBundler.bundleSpan(spanned, span, 4, spanBundle));
                            }
                            // The key is written only when at least one span was found, so a cue
                            // with no custom spans has no span list at all.
                            if (!spanBundles.isEmpty()) {
                                bundle.putParcelableArrayList(TextCue.KEY_CUSTOM_SPANS, spanBundles);
                            }
                        }
                    }
                    bundle.putSerializable(TextCue.KEY_TEXT_ALIGNMENT, rec.textAlignment);
                    bundle.putSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT, rec.multiRowAlignment);
                    bundle.putFloat(TextCue.KEY_LINE, rec.line);
                    bundle.putInt(TextCue.KEY_LINE_TYPE, rec.lineType);
                    bundle.putInt(TextCue.KEY_LINE_ANCHOR, rec.lineAnchor);
                    bundle.putFloat(TextCue.KEY_POSITION, rec.position);
                    bundle.putInt(TextCue.KEY_POSITION_ANCHOR, rec.positionAnchor);
                    bundle.putInt(TextCue.KEY_TEXT_SIZE_TYPE, rec.textSizeType);
                    bundle.putFloat(TextCue.KEY_TEXT_SIZE, rec.textSize);
                    bundle.putFloat(TextCue.KEY_SIZE, rec.size);
                    bundle.putFloat(TextCue.KEY_BITMAP_HEIGHT, rec.bitmapHeight);
                    // The window color fields are the same fixed values for every cue and are not
                    // taken from the cue.
                    bundle.putBoolean(TextCue.KEY_WINDOW_COLOR_SET, false);
                    bundle.putInt(TextCue.KEY_WINDOW_COLOR, -16777216);
                    bundle.putInt(TextCue.KEY_VERTICAL_TYPE, rec.verticalType);
                    bundle.putFloat(TextCue.KEY_SHEAR_DEGREES, rec.shearDegrees);
                    bundle.putInt(TextCue.KEY_Z_INDEX, rec.zIndex);
                    Bitmap bitmap = rec.bitmap;
                    if (bitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 0 has no effect, and compress's
                        // boolean result is handed to checkState.
                        Preconditions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                        bundle.putByteArray(TextCue.KEY_BITMAP, stream.toByteArray());
                    }
                    payloadList.add(bundle);
                }
                Bundle bundle = new Bundle();
                // The outer Bundle holds the cue list under "c" and the duration under "d".
                bundle.putParcelableArrayList("c", payloadList);
                bundle.putLong("d", duration);
                Parcel parcel = Parcel.obtain();
                parcel.writeBundle(bundle);
                // marshall copies the parcel's contents into a new array, so the parcel can be
                // recycled right after.
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                ByteReader reader = encoder.scratch;
                int size = bytes.length;
                // The writer's scratch reader is pointed at the marshalled bytes so that
                // sampleData can read exactly size bytes from it.
                reader.reset(size, bytes);
                TrackOutput out = encoder.output;
                out.sampleData(size, reader);
                long startTime = dir.startTime;
                // start time unset: the offset must be unset as well
                if (startTime == -9223372036854775807L) {
                    Preconditions.checkState(encoder.currentFormat.subsampleOffset == Long.MAX_VALUE);
                } else {
                    long offset = encoder.currentFormat.subsampleOffset;
                    // With baseTime 1000 and startTime 500, no offset gives 1500, while an offset
                    // of 200 gives 700 and baseTime is ignored.
                    baseTime = offset == Long.MAX_VALUE ? baseTime + startTime : startTime + offset;
                }
                // The sample carries the constructor's flags with the lowest bit also set, and the
                // sample length is the marshalled byte count.
                out.sampleMetadata(baseTime, n | 1, size, 0, null);
                return;
            }
            default:
                ((EventListener) obj).onEvent((EventContext) this.payload, this.flags, this.baseTime);
                return;
        }
    }

    /**
     * The third argument is stored in flags, not in kind, and is later ORed with 1 to form the
     * sample flags.
     */
    public CueBundleTask(CueSampleWriter referenceable, long baseTime, int kind) {
        this.kind = 1;
        this.payload = referenceable;
        this.baseTime = baseTime;
        this.flags = kind;
    }

    /**
     * Kind 2 takes the event branch of accept with receiver, flags and baseTime.
     */
    public CueBundleTask(EventContext receiver, int flags, long baseTime, long otherTime) {
        this.kind = 2;
        this.payload = receiver;
        this.flags = flags;
        this.baseTime = baseTime;
    }

    public CueBundleTask(final int n, final URL portalURL, final long read) {
        this.kind = 0;
        this.flags = n;
        this.payload = portalURL;
        this.baseTime = read;
    }
}
