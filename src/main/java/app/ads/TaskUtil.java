/*
 * One shared instance whose checkNotNull throws NullPointerException for null and otherwise just
 * returns.
 */
package app.ads;

public final class TaskUtil {
    public static final TaskUtil instance = new TaskUtil();

    public void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
