/*
 * Draws a loading spinner, an open 270-degree arc with round ends, sized from the view's shorter
 * side. setViewColor sets its color from a color resource. startAnim turns the arc about its
 * center without end.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.content.ContextCompat;

// 加载动画：一段旋转的圆弧
public class Zloading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Zloading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    // 颜色资源id
    public void setViewColor(int colorRes) {
        // Takes a color resource id, not a color value. invalidate makes the arc redraw at once in
        // the new color.
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    // 转一圈的毫秒数，一直重复
    public void startAnim(int duration) {
        // The pivot is half the view's own width and height, so the arc spins in place. The linear
        // interpolator keeps the speed even, so each turn runs into the next without a pause.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, so a 100 by 200 view gets a stroke of 10. The
        // arc's box is inset by that much so the thick line stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, 0, 270, false, paint);
    }
}
