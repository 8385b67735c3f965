/*
 * WebView subclass that adds no behaviour of its own: each of its five constructors passes its
 * arguments to the matching WebView constructor and then logs a fixed digit, 1 to 5, at error
 * level under the tag "tag". The log line shows which constructor built the view; for example,
 * inflating it from a layout passes a context and attributes, which takes the two-argument path
 * and logs 2.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class GameWebView extends WebView {
    public GameWebView(Context context) {
        super(context);
        Log.e("tag", "1");
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("tag", "2");
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e("tag", "3");

    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Log.e("tag", "4");

    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        Log.e("tag", "5");

    }
}
