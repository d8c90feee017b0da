// Replaces the Lighter highlight library's listener (me.samlss.lighter, not served by any registry).
package me.samlss.lighter.interfaces;

public interface OnLighterListener {
    void onShow(int index);

    void onDismiss();
}
