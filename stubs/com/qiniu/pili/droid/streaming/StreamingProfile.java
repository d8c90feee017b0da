// Replaces part of the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), a device SDK no registry
// serves: only the members the app calls. See MediaStreamingManager for what the stand-in does.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

/** What to publish and how to encode it. */
public class StreamingProfile {
    public enum ENCODING_ORIENTATION { LAND, PORT }

    public enum EncoderRCModes { QUALITY_PRIORITY, BITRATE_PRIORITY }

    public enum H264Profile { BASELINE, MAIN, HIGH }

    URI publishUrl;
    ENCODING_ORIENTATION orientation = ENCODING_ORIENTATION.PORT;
    EncoderRCModes rcMode = EncoderRCModes.QUALITY_PRIORITY;
    AVProfile avProfile;
    StreamStatusConfig statusConfig;
    SendingBufferProfile bufferProfile;

    /** Fails for a string that is not a URI, as the SDK does; the stream checks its scheme later. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = new URI(url);
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        rcMode = mode;
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        statusConfig = config;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        bufferProfile = profile;
        return this;
    }

    public static class AudioProfile {
        final int sampleRate;
        final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class VideoProfile {
        final int fps;
        final int bitrate;
        final int maxKeyFrameInterval;
        final H264Profile h264Profile;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval, H264Profile h264Profile) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
            this.h264Profile = h264Profile;
        }
    }

    public static class AVProfile {
        final VideoProfile video;
        final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    /** How often the stream status is reported, in seconds. */
    public static class StreamStatusConfig {
        final int intervalSec;

        public StreamStatusConfig(int intervalSec) {
            this.intervalSec = intervalSec;
        }
    }

    public static class SendingBufferProfile {
        final float lowThreshold;
        final float highThreshold;
        final float durationLimit;
        final long lowThresholdTimeoutMs;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit,
                                    long lowThresholdTimeoutMs) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeoutMs = lowThresholdTimeoutMs;
        }
    }

    /** The stream's figures; the stand-in sends nothing, so it never reports one. */
    public static class StreamStatus {
    }
}
