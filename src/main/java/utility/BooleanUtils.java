/*
 * Maps an int to a boolean: 0 gives false, and any other value, such as -1 or 5, gives true.
 */
package utility;

public class BooleanUtils {
    public static boolean toBoolean(int value) {
        return value != 0;
    }
}
