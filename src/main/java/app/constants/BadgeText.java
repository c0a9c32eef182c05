/*
 * One shared string constant, copied at compile time into each class that reads it.
 */
package app.constants;

public class BadgeText {

    public static final String badgeOverflowText = "99+";
}
