/*
 * Runs a 60-second countdown on a button. A Timer thread lowers the shared count once a second and
 * posts a message to a Handler. The Handler disables the button and shows the seconds left, then
 * restores the normal text and re-enables the button when the count reaches zero.
 */
package net.dormelio.teacherspace.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class TimeUtils {
    private int time = 60;         //倒计时时长
    private Button btnSure;        //倒计时按钮
    private String btnText;        //按钮正常显示的文字
    private Timer timer;           //定时器


    public TimeUtils(Button btnSure, String btnText) {
        this.btnSure = btnSure;
        this.btnText = btnText;
    }

    /**
     * 运行定时器
     */
    public void RunTimer() {
        // Each call stops the previous Timer and starts a new countdown from 60.
        if (timer != null) {
            timer.cancel();
        }
        time = 60;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                time--;
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after 100 ms and then one every 1000 ms, so "59s" appears almost at
        // once and the button is restored on the 60th tick.
        timer.schedule(timerTask, 100, 1000);
    }

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates TimeUtils, so
     * the button is only touched on that thread, never on the Timer's.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (time > 0) {
                        btnSure.setEnabled(false);
                        btnSure.setText(time + "s");
                        btnSure.setTextSize(14);
                    } else {
                        timer.cancel();
                        btnSure.setText(btnText);
                        btnSure.setEnabled(true);
                        btnSure.setTextSize(14);
                    }
                    break;
            }
        }
    };
}
