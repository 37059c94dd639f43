/*
 * Draws a circular indicator made of a filled inner dot and a ring, both centered, with sizes
 * proportional to the view width. The color is chosen on each draw from LauncherState.mode, the
 * highlighted flag and the icon pack theme. Setting hideFill drops the inner dot and leaves only
 * the ring.
 */
package launcher.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.ralrefen.openlauncher.theme.IconPackManager;

import state.LauncherState;

import baseutil.DimensionUtils;

public class CircleIndicatorView extends RelativeLayout {

    private Paint paint;

    public boolean hideFill = false;
    public boolean highlighted = false;

    public CircleIndicatorView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        // A layout skips its own onDraw unless told to draw.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DimensionUtils.dpToPx(getContext(), 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is red when mode is 2 or the view is highlighted. Otherwise it is the theme
        // icon color when icon_style is 0, and white for any other style.
        if (LauncherState.mode != 2 && !highlighted) {
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                paint.setColor(IconPackManager.get().themeConfig.cc.getIcon_color());
            } else {
                paint.setColor(Color.WHITE);
            }
        } else {
            paint.setColor(Color.RED);
        }
        if (!hideFill) {
            paint.setStyle(Paint.Style.FILL);
            // A width of 76 gives a dot radius of 10 and a ring radius of 19, and the ring is
            // stroked 2dp wide.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 7.6f, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 4f, paint);
    }
}
