package net.dormelio.teacherspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows, for use inside a scrolling parent.
 */
public class FullListView extends ListView {

	/**
	 * Only the XML-inflation constructor exists, so this view is created from layouts.
	 */
	public FullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same as FullGridView: AT_MOST with a large bound measures the full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(50000,
				MeasureSpec.AT_MOST);
		// AT_MOST with a 50000 px bound lets the list measure every row. Content taller than the
		// bound is cut off, and the parent has to do the scrolling.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
