/*
 * Shows a grid of images for the user to choose from and hands the chosen paths on to
 * PrepareActivity. onCreate builds the views and then starts a background ImageScanRunnable, so
 * the list it fills already exists. Each ImageItem carries its own selected flag, and
 * refreshSelectionState rebuilds selectedPaths, the count and the label of the done button from
 * those flags. Grid position 0 opens the camera. The photo it returns is downsampled, written back
 * over the same file as JPEG, announced to the media scanner and appended as an unselected item. A
 * choice made in LookPicActivity comes back through pendingIndex and a preference flag that
 * onRestart checks.
 */
package net.dormelio.teacherspace.ui.activity.weike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.adapter.weike.ImageSelectAdapter;
import net.dormelio.teacherspace.bean.weike.ImageItem;
import net.dormelio.teacherspace.constant.AppConstants;
import net.dormelio.teacherspace.view.TitleBar;
import net.dormelio.teacherspace.view.loading.LoadingListener;
import net.dormelio.teacherspace.view.loading.LoadingHelper;

/**
 * 照片选择
 */
public class PicSelectActivity extends FragmentActivity implements
        OnClickListener, OnItemClickListener, LoadingListener, TitleBar.TitleOnClickListener {

    /**
     * This is the same list instance that is passed to the adapter, so adding items and calling
     * notifyDataSetChanged updates the grid.
     */
    List imageItems;
    ImageSelectAdapter imageAdapter;
    LoadingHelper loadingPrompt;

    /**
     * A value of -1 means no item is waiting. Otherwise onRestart marks this index as selected
     * when the preview screen has set its flag.
     */
    int pendingIndex;
    /**
     * This is always an ArrayList, either created in initViews or taken from an intent extra,
     * which the cast in onClick relies on.
     */
    List selectedPaths;
    private TitleBar titleBar;
    private TextView checkImgView;
    /**
     * This is set in onItemClick before the camera starts and read again in onActivityResult to
     * rebuild the same file path.
     */
    private String capturedName;
    private GridView gridView;
    private int selectedCount;
    Handler handler = new PicSelectHandler(this);

    /**
     * adjust bitmap size for recapture.
     */
    private Bitmap decodeScaledBitmap(String capturedPath) {
        // The first decode reads only the dimensions, so the sample size can be chosen before any
        // pixels are loaded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(capturedPath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int scale = 1;
        // Landscape images are scaled to about 480 px wide and portrait images to about 800 px
        // high. For example, 1000x600 gives 1000/480 = 2.08, which truncates to 2, and 3000x4000
        // gives 4000/800 = 5. Square images match neither branch and keep a scale of 1.
        if (w > h && w > 480) {
            scale = (int) (options.outWidth / 480f);
        } else if (w < h && h > 800) {
            scale = (int) (options.outHeight / 800f);
        }
        // This keeps the sample size at 1 or more.
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(capturedPath, options);
    }

    /**
     * restore selection status when come back.
     */
    final void restoreSelection() {
        // Each incoming path marks the first item with an equal path. Paths that match no scanned
        // item are dropped when refreshSelectionState rebuilds the list, so this only has an
        // effect once imageItems has been filled.
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("flag", false)) {
            selectedPaths = intent.getStringArrayListExtra("list");

            if (selectedPaths != null) {

                for (int j = 0; j < selectedPaths.size(); j++) {
                    for (int i = 0; i < imageItems.size(); i++) {
                        ImageItem item = (ImageItem) imageItems.get(i);
                        if (item.path.equals(selectedPaths.get(j))) {
                            item.selected = true;
                            imageItems.set(i, item);
                            break;
                        }
                    }
                }
                imageAdapter.notifyDataSetChanged();
                // selectedPaths now refers to the incoming list. refreshSelectionState clears that
                // list and refills it from the item flags.
                refreshSelectionState();
            }
        }

    }

    /**
     * init view.
     */
    private void initViews() {

        titleBar = (TitleBar) findViewById(R.id.pic_title_bar);
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);
        titleBar.setTitle("选择图片");

        checkImgView = (TextView) findViewById(R.id.weike_tv_check_img);
        checkImgView.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview_img_show);
        gridView.setOnItemClickListener(this);
        selectedCount = 0;
        // Both lists must exist before refreshSelectionState runs, because it iterates over
        // imageItems and clears selectedPaths.
        imageItems = new ArrayList();
        selectedPaths = new ArrayList();
        refreshSelectionState();
        imageAdapter = new ImageSelectAdapter(this, imageItems);
        gridView.setAdapter(imageAdapter);

        loadingPrompt = new LoadingHelper(
                findViewById(R.id.loading_prompt_relative),
                findViewById(R.id.loading_empty_prompt_linear));
        loadingPrompt.ShowLoading();
        loadingPrompt.SetListener(this);
        pendingIndex = -1;
    }

    /**
     * bind adapter.
     */
    final void bindAdapter() {
        // An empty result still refreshes the grid and attaches the listeners. The user only gets
        // an extra toast.
        if (imageItems == null || imageItems.size() < 1) {
            Toast.makeText(getApplicationContext(),
                    "没有扫描到图片", Toast.LENGTH_SHORT).show();
        }
        imageAdapter.notifyDataSetChanged();
        imageAdapter.setOnItemClickListener(new ImageItemClickListener(this));
        imageAdapter
                .setOnItemLongClickListener(new ImageItemLongClickListener(this));
    }

    /**
     * refresh selection status.
     */
    final void refreshSelectionState() {
        // For example, if items 2 and 5 are selected, the count becomes 2 and the button reads
        // "完成（2）" in the highlight colour. With no selection, it reads "完成" in grey.
        selectedCount = 0;
        selectedPaths.clear();
        for (int i = 0; i < imageItems.size(); i++) {
            if (((ImageItem) imageItems.get(i)).selected) {
                selectedCount++;
                selectedPaths.add(((ImageItem) imageItems.get(i)).path);
            }
        }
        if (selectedCount > 0) {
            this.checkImgView.setText("完成（" + selectedCount + "）");
            this.checkImgView.setTextColor(Color.parseColor("#38abad"));
        } else {
            this.checkImgView.setText("完成");
            this.checkImgView.setTextColor(Color.parseColor("#555555"));
        }
    }

    private void goBackToWeiKe() {
        // This starts a new WeiKeActivity instead of only finishing, and it drops the current
        // selection.
        Intent intent = new Intent(PicSelectActivity.this, WeiKeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void leftClick() {
        goBackToWeiKe();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void titleClick() {

    }

    public void loadImagesFromStorage() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan runs off the UI thread. When storage is not mounted, no scan starts.
        new Thread(new ImageScanRunnable(this)).start();
    }

    @Override
    public void OnRetryClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used for the camera in onItemClick.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("info", "SD card is not avaiable writeable right now.");
            } else {
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/" + AppConstants.PIC_DIR);

                if (!file.exists()) {
                    file.mkdirs();
                }
                String capturedPath = Environment.getExternalStorageDirectory()
                        + "/" + AppConstants.PIC_DIR + "/" + capturedName;
                // The file must be decoded before the stream opens, because opening a
                // FileOutputStream truncates the file on disk.
                Bitmap bitmap = decodeScaledBitmap(capturedPath);
                // A missing or unreadable photo decodes to null and is not added.
                if (bitmap == null) {
                    return;
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(capturedPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // A photo that cannot be written over is kept as the camera saved it.
                if (fos != null) {
                    // This overwrites the camera's full-size file with the downsampled bitmap at
                    // JPEG quality 60.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                }
                // 通知媒体库扫描新照片
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(capturedPath));
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The new photo is added as unselected, so the selection count does not change and
                // refreshSelectionState is not needed.
                ImageItem item = new ImageItem();
                item.path = capturedPath;
                item.selected = false;
                imageItems.add(item);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBackToWeiKe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weike_tv_check_img:
                // Done proceeds even with no selection, in which case PrepareActivity receives an
                // empty list.
                Intent mIntent = new Intent(this, PrepareActivity.class);
                mIntent.putStringArrayListExtra("list", (ArrayList) selectedPaths);
                startActivity(mIntent);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //显示层
        setContentView(R.layout.activity_pic_select);
        // initViews creates imageItems and the adapter, which the scan started next depends on.
        initViews();
        loadImagesFromStorage();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only position 0, the camera cell, is handled here.
        if (position == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.PIC_DIR);
            // 创建文件夹
            if (!file.exists()) {
                file.mkdirs();
            }
            // A millisecond timestamp gives each capture a distinct file name within the picture
            // folder.
            capturedName = System.currentTimeMillis() + ".jpg";
            // EXTRA_OUTPUT makes the camera save the full image to this file instead of returning
            // a thumbnail, which is why onActivityResult reads it from disk.
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                            + "/" + AppConstants.PIC_DIR, capturedName)));
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //判断选择照片预览页面，选择了哪张照片
        SharedPreferences sp = getSharedPreferences("xyd_weike", MODE_PRIVATE);
        boolean pic_ischeck = sp.getBoolean("pic_isckeck", false);
        // Both conditions must hold. The flag alone does not say which item was previewed, and
        // pendingIndex alone does not say the user pressed select.
        if ((pendingIndex > -1) && (pic_ischeck)) {
            ImageItem item = (ImageItem) imageItems.get(pendingIndex);
            item.selected = true;
            pendingIndex = -1;
            imageAdapter.notifyDataSetChanged();
            refreshSelectionState();
        }
    }

}
