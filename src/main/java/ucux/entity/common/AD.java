package ucux.entity.common;

import java.util.Date;

import ucux.impl.ADData;

/**
 * An ad as the server sends it (greenDAO entity, table "AD"). ViewUrl and ClickUrl hold JSON
 * arrays of tracking URLs; Start..End is when the ad may be shown.
 */
public class AD implements ADData {

    public long ADID;
    public long ADSpaceID;
    @ADType
    public int TypeID;
    public int SNO;
    public String Thumb;
    public String ViewUrl;
    public String ClickUrl;
    public String DeeplinkUrl;
    public String LinkUrl;
    public Date Start;
    public Date End;

    public String getClickUrl() {
        return ClickUrl;
    }

    public Date getStart() {
        return Start;
    }

    public Date getEnd() {
        return End;
    }

    @Override
    public String getDeeplinkUrl() {
        return DeeplinkUrl;
    }

    @Override
    public String getLinkUrl() {
        return LinkUrl;
    }
}
