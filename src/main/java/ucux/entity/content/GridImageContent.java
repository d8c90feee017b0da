/*
 * Holds a list of image parts under the type tag "GridImage"; the list stays null until set.
 */
package ucux.entity.content;

import java.util.List;

/** Images shown as a grid. */
public class GridImageContent extends BaseContent {

    public static final String TYPE = "GridImage";

    public List<ImageContent> Images;

    public GridImageContent() {
        super(TYPE);
    }
}
