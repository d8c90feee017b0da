// Replaces the Lighter highlight library's listener (no registry serves it).
package me.samlss.lighter.interfaces;

public interface OnLighterListener {
    void onShow(int index);
    void onDismiss();
}
