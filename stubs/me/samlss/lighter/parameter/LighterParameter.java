// Replaces the Lighter highlight library's parameters (me.samlss.lighter, not served by any registry).
package me.samlss.lighter.parameter;

import me.samlss.lighter.shape.RectShape;

/** One highlight: the view to light, the tip layout, the shape and where the tip sits. */
public class LighterParameter {
    public int highlightedViewId;
    public int tipLayoutId;
    public RectShape lighterShape;
    public int tipViewRelativeDirection;

    public static class Builder {
        private final LighterParameter p = new LighterParameter();

        public Builder setHighlightedViewId(int id) {
            p.highlightedViewId = id;
            return this;
        }

        public Builder setTipLayoutId(int id) {
            p.tipLayoutId = id;
            return this;
        }

        public Builder setLighterShape(RectShape shape) {
            p.lighterShape = shape;
            return this;
        }

        public Builder setTipViewRelativeDirection(int direction) {
            p.tipViewRelativeDirection = direction;
            return this;
        }

        public LighterParameter build() {
            return p;
        }
    }
}
