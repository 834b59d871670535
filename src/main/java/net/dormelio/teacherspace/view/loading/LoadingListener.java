/*
 * Implemented by pages; LoadingHelper calls OnRetryClick when its retry button is clicked.
 */
package net.dormelio.teacherspace.view.loading;

/**
 * 加载失败提示中“重新加载”按钮的回调
 */
public interface LoadingListener {
    void OnRetryClick();
}
