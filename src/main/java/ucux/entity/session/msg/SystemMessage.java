package ucux.entity.session.msg;

/**
 * A system message, listed under the built-in system session (greenDAO entity).
 */
public class SystemMessage {

    public Long ID;
}
