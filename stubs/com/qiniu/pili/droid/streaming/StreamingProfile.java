// Stand-in for part of the Qiniu streaming SDK, a device no registry serves.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

/** Keeps the publish URL; the encoding choices are not kept, as the stand-in encodes nothing. */
public class StreamingProfile {
    public enum ENCODING_ORIENTATION { LAND, PORT }
    public enum EncoderRCModes { QUALITY_PRIORITY }
    public enum H264Profile { MAIN, HIGH }

    URI publishUrl;

    /** Fails for a string that is not a URI, as the SDK does; the stream checks its scheme later. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = new URI(url);
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) { return this; }
    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) { return this; }
    public StreamingProfile setAVProfile(AVProfile profile) { return this; }
    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) { return this; }
    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) { return this; }

    public static class AudioProfile { public AudioProfile(int sampleRate, int bitrate) { } }
    public static class VideoProfile {
        public VideoProfile(int fps, int bitrate, int maxKeyFrame, H264Profile h264) { }
    }
    public static class AVProfile { public AVProfile(VideoProfile video, AudioProfile audio) { } }
    public static class StreamStatusConfig { public StreamStatusConfig(int intervalSec) { } }
    public static class SendingBufferProfile {
        public SendingBufferProfile(float low, float high, float durationLimit, long lowTimeoutMs) { }
    }

    /** The stream's figures; the stand-in sends nothing, so it never reports one. */
    public static class StreamStatus { }
}
