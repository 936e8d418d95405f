package dalvorix;

import android.media.MediaCodecInfo;

/**
 * Stand-in for ExoPlayer's MediaCodecSelector (ExoPlayer is not on the class path). It lists no
 * decoders; its only caller, FuelUtils.getAvcPerformanceLevel, is called by no job.
 */
public final class MediaCodecSelectors {
    /** Stand-in for ExoPlayer's MediaCodecSelector.DEFAULT. */
    public static final MediaCodecSelectors DEFAULT = new MediaCodecSelectors();

    /** Stand-in for ExoPlayer's MediaCodecInfo: the platform capabilities of one decoder. */
    public static final class CodecInfo {
        public MediaCodecInfo.CodecCapabilities capabilities;
    }

    public static FrozenList<CodecInfo> getDecoderInfos(MediaCodecSelectors selector, Format2 format,
            boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws DecoderQueryException {
        return FrozenList.empty();
    }
}
