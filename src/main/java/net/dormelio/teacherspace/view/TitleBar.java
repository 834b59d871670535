/*
 * Builds a horizontal bar in code with three children: a square left icon, a title that takes the
 * remaining width, and an empty spacer as wide as the icon. The spacer keeps the title centred
 * over the whole bar. Clicks on the icon and on the title go to the one listener set through
 * setTitleClickListener. Each click reads that field when it happens, so the listener may be null
 * or may be set at any time.
 */
package net.dormelio.teacherspace.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.utils.DensityUtil;

/**
 * 标题栏：左侧图标、居中标题（右侧留出与左侧等宽的空位），
 * 点击分别回调 TitleOnClickListener 的 leftClick、titleClick；没有右侧按钮，rightClick 不会被调用。
 */
public class TitleBar extends LinearLayout {

    private ImageView leftIv;
    private TextView titleTv;
    private TitleOnClickListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_theme));
        int barHeight = DensityUtil.dip2px(context, 48);
        setMinimumHeight(barHeight);

        leftIv = new ImageView(context);
        leftIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = DensityUtil.dip2px(context, 12);
        leftIv.setPadding(padding, padding, padding, padding);
        leftIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        // The icon is barHeight wide and fills the bar's height, so it is square at the minimum
        // height. With 12 dp of padding on each side of 48 dp, the image area is 24 dp.
        addView(leftIv, new LayoutParams(barHeight, LayoutParams.MATCH_PARENT));

        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.titleClick();
                }
            }
        });
        // Zero width with weight 1 gives the title all the width left after the icon and the
        // spacer. Long titles stay on one line and end in an ellipsis.
        addView(titleTv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        // The spacer matches the icon's width. Without it the title would be centred between the
        // icon and the right edge, off the bar's centre.
        addView(new View(context), new LayoutParams(barHeight, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setLeftIcon(int resId) {
        leftIv.setImageResource(resId);
    }

    public void setTitleClickListener(TitleOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 标题栏点击回调
     */
    public interface TitleOnClickListener {
        void leftClick();

        void rightClick();

        void titleClick();
    }
}
