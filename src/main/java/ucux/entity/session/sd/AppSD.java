package ucux.entity.session.sd;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of the app's session list (greenDAO entity, table APP_SD): a group's organisation
 * app, a public account, a custom or cloud app, a private chat or a built-in session.
 */
public class AppSD implements Serializable {

    private static final long serialVersionUID = 1L;

    private long SDID;
    private String Name;
    /** {@link ucux.enums.SDType} value. */
    private int SDType;
    /** The business id: the group's id for a group session, the other user's for a private one. */
    private long BID;
    /** The latest message's text. */
    private String Desc;
    /** The latest message's time. */
    private Date Date;
    /** The custom app's update time on the server. */
    private Date CusDate;
    /** Whether new messages alert. */
    private boolean SDWarn;
    private int UnReadCnt;
    private int SNO;
    /** {@link ucux.enums.MPFollowStatus} value, for public accounts. */
    private int FollowST;

    public long getSDID() {
        return SDID;
    }

    public void setSDID(long SDID) {
        this.SDID = SDID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getSDType() {
        return SDType;
    }

    public void setSDType(int SDType) {
        this.SDType = SDType;
    }

    public long getBID() {
        return BID;
    }

    public void setBID(long BID) {
        this.BID = BID;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public Date getDate() {
        return Date;
    }

    public void setDate(Date Date) {
        this.Date = Date;
    }

    public Date getCusDate() {
        return CusDate;
    }

    public void setCusDate(Date CusDate) {
        this.CusDate = CusDate;
    }

    public boolean getSDWarn() {
        return SDWarn;
    }

    public void setSDWarn(boolean SDWarn) {
        this.SDWarn = SDWarn;
    }

    public int getUnReadCnt() {
        return UnReadCnt;
    }

    public void setUnReadCnt(int UnReadCnt) {
        this.UnReadCnt = UnReadCnt;
    }

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }

    public int getFollowST() {
        return FollowST;
    }

    public void setFollowST(int FollowST) {
        this.FollowST = FollowST;
    }

    /** The text the session list shows: the latest message's. */
    public String getSessionDesc() {
        return Desc;
    }

    /** The unread count the session list shows. */
    public int getSessionUnreadCnt() {
        return UnReadCnt;
    }
}
