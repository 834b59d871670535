/*
 * Shows a camera tile and then one checkable thumbnail per ImageItem, mapping grid position p to
 * imageItems index p - 1. Each image tile sets its own click and long-click listeners. These
 * forward the item index to the listeners given to setOnItemClickListener and
 * setOnItemLongClickListener. The camera tile has neither listener, so its tap reaches the grid.
 * decodeThumbnail is static with package access and is shared with ImageGridAdapter.
 */
package net.dormelio.teacherspace.adapter.weike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.weike.ImageItem;
import net.dormelio.teacherspace.ui.activity.weike.ImageItemClickListener;
import net.dormelio.teacherspace.ui.activity.weike.ImageItemLongClickListener;

/**
 * 选图网格：位置 0 是拍照格，其后每格一张图片（imageItems 的 position - 1）
 */
public class ImageSelectAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private Context mContext;
    /**
     * Raw list; getView casts each entry to ImageItem.
     */
    private List imageItems;
    /**
     * Both listeners are called without a null check, so they must be set before the first tap or
     * long press.
     */
    private ImageItemClickListener itemClickListener;
    private ImageItemLongClickListener itemLongClickListener;

    public ImageSelectAdapter(Context context, List imageItems) {
        this.mContext = context;
        this.imageItems = imageItems;
    }

    @Override
    public int getCount() {
        return imageItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : imageItems.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate types keep the camera layout and the image layout from being recycled into each
        // other.
        return position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The camera tile has no listeners of its own, so its click reaches the grid's
        // OnItemClickListener (PicSelectActivity.onItemClick).
        if (position == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_camera, parent, false);
            }
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_select, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image_select_iv);
            holder.check = (CheckBox) convertView.findViewById(R.id.item_image_select_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = (ImageItem) imageItems.get(position - 1);
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.weike_grid_item_size);
        holder.image.setImageBitmap(decodeThumbnail(item.path, size));
        // The check box only mirrors item.selected, so a tap shows a new state only after the item
        // is changed and the grid redraws.
        holder.check.setChecked(item.selected);

        // A clickable tile consumes its taps, so the grid's OnItemClickListener sees only the
        // camera tile.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position - 1);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemLongClickListener.onItemLongClick(position - 1);
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(ImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ImageItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * 按格子大小缩小读取图片；文件读不出时返回 null
     */
    static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would still leave both sides at least size.
        // For example, 4000×3000 with size 300 goes 1→2→4→8 and stops because 4000/16 = 250 < 300,
        // so it decodes about 500×375. An unreadable file reports no positive bounds, so the loop
        // does not run.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        // The second pass reuses the same options with bounds-only turned off, so it loads pixels
        // at the chosen sample.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class ViewHolder {
        private ImageView image;
        private CheckBox check;
    }
}
