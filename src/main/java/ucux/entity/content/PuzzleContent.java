/*
 * Holds the puzzle's image parts under the type tag "Puzzle", which BaseContent.fromJson reads
 * back. The list is null until set.
 */
package ucux.entity.content;

import java.util.List;

/** Images put together as one puzzle picture. */
public class PuzzleContent extends BaseContent {

    public static final String TYPE = "Puzzle";

    private List<ImageContent> Images;

    public PuzzleContent() {
        super(TYPE);
    }

    public List<ImageContent> getImages() {
        return Images;
    }

    public void setImages(List<ImageContent> images) {
        Images = images;
    }
}
