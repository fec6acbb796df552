// Stand-in for the xmamx library's action callback: one action to run later.
package xmamx.library.callback;

public interface ActionCallback {
    void onAction();
}
