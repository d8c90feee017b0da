/*
 * Carries a picked picture's file path and Uri string between screens as a Parcelable.
 * writeToParcel writes the two strings, and CREATOR rebuilds the item through the Parcel
 * constructor.
 */
package ucux.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked picture: its file path and the Uri it was picked as. */
public class ImageItem implements Parcelable {

    private String localPath;
    private String schemaPath;

    public ImageItem(String localPath, String schemaPath) {
        this.localPath = localPath;
        this.schemaPath = schemaPath;
    }

    /**
     * Reads in the order writeToParcel writes, local path then schema path; changing one side
     * alone would swap the two paths. A null path survives, since Parcel's string calls carry
     * null.
     */
    protected ImageItem(Parcel in) {
        localPath = in.readString();
        schemaPath = in.readString();
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSchemaPath() {
        return schemaPath;
    }

    public void setSchemaPath(String schemaPath) {
        this.schemaPath = schemaPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(schemaPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
