/*
 * Draws a score string as a row of digit and dot images from resources, with an underline image
 * below.
 */
package net.dormelio.teacherspace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import net.dormelio.teacherspace.R;

/**
 * setScore only stores the value and does not invalidate, so a new score appears on the next
 * redraw. A score must be set before the first draw, because drawScore calls toCharArray on it.
 */
public class MyScoreView extends View{
	private String score;
	private Context context;
	
	/**
	 * 有参构造器
	 * 
	 */
	public MyScoreView(Context context) {
		super(context);
		this.context = context;
	}

	public MyScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScore(context, canvas);
	}

	/**
	 * Images are placed left to right from (0,0). Each one is drawn at x = left, and left then
	 * grows by that bitmap's width. Example: "8.5" draws no_8 at 0, no_dian at the width of no_8,
	 * and no_5 after both. Any character other than '.' or a digit is skipped without moving left.
	 */
	private void drawScore(Context context, Canvas canvas) {

		float left = 0, top = 0;	
		char[] s = this.score.toCharArray();
		for(int i = 0; i < s.length; i++){
			switch(s[i]){
				case '.':Bitmap bitmap_dot = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_dian);
				canvas.drawBitmap(bitmap_dot, left, top, null);
				left+=bitmap_dot.getWidth();
				// Every bitmap is decoded on each draw, so nothing is cached between frames. It is
				// freed at once only on a software canvas; a hardware canvas records the draw and
				// still reads the bitmap later.
				if (!canvas.isHardwareAccelerated()) bitmap_dot.recycle();
					break;
				case '0':Bitmap bitmap_0 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_0);
					canvas.drawBitmap(bitmap_0, left, top, null);
					left+=bitmap_0.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_0.recycle();
					break;
				case '1':Bitmap bitmap_1 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_1);
					canvas.drawBitmap(bitmap_1, left, top, null);
					left+=bitmap_1.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_1.recycle();
					break;
				case '2':Bitmap bitmap_2 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_2);
					canvas.drawBitmap(bitmap_2, left, top, null);
					left+=bitmap_2.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_2.recycle();
					break;
				case '3':Bitmap bitmap_3 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_3);
					canvas.drawBitmap(bitmap_3, left, top, null);
					left+=bitmap_3.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_3.recycle();
					break;
				case '4':Bitmap bitmap_4 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_4);
					canvas.drawBitmap(bitmap_4, left, top, null);
					left+=bitmap_4.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_4.recycle();
					break;
				case '5':Bitmap bitmap_5 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_5);
					canvas.drawBitmap(bitmap_5, left, top, null);
					left+=bitmap_5.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_5.recycle();
					break;
				case '6':Bitmap bitmap_6 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_6);
					canvas.drawBitmap(bitmap_6, left, top, null);
					left+=bitmap_6.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_6.recycle();
					break;
				case '7':Bitmap bitmap_7 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_7);
					canvas.drawBitmap(bitmap_7, left, top, null);
					left+=bitmap_7.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_7.recycle();
					break;
				case '8':Bitmap bitmap_8 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_8);
					canvas.drawBitmap(bitmap_8, left, top, null);
					left+=bitmap_8.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_8.recycle();
					break;
				case '9':Bitmap bitmap_9 = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.no_9);
					canvas.drawBitmap(bitmap_9, left, top, null);
					left+=bitmap_9.getWidth();
					if (!canvas.isHardwareAccelerated()) bitmap_9.recycle();
					break;
			}
		}
		
		
		// The underline always starts at x 0 and sits the R.dimen.view_26 dimension below the top
		// of the row, whatever the score's length.
		Bitmap underline = BitmapFactory.decodeResource(context.getResources(),
				R.mipmap.no_00);
		canvas.drawBitmap(underline, 0f,
				top + context.getResources().getDimension(R.dimen.view_26),
				null);
		if (!canvas.isHardwareAccelerated()) underline.recycle();

	}

	/**
	 * 获得成绩信息
	 */
	public String getScore() {
		return score;
	}

	/**
	 * 修改成绩信息
	 */
	public void setScore(String score) {
		this.score = score;
	}

}
