/*
 * Shows an add tile followed by one thumbnail per path, so every grid position p past 0 maps to
 * paths index p - 1. Thumbnails are decoded at the grid cell size through
 * ImageSelectAdapter.decodeThumbnail. Each tile's delete button reports its path index to the
 * PrepareGridListener given to setGridListener. The list is held by reference, so indexes captured
 * by delete buttons match the data again only after the grid redraws.
 */
package net.dormelio.teacherspace.adapter.weike;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.ui.activity.weike.PrepareGridListener;

/**
 * 准备页已选图片网格：位置 0 是添加格，其后每格一张图片（paths 的 position - 1），带删除按钮
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int TYPE_ADD = 0;
    private static final int TYPE_IMAGE = 1;

    private Context mContext;
    /**
     * Raw list; getView casts each entry to String.
     */
    private List paths;
    /**
     * Must be set before the first delete tap, because the delete listener calls it without a null
     * check.
     */
    private PrepareGridListener gridListener;

    public ImageGridAdapter(Context context, List paths) {
        this.mContext = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // One more than the number of paths, so an empty list still shows the add tile.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : paths.get(position - 1);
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
        // Separate types keep the add layout and the image layout from being recycled into each
        // other.
        return position == 0 ? TYPE_ADD : TYPE_IMAGE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The add tile has no listeners, so its click reaches PrepareActivity.onItemClick.
        if (position == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid_add, parent, false);
            }
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image_grid_iv);
            holder.delete = (TextView) convertView.findViewById(R.id.item_image_grid_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cell size in pixels bounds the decode, so a large photo is sampled down before its
        // pixels are loaded.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.weike_grid_item_size);
        holder.image.setImageBitmap(ImageSelectAdapter.decodeThumbnail((String) paths.get(position - 1), size));
        // Reset on every bind so that a recycled tile deletes the path it now shows; position is
        // final so the listener can capture it.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridListener.removePicture(position - 1);
            }
        });
        return convertView;
    }

    public void setGridListener(PrepareGridListener listener) {
        this.gridListener = listener;
    }

    private class ViewHolder {
        private ImageView image;
        private TextView delete;
    }
}
