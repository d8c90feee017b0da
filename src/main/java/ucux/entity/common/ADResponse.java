package ucux.entity.common;

import java.util.Date;

/**
 * One view (OpType 1) or click (OpType 2) of an ad, kept until it is uploaded (greenDAO entity,
 * table "ADRESPONSE").
 */
public class ADResponse {

    public Long Id;
    public long ADID;
    public long ADSpaceID;
    public long UID;
    public String DevID;
    public int OpType;
    public int Cnt;
    public Date CreateDate;
    public boolean IsUpload;

    public int getOpType() {
        return OpType;
    }

    public void setIsUpload(boolean isUpload) {
        this.IsUpload = isUpload;
    }
}
