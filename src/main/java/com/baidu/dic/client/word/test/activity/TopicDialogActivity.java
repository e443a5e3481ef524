/*
 * A dialog-styled screen that shows one group's summary from string extras: stars, last test date,
 * left and right word counts, and frequency. Its start button opens TestFragmentActivity with the
 * same group and bank numbers, then closes this screen. The window is widened to 95% of the
 * display width, and the frequency caption depends on the bank number.
 */
package com.baidu.dic.client.word.test.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.dic.client.R;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;

public class TopicDialogActivity extends Activity {
    private TextView lastTime;
    private RatingBar starRating;
    private TextView num_left;
    private TextView frequency_sum;
    private TextView title;
    private TextView num_right;
    private TextView tv_pinglu;
    private LinearLayout tv_start_test;

    /**
     * Forwarded unchanged as "group_num" to TestFragmentActivity and shown in the title.
     */
    String group_num;

    /**
     * Forwarded as "repositry_num" and parsed as an int to choose the caption.
     */
    String repositry;

    /**
     * Parsed with Float.parseFloat for the rating bar, so it must be a numeric string; a missing
     * extra makes the parse throw.
     */
    private String star;

    private String last_test_date;

    private String left;

    private String right;

    private String frequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group_num = getIntent().getStringExtra("group_num");
        repositry = getIntent().getStringExtra("repositry_num");
        star = getIntent().getStringExtra("star");
        last_test_date = getIntent().getStringExtra("last_test_date");
        left = getIntent().getStringExtra("left_word");
        right = getIntent().getStringExtra("right_word");
        frequency = getIntent().getStringExtra("frequency_sum");

        // 指定Dialog的显示窗口
        setContentView(R.layout.topic_join_dialog);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置Dialog的宽为屏幕宽度的95%
        lp.width = (int) (display.getWidth() * 0.95);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.grime_background));
        initWidget();
        findViewById(R.id.tv_start_test).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Both numbers must be present; otherwise the start button does nothing.
                if (!StringUtils.isNullOrEmpty(group_num) && !StringUtils.isNullOrEmpty(repositry)) {
                    Intent intent = new Intent(TopicDialogActivity.this, TestFragmentActivity.class);
                    intent.putExtra("group_num", group_num + "");
                    intent.putExtra("repositry_num", repositry + "");
                    startActivity(intent);
                    // Closing the dialog means that leaving the test does not return to it.
                    finish();
                }
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWidget() {
        lastTime = (TextView) findViewById(R.id.tv_last_time);
        lastTime.setText(last_test_date);
        starRating = (RatingBar) findViewById(R.id.starRating);
        starRating.setRating(Float.parseFloat(star));
        title = (TextView) findViewById(R.id.title);
        num_left = (TextView) findViewById(R.id.num_left);
        num_right = (TextView) findViewById(R.id.num_right);
        frequency_sum = (TextView) findViewById(R.id.frequency_sum);
        tv_start_test = (LinearLayout) findViewById(R.id.tv_start_test);
        tv_pinglu = (TextView) findViewById(R.id.tv_pinglu);
        // Bank 1 shows the CET4 caption and bank 2 the CET6 caption. Any other number keeps the
        // layout's text, and a missing value makes parseInt throw.
        if (Integer.parseInt(repositry) == 1) {
            tv_pinglu.setText("在CET4考试中共出现");
        } else if (Integer.parseInt(repositry) == 2) {
            tv_pinglu.setText("在CET6考试中共出现");
        }
        Utils.getScreenWidth(this);
        // Group 3 gives the title "第 3 关".
        title.setText("第 " + group_num + " 关");

        num_left.setText(left);

        num_right.setText(right);

        frequency_sum.setText(frequency);
    }
}
