package com.github.mikephil.charting.listener;

/**
 * @ClassName: RadarChartOndrawListener
 * @Description: onDraw完成之后回调接口
 */
public interface RadarChartOndrawListener{
    /**
     * RadarChart完全加载完成对应事件接口
     */
    void onEnterOnDrawInRadarchart();
}
