package ucux.entity.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A voice picture: one image with voices and tags put on spots of it. */
public class ImgVoiceContent extends BaseContent {

    public static final String TYPE = "ImgVoice";

    private ImageContent Image;
    private List<ImageVoice> Voices;

    public ImgVoiceContent() {
        super(TYPE);
        Voices = new ArrayList<>();
    }

    public ImgVoiceContent(ImageContent image, List<ImageVoice> voices) {
        this();
        Image = image;
        Voices = voices;
    }

    public ImageContent getImage() {
        return Image;
    }

    public void setImage(ImageContent image) {
        Image = image;
    }

    public List<ImageVoice> getVoices() {
        return Voices;
    }

    public void setVoices(List<ImageVoice> voices) {
        Voices = voices;
    }

    /** One spot on the picture: a voice (voiceType 0) or a tag (other types, no voice). */
    public static class ImageVoice implements Serializable {

        /** The spot as fractions of the image's width and height, from 0 to 1. */
        private float X;
        private float Y;
        private int VoiceType;
        private VoiceContent Voice;
        /** A tag's size as a multiple of its smallest size. */
        private float Multiple = 1f;

        public void setCoordinate(float x, float y) {
            X = x;
            Y = y;
        }

        public float getX() {
            return X;
        }

        public float getY() {
            return Y;
        }

        public int getVoiceType() {
            return VoiceType;
        }

        public void setVoiceType(int voiceType) {
            VoiceType = voiceType;
        }

        public float getMultiple() {
            return Multiple;
        }

        public void setMultiple(float multiple) {
            Multiple = multiple;
        }

        public VoiceContent getVoice() {
            return Voice;
        }

        public void setVoice(VoiceContent voice) {
            Voice = voice;
        }
    }
}
