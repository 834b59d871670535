package net.dormelio.teacherspace.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.dormelio.teacherspace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sliders and the score view draw with their images; a tap snaps a slider to a stop. */
@RunWith(RobolectricTestRunner.class)
public class SliderViewsTest {

    /**
     * Every draw() starts by clearing texts and bitmaps, so after a draw they hold that draw's
     * calls only.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AttributeSet attrs = Robolectric.buildAttributeSet().build();
    private final List<String> texts = new ArrayList<String>();
    /**
     * Each element is {left, top, width} of one drawBitmap call, in drawing order.
     */
    private final List<float[]> bitmaps = new ArrayList<float[]>();

    @Test
    public void viewsDrawTheirImagesAndTexts() {
        draw(new LineView(context, attrs));
        assertEquals(Arrays.asList("10", "10", "50"), texts);
        draw(new LineViewStudent(context, attrs));
        assertEquals(Arrays.asList("10分", "5分", "20分"), texts);
        draw(new GeneralLineViewClass(context, attrs));
        assertEquals(Arrays.asList("50分", "20分", "100分"), texts);
        // draw() cleared the lists before GeneralLineViewClass was drawn, so this counts only that
        // view's two images.
        assertEquals(2, bitmaps.size());

        MyScoreView score = new MyScoreView(context, attrs);
        score.setScore("91.5");
        draw(score);
        // Digit images side by side (9, 1, '.', 5), then the underline image below them at x 0.
        float digit = bitmaps.get(0)[2];
        // For "91.5": 9 at 0, 1 at one digit width, '.' at two, and 5 after the dot's own width.
        // The underline image then comes back to x 0.
        float[] lefts = {0, digit, 2 * digit, 2 * digit + bitmaps.get(2)[2], 0};
        assertEquals(5, bitmaps.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(lefts[i], bitmaps.get(i)[0], 0);
        }
        // The underline image sits at the view_26 dimension from the top, below the digits.
        assertEquals(context.getResources().getDimension(R.dimen.view_26), bitmaps.get(4)[1], 0);
    }

    @Test
    public void tapSnapsToTheNearestStop() {
        snaps(new LineView(context, attrs), "10", "20", "30", "40", "50");
        snaps(new LineViewStudent(context, attrs), "5分", "10分", "20分");
        snaps(new GeneralLineViewClass(context, attrs), "20分", "50分", "100分");
    }

    /**
     * Stops lie evenly from 0 to the far one; a tap either side of the midpoint of two stops' popup
     * centres snaps to its side.
     */
    private void snaps(View view, String... stops) {
        int last = stops.length - 1;
        draw(view);
        // A tap at x 10000 lies far past the 800 px width, so it lands on the last stop. Its
        // popup's left edge marks the far end.
        float far = tap(view, 10000);
        assertEquals(stops[last], texts.get(0));
        // This is the spacing of the stops. For example, a far edge of 600 with 5 stops gives 150
        // px.
        float w = far / last;
        for (int k = 0; k < last; k++) {
            // The view compares the touch x with popup centres, which lie half a popup width right
            // of the left edges. Taps 1 px either side of this midpoint must go to different
            // stops.
            float mid = k * w + w / 2 + bitmaps.get(0)[2] / 2;
            // A 1 px tolerance allows for rounding of the stop positions.
            assertEquals(k * w, tap(view, mid - 1), 1);
            assertEquals(stops[k], texts.get(0));
            assertEquals((k + 1) * w, tap(view, mid + 1), 1);
            assertEquals(stops[k + 1], texts.get(0));
        }
    }

    /** Taps at x, draws, and gives the popup's left edge. */
    private float tap(View view, float x) {
        // Only ACTION_DOWN is sent (y 5, within the height). The tests expect that event alone to
        // move the slider.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        draw(view);
        // The popup is taken to be the first image drawn.
        return bitmaps.get(0)[0];
    }

    /** Draws the view on a bitmap, recording the texts and the images (left, top, width) it draws. */
    private void draw(View view) {
        texts.clear();
        bitmaps.clear();
        // EXACTLY specs fix the view at 800x200 whatever its own measuring asks for, so the
        // positions above are the same on every run.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // A zero width would mean the image did not load, and its position would then
                // prove nothing.
                assertTrue(bitmap.getWidth() > 0);
                bitmaps.add(new float[] {left, top, bitmap.getWidth()});
                super.drawBitmap(bitmap, left, top, paint);
            }
        };
        view.draw(canvas);
    }
}
