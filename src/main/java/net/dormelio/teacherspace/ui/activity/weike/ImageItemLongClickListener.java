package net.dormelio.teacherspace.ui.activity.weike;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import net.dormelio.teacherspace.bean.weike.ImageItem;

/**
 * 选图页长按一张图片：打开预览页，记下是哪一张，预览页选中后回来由 onRestart 标记
 */
public class ImageItemLongClickListener {

    private PicSelectActivity activity;

    public ImageItemLongClickListener(PicSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * @param index 图片在 imageItems 中的位置（网格位置减去拍照格）
     */
    public void onItemLongClick(int index) {
        ImageItem item = (ImageItem) activity.imageItems.get(index);
        // A flag left from an earlier preview would otherwise mark this picture on return.
        SharedPreferences sp = activity.getSharedPreferences("xyd_weike", Context.MODE_PRIVATE);
        // commit writes the reset synchronously, before the preview screen starts and can set the
        // flag.
        sp.edit().putBoolean("pic_isckeck", false).commit();
        // onRestart reads this to know which picture to mark when the preview returns.
        activity.pendingIndex = index;
        Intent intent = new Intent(activity, LookPicActivity.class);
        intent.putExtra("url", item.path);
        activity.startActivity(intent);
    }
}
