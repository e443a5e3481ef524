/*
 * Shows one picture question for the word at the "position" extra in TestFragmentActivity's static
 * wordList. The question entry's title is loaded as the picture, and WordTestAdapter supplies the
 * answer rows. It relies on wordList already holding that word with a test entry attached, as
 * randomTestData does. The timer and next button are hidden.
 */
package com.baidu.dic.client.word.test.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.util.ImageFetcher;
import com.baidu.dic.client.App;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.test.adapter.WordTestAdapter;

public class WordTestActivity1 extends Activity {

    private ImageView pic;

    private int position;

    private ListView ansListView;

    private TextView step;

    private TextView time;

    private Word word;

    App app;

    private WordTestAdapter ansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A 0-based index into wordList that defaults to 0, and must be below the list's size.
        position = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.word_group_test_activity1_layout);
        initDataSet();
    }

    private void initDataSet() {
        word = TestFragmentActivity.wordList.get(position);
        initWidget();
    }

    private void initWidget() {

        ansListView = (ListView) findViewById(R.id.lstview);

        pic = (ImageView) findViewById(R.id.visual_word);

        time = (TextView) findViewById(R.id.tv_time);
        time.setVisibility(View.GONE);

        step = (TextView) findViewById(R.id.tv_step);
        // Shown 1-based, so position 2 reads "3".
        step.setText(position + 1 + "");

        findViewById(R.id.rl_banner).setVisibility(View.VISIBLE);
        findViewById(R.id.next).setVisibility(View.INVISIBLE);

        // The title of the randomly chosen test entry is what ImageFetcher loads as the picture.
        String choose = word.getWordTest().getTitle();
        // 将题目图片加载到ImageView
        ImageFetcher.display(pic, choose);

        ansAdapter = new WordTestAdapter(this, word, true, true);
        ansListView.setAdapter(ansAdapter);

    }

}
