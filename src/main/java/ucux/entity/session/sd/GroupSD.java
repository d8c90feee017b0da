package ucux.entity.session.sd;

import ucux.entity.relation.contact.Groups;

/** A group's session as the server answers it: the session entry with its group. */
public class GroupSD {

    private AppSD SD;
    private Groups Group;

    public AppSD getSD() {
        return SD;
    }

    public void setSD(AppSD SD) {
        this.SD = SD;
    }

    public Groups getGroup() {
        return Group;
    }

    public void setGroup(Groups Group) {
        this.Group = Group;
    }
}
