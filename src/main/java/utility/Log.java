/*
 * Declares an empty class in the utility package, with no fields or methods.
 */
package utility;

public class Log {
}
