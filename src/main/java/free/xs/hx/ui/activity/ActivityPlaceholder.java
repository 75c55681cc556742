/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package free.xs.hx.ui.activity;

public class ActivityPlaceholder {
}
