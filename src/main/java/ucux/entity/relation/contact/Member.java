package ucux.entity.relation.contact;

import java.io.Serializable;

/**
 * A user's membership of a group (greenDAO entity, table MEMBER): the name used in that group
 * and the role held there.
 */
public class Member implements Serializable {

    private static final long serialVersionUID = 1L;

    /** {@link #getRole()}: an ordinary member. */
    public static final int ROLE_MEMBER = 0;
    /** {@link #getRole()}: a manager of the group. */
    public static final int ROLE_MANAGER = 1;

    /** The membership's id (key). */
    private long MID;
    private long GID;
    private long UID;
    private String Name;
    private int Role;

    public Member() {
    }

    public Member(long MID, long GID, long UID, String Name, int Role) {
        this.MID = MID;
        this.GID = GID;
        this.UID = UID;
        this.Name = Name;
        this.Role = Role;
    }

    public long getMID() {
        return MID;
    }

    public void setMID(long MID) {
        this.MID = MID;
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int Role) {
        this.Role = Role;
    }
}
