/*
 * Host callbacks: run an action after an ad step, and open a game from a path.
 */
package xmax.wikilib.callback;

import xmamx.library.callback.ActionCallback;

public interface GameActionListener {
    void runAfterAd(ActionCallback callback);
    void openGame(String gamePath);
}
