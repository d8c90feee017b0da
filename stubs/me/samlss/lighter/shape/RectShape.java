// Replaces the Lighter highlight library's rectangle shape (no registry serves it).
package me.samlss.lighter.shape;

public class RectShape {
}
