/*
 * Shows a radar chart of per-question score rates from a QuestionAnalyze passed in the Intent,
 * with one web axis per question. getRadarData rebuilds the shared lists (listQs, x, the entry
 * lists and radarDataSets) and returns RadarData, and showChart then applies it and fixes the axis
 * ranges. Each time the chart runs its draw listener, the question at the top angle is read back
 * and shown in tv, tv1, tv2 and tv3. The two arrow images spin the web by one slice, which moves
 * the next or previous question to the top. The "flag" extra decides whether the class series and
 * its legend row are shown.
 */
package net.dormelio.teacherspace.ui.activity.single;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.listener.RadarChartOndrawListener;
import com.github.mikephil.charting.utils.ChosedPoint;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.dormelio.teacherspace.R;
import net.dormelio.teacherspace.bean.single.QstAnalyzes;
import net.dormelio.teacherspace.bean.single.QuestionAnalyze;
import net.dormelio.teacherspace.view.TitleBar;

public class LeidtActivity extends FragmentActivity implements TitleBar.TitleOnClickListener, View.OnClickListener {
    public RadarChart radarChart;
    private TitleBar titleBar;
    private QuestionAnalyze analyze;
    private boolean flag;
    public ArrayList<RadarDataSet> radarDataSets;
    private ImageView img1, img2;
    private TextView tv, tv1, tv2, tv3;
    public ArrayList<String> x;
    public ArrayList<Entry> classEntries;
    public ArrayList<Entry> gradeEntries;
    public ArrayList<Entry> examEntries;
    public RadarData radarData;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_leidt);
        Intent intent = getIntent();
        // The "flag" extra defaults to false when absent, which hides the class series and its
        // legend row.
        analyze = (QuestionAnalyze) intent.getSerializableExtra("analyze");
        flag = intent.getBooleanExtra("flag",false);
        initView();
    }
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.fragment_single_title_bar);
        titleBar.setTitle("知识点雷达图");
        titleBar.setLeftIcon(R.drawable.fragment_back);
        titleBar.setTitleClickListener(this);
        img1 = (ImageView) findViewById(R.id.single_know_img1);
        img2 = (ImageView) findViewById(R.id.single_know_img2);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        tv = (TextView) findViewById(R.id.single_know_tv);
        tv1 = (TextView) findViewById(R.id.know_tv_1);
        tv2 = (TextView) findViewById(R.id.know_tv_2);
        tv3 = (TextView) findViewById(R.id.know_tv_3);
        linearLayout= (LinearLayout) findViewById(R.id.know_class_linear);
        len=0;
        x=new ArrayList<String>();
        classEntries= new ArrayList<Entry>();
        gradeEntries= new ArrayList<Entry>();
        examEntries= new ArrayList<Entry>();
        listQs=new ArrayList<QstAnalyzes>();
        radarDataSets=new ArrayList<RadarDataSet>();
        radarChart = (RadarChart) findViewById(R.id.single_know_radar_chart);
        // The listener is attached and every list is created before setBarData runs, because
        // getRadarData clears these lists and the listener reads listQs and len.
        radarChart.setRadarChartOndrawListener(radarCharonDrawListener);
        setBarData();
    }
    private void setBarData() {
        // Without an "analyze" extra the chart is never given data and keeps its empty state.
        if(analyze!=null){
            radarData = getRadarData();
            showChart();
        }
    }
    private int currentindex = 0;
    private List<QstAnalyzes> listQs;
    private int len;

    /**
     * Each call picks the question whose axis sits at 270 degrees and marks that label with the
     * ChosedPoint, given a zero-dp text size and white colour. It fills the four text views from
     * the same question. The index is taken modulo len so a rotated chart still maps to a list
     * entry. Score rates are fractions, so they are multiplied by 100, e.g. 0.8567 becomes
     * "85.67%".
     */
    RadarChartOndrawListener radarCharonDrawListener = new RadarChartOndrawListener() {
        @Override
        public void onEnterOnDrawInRadarchart() {
            currentindex = radarChart.getIndexForAngle(270);
            ChosedPoint chosepoint = new ChosedPoint();
            float textsize = Utils.convertDpToPixel(0.0f);
            chosepoint.setPotition(currentindex);
            chosepoint.setTextSize(textsize);
            chosepoint.setTextClour(Color.WHITE);
            radarChart.getXAxisRendererRadarChart().setChosePoint(chosepoint);
            tv.setText(listQs.get(currentindex%len).getQstName());
            QstAnalyzes qs=listQs.get(currentindex%len);
            String str="班级得分率："+String.format("%.2f",qs.getClassProficiency()*100)+"%";
            tv1.setText(str);
            str="年级得分率："+String.format("%.2f",qs.getGradeProficiency()*100)+"%";
            tv2.setText(str);
            str="考试得分率："+String.format("%.2f",qs.getProficiency()*100)+"%";
            tv3.setText(str);
        }
    };


    /**
     * Clears every shared list first, so calling this again rebuilds the data instead of appending
     * to it.
     */
    public RadarData getRadarData() {
        listQs.clear();
        x.clear();
        classEntries.clear();
        gradeEntries.clear();
        examEntries.clear();
        radarDataSets.clear();
        listQs.addAll(analyze.getListQstAnalyzes());
        // An empty question list makes len 0 and leaves the chart without axes.
        len=listQs.size();
        for (int i = 0; i < len; i++) {
            QstAnalyzes qs=listQs.get(i);
            String name=qs.getQstName();
            // Axis labels longer than five characters are cut to five and given "...", e.g. an
            // eight-character name shows its first five plus "...", while the text views above
            // still show the full name.
            if (name.length()>5) {
                name = name.substring(0,5) + "...";
            }
            x.add(name);
            if (flag) {
                // Entry's second argument is the axis index i, which ties each value to label i in
                // x and keeps all the series aligned on the same axes.
                classEntries.add(new Entry((float) qs.getClassProficiency(), i));
            }
            gradeEntries.add(new Entry((float) qs.getGradeProficiency(), i));
            examEntries.add(new Entry((float) qs.getProficiency(), i));
        }
        // This value is never read afterwards; with an empty list it stays null.
        QstAnalyzes analyzes = len == 0 ? null : listQs.get(currentindex % len);
        // Series are added in the order class (only when flag is set), grade, exam, each with its
        // own fixed colour and a filled area.
        RadarDataSet dataSet1;
        if (flag) {
            dataSet1 = new RadarDataSet(classEntries, "");
            dataSet1.setLineWidth(1f);
            dataSet1.setColor(Color.parseColor("#4fc1e9"));
            dataSet1.setFillColor(Color.parseColor("#4fc1e9"));
            dataSet1.setDrawFilled(true);
            radarDataSets.add(dataSet1);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        RadarDataSet dataSet2 = new RadarDataSet(gradeEntries, "");
        dataSet2.setLineWidth(1f);
        dataSet2.setColor(Color.parseColor("#ed5565"));
        dataSet2.setFillColor(Color.parseColor("#ed5565"));
        dataSet2.setDrawFilled(true);
        radarDataSets.add(dataSet2);
        RadarDataSet dataSet3 = new RadarDataSet(examEntries, "");
        dataSet3.setLineWidth(1f);
        dataSet3.setColor(Color.parseColor("#74dd52"));
        dataSet3.setFillColor(Color.parseColor("#74dd52"));
        dataSet3.setDrawFilled(true);
        radarDataSets.add(dataSet3);
        radarData = new RadarData(x, radarDataSets);
        // Per-point values are hidden, so the text views are where the exact rates appear.
        radarData.setDrawValues(false);
        return radarData;
    }
    /**
     * Depends on radarData having been built by getRadarData, since it is passed to setData here.
     */
    public void showChart() {
        radarChart.setDescription("");
        radarChart.setNoDataTextDescription("You need to provide data for the chart.");
        radarChart.setBackgroundColor(Color.WHITE);
        radarChart.setWebLineWidth(1f);
        radarChart.setData(radarData);
        radarChart.setRotationEnabled(true);
        Legend legend = radarChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(8f);
        legend.setTextColor(getResources().getColor(R.color.ldt_tv));
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setXEntrySpace(40f);
        // The legend is styled but then turned off; the layout's own legend row (linearLayout) is
        // used in its place.
        legend.setEnabled(false);
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(getResources().getDimension(R.dimen.tv_3));
        xAxis.setTextColor(getResources().getColor(R.color.ldt_tv));
        YAxis yAxis = radarChart.getYAxis();
        yAxis.setTextSize(getResources().getDimension(R.dimen.tv_2));
        yAxis.setTextColor(getResources().getColor(R.color.ldt_tv));
        // The Y range is fixed to 0–1 because the entries are fractions. Asking for 11 labels
        // gives steps of 0.1, each printed with one decimal, e.g. 0.0, 0.1 … 1.0.
        yAxis.setAxisMinValue(0f);
        yAxis.setAxisMaxValue(1f);
        yAxis.setLabelCount(11,false);
        yAxis.setStartAtZero(true);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat decimalFormat=new DecimalFormat("0.0");
                return decimalFormat.format(value);
            }
        });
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.single_know_img1:
                // Spins over 150 ms by one slice angle, which is 360 divided by the axis count
                // (e.g. 8 questions gives 45°). This brings a neighbouring question to the top so
                // the draw listener shows its details; img2 turns the same amount in the other
                // direction.
                radarChart.spin(150, radarChart.getRotationAngle(),
                        radarChart.getRotationAngle() + radarChart.getSliceAngle(), Easing.EasingOption.EaseInCubic);
                break;
            case R.id.single_know_img2:
                radarChart.spin(150, radarChart.getRotationAngle(),
                        radarChart.getRotationAngle() - radarChart.getSliceAngle(), Easing.EasingOption.EaseInCubic);
                break;
            default:
                break;
        }
    }
}
