/*
 * Switches two views supplied by the caller between three states: loading shown, error shown with
 * its message, or both hidden. The error view must contain the prompt text and retry button ids
 * that the constructor looks up. The retry click calls whichever LoadingListener is set at the
 * moment of the click, so SetListener may be called after construction.
 */
package net.dormelio.teacherspace.view.loading;

import android.view.View;
import android.widget.TextView;

import net.dormelio.teacherspace.R;

/**
 * 控制公共加载布局（layout_loading）：加载中、出错提示加重试、隐藏。
 */
public class LoadingHelper {

    private View loadingLayout;//加载中
    private View emptyLayout;//出错提示
    private TextView promptTv;
    private LoadingListener listener;

    public LoadingHelper(View loadingLayout, View emptyLayout) {
        this.loadingLayout = loadingLayout;
        this.emptyLayout = emptyLayout;
        promptTv = (TextView) emptyLayout.findViewById(R.id.loading_empty_prompt_tv);
        emptyLayout.findViewById(R.id.loading_retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRetryClick();
                }
            }
        });
    }

    public void ShowLoading() {
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示出错信息和重试按钮
     */
    public void ShowError(String message) {
        loadingLayout.setVisibility(View.GONE);
        promptTv.setText(message);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中和出错提示，visibility 为 View.INVISIBLE 或 View.GONE
     */
    public void HideLoading(int visibility) {
        // The value is applied to both views as given, so passing View.VISIBLE would show the
        // loading and error views together.
        loadingLayout.setVisibility(visibility);
        emptyLayout.setVisibility(visibility);
    }

    public void SetListener(LoadingListener listener) {
        this.listener = listener;
    }
}
