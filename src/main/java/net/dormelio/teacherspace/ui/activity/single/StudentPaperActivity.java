/*
 * Shows one page image of a student's exam paper. onCreate reads a StudentExamPapers object and a
 * page index from the intent, builds the image URL from that page's prefix and page parts, and
 * sets a title with the one-based page number. loadImage downloads and decodes the image on a new
 * thread and posts the bitmap to the main thread through handler. There showImage either displays
 * it or shows an error whose retry calls loadImage again.
 */
package net.dormelio.teacherspace.ui.activity.single;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.spaper.ExamPaperUrls;
import net.dormelio.teacherspace.bean.spaper.StudentExamPapers;
import net.dormelio.teacherspace.view.TitleBar;
import net.dormelio.teacherspace.view.loading.LoadingHelper;
import net.dormelio.teacherspace.view.loading.LoadingListener;

/*
 * 学生试卷的一页图片
 */
public class StudentPaperActivity extends FragmentActivity implements TitleBar.TitleOnClickListener, LoadingListener {
    private TitleBar titleBar;
    private ImageView imageView;
    private LoadingHelper loadingHelper;
    /**
     * Bound to the main looper, so runnables posted from the download thread can touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_student_paper);

        // Zero-based and defaults to the first page; index 2 appears as page 3 in the title.
        int index = getIntent().getIntExtra("index", 0);
        // The extra named "url" carries the whole paper object, not a URL string.
        StudentExamPapers papers = (StudentExamPapers) getIntent().getSerializableExtra("url");
        ExamPaperUrls page = papers.getExamPaperUrlsList().get(index);
        // prefixUrl 可以没有（空串），此时 pageUrl 就是完整地址
        imageUrl = page.getPrefixUrl() + page.getPageUrl();

        titleBar = (TitleBar) findViewById(R.id.student_paper_title_bar);
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);
        titleBar.setTitle(papers.getPaperName() + " 第( " + (index + 1) + " )页");
        imageView = (ImageView) findViewById(R.id.student_paper_iv);

        loadingHelper = new LoadingHelper(findViewById(R.id.loading_prompt_relative),
                findViewById(R.id.loading_empty_prompt_linear));
        loadingHelper.SetListener(this);
        loadImage();
    }

    /**
     * 在子线程中下载图片，完成后在主线程显示
     */
    private void loadImage() {
        // Shown on every call, including retries, before the download thread starts.
        loadingHelper.ShowLoading();
        Log.i("试卷图片", imageUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    // Only HTTP 200 is decoded; any other status leaves bitmap null, which ends in
                    // the error view.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null when the data is not a decodable image, which
                        // also leads to the error view.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                } catch (Exception e) {
                    // Any exception, such as a malformed URL or a network error, also leaves
                    // bitmap null.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copied into a final local so that the posted runnable can capture it.
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showImage(result);
                    }
                });
            }
        }).start();
    }

    private void showImage(Bitmap bitmap) {
        if (bitmap == null) {
            loadingHelper.ShowError("试卷加载失败！");
        } else {
            loadingHelper.HideLoading(View.INVISIBLE);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void titleClick() {
    }

    @Override
    public void OnRetryClick() {
        loadImage();
    }
}
