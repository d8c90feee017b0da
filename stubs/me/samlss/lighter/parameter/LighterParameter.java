// Replaces the Lighter highlight library's parameters (no registry serves it).
package me.samlss.lighter.parameter;

import me.samlss.lighter.shape.RectShape;

/** One highlight: the view to light and the tip layout; the shape and tip direction are not kept. */
public class LighterParameter {
    public int highlightedViewId;
    public int tipLayoutId;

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

        public Builder setLighterShape(RectShape shape) { return this; }
        public Builder setTipViewRelativeDirection(int direction) { return this; }
        public LighterParameter build() {
            return p;
        }
    }
}
