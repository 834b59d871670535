/*
 * On a background thread, reads the file path of every image in external media storage, newest
 * first. Each path is wrapped in an unselected ImageItem, and the whole list is posted to the
 * picture-select activity's handler as one SCAN_DONE message.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.bean.weike.ImageItem;

/**
 * 在子线程里从媒体库读出所有图片的路径，交给选图页的 Handler
 */
public class ImageScanRunnable implements Runnable {

    private PicSelectActivity activity;

    public ImageScanRunnable(PicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List items = new ArrayList();
        // 最新的图片排在前面
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor (no media provider) gives an empty list, which the handler reports.
        if (cursor != null) {
            try {
                // Looked up once, before the loop; DATA is the only column the query asks for.
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows with a null path are skipped, so the list can be shorter than the
                    // cursor's row count.
                    if (path != null) {
                        ImageItem item = new ImageItem();
                        item.path = path;
                        item.selected = false;
                        items.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Sent even when the list is empty, so the handler always gets exactly one scan result.
        activity.handler.sendMessage(
                activity.handler.obtainMessage(PicSelectHandler.SCAN_DONE, items));
    }
}
