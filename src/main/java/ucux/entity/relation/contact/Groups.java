package ucux.entity.relation.contact;

import java.io.Serializable;

import ucux.app.R;

/**
 * A group (greenDAO entity, table GROUPS): a school or a company, a social group, or a sub-group
 * (a class or a department) under its parent {@link #getPGID()}.
 */
public class Groups implements Serializable {

    private static final long serialVersionUID = 1L;

    /** {@link #getGType()}: a school. */
    public static final int GTYPE_SCHOOL = 1;
    /** {@link #getGType()}: a company. */
    public static final int GTYPE_COMPANY = 2;
    /** {@link #getGType()}: a social group. */
    public static final int GTYPE_SOCIAL = 3;
    /** {@link #getGType()}: a sub-group (a class or a department) of the group PGID. */
    public static final int GTYPE_SUB = 4;

    private long GID;
    /** The parent group's id; 0 for a top-level group. */
    private long PGID;
    private String Name;
    private String Head;
    private String Desc;
    /** The kind of group: one of the GTYPE_ values. */
    private int GType;

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public long getPGID() {
        return PGID;
    }

    public void setPGID(long PGID) {
        this.PGID = PGID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getHead() {
        return Head;
    }

    public void setHead(String Head) {
        this.Head = Head;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public int getGType() {
        return GType;
    }

    public void setGType(int GType) {
        this.GType = GType;
    }

    /** The head image shown while {@link #getHead()} loads or when it is missing. */
    public int getDefResId() {
        return GType == GTYPE_SOCIAL ? R.drawable.ph_group_social : R.drawable.ph_group_org;
    }
}
