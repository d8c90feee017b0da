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

    public long MID;
    public long GID;
    public long UID;
    public String Name;
    public int Role;

    public Member() {
    }

    public Member(long MID, long GID, long UID, String Name, int Role) {
        this.MID = MID;
        this.GID = GID;
        this.UID = UID;
        this.Name = Name;
        this.Role = Role;
    }

    public String getName() {
        return Name;
    }

    public int getRole() {
        return Role;
    }
}
