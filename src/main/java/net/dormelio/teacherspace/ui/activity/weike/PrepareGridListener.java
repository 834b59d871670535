/*
 * Removes one picture path from the prepare activity's selected list and refreshes its grid.
 */
package net.dormelio.teacherspace.ui.activity.weike;

/**
 * 准备页网格里点删除：把这张图片从已选列表中去掉
 */
public class PrepareGridListener {

    private PrepareActivity activity;

    public PrepareGridListener(PrepareActivity activity) {
        this.activity = activity;
    }

    /**
     * @param index 图片在 selectedPaths 中的位置（网格位置减去添加格）
     */
    public void removePicture(int index) {
        // With an int argument, List.remove drops the entry at that position rather than matching
        // a value.
        activity.selectedPaths.remove(index);
        activity.gridAdapter.notifyDataSetChanged();
    }
}
