/*
 * Toggles the selected flag of one picture in the select activity's list, then refreshes the grid
 * adapter and asks the activity to update its selection state.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import net.dormelio.teacherspace.bean.weike.ImageItem;

/**
 * 选图页点击一张图片：选中或取消选中，并刷新“完成（n）”
 */
public class ImageItemClickListener {

    private PicSelectActivity activity;

    public ImageItemClickListener(PicSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * @param index 图片在 imageItems 中的位置（网格位置减去拍照格）
     */
    public void onItemClick(int index) {
        ImageItem item = (ImageItem) activity.imageItems.get(index);
        item.selected = !item.selected;
        activity.imageAdapter.notifyDataSetChanged();
        activity.refreshSelectionState();
    }
}
