// Replaces the Lighter highlight library's rectangle shape (me.samlss.lighter, not served by any registry).
package me.samlss.lighter.shape;

public class RectShape {
}
