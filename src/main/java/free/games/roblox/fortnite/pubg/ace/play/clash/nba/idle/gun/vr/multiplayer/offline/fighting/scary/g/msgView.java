/*
 * ImageView subclass that passes each of its four constructors straight to the matching ImageView
 * constructor and adds no drawing or other behaviour of its own, apart from holding a private int
 * field that starts at zero.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class msgView extends ImageView {

    private int index = 0;

    public msgView(Context context) {
        super(context);
    }

    public msgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public msgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public msgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
