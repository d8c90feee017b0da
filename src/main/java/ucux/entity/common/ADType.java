package ucux.entity.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds an ad's type (the server's TypeID of an {@link AD}).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ADType {
}
