/*
 * Runs one picture question of a word test: loads the word at the shared 1-based page counter,
 * shows its image and answer list, and fills a Result that mActivity.switchFragment receives on
 * leaving the page. Picking a right answer plays a sound, records TEST_OK and advances after 500
 * ms. Picking a wrong one records TEST_NO and waits. The rl_icant area uses its label text as
 * state: while the label reads as the "unknown" string, a tap reveals the right answer. Once it
 * reads as next or hand-in, a tap advances.
 */
package com.baidu.dic.client.word.test.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.image.util.ImageFetcher;
import com.baidu.dic.client.App;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.base.BaseFragment;
import com.baidu.dic.client.word.model.Answer;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.test.activity.TestFragmentActivity;
import com.baidu.dic.client.word.test.adapter.WordTestAdapter;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.MediaTool;

public class WordTestFragment1 extends BaseFragment {
    ListView ansListView;
    private ImageView pic;
    private TextView time, step, totalword;
    TextView nextOrPassBtn;
    private LinearLayout rl_icant;
    private TextView tv_addToNew;
    App app;

    Word word;

    WordTestAdapter ansAdapter;
    View view;
    String unkonw, next, handin;
    /**
     * One Result per fragment. onCreateView fills in the word fields, the item click adds
     * correctness and the chosen answer, and it is handed to switchFragment on advance.
     */
    Result res = new Result();

    private void initDataSet() {
        // pageProgress is 1-based, so page 1 reads wordList index 0. initWidget must run before
        // starContTime because it is what assigns rl_icant.
        word = TestFragmentActivity.wordList.get(TestFragmentActivity.pageProgress - 1);
        initWidget();
        mActivity.starContTime(rl_icant);
    }

    private void initWidget() {
        ansListView = (ListView) view.findViewById(R.id.listview);
        pic = (ImageView) view.findViewById(R.id.pic);
        time = (TextView) view.findViewById(R.id.time);
        step = (TextView) view.findViewById(R.id.progress);
        totalword = (TextView) view.findViewById(R.id.totalword);
        AppManager.getAppManager().setTextType(mActivity, step, 2);
        AppManager.getAppManager().setTextType(mActivity, totalword, 2);
        step.setText(TestFragmentActivity.pageProgress + "");
        totalword.setText("/" + TestFragmentActivity.totalWordNum);
        nextOrPassBtn = (TextView) view.findViewById(R.id.nextOrPassBtn);
        rl_icant = (LinearLayout) view.findViewById(R.id.rl_icant);
        tv_addToNew = (TextView) view.findViewById(R.id.add2newbtn);
        mActivity.handleAdd2New(tv_addToNew);

        rl_icant.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label is compared with strings loaded in onCreateView. The first tap reveals
                // the answer and relabels the button, so a second tap takes the next/hand-in
                // branch and advances.
                if (nextOrPassBtn.getText().toString().equals(unkonw)) {
                    // On the last page (progress equals the total) the label becomes hand-in;
                    // otherwise it becomes next.
                    if (TestFragmentActivity.pageProgress == TestFragmentActivity.totalWordNum)
                        nextOrPassBtn.setText(R.string.handin);
                    else
                        nextOrPassBtn.setText(getString(R.string.next));
                    if (ansAdapter != null) {
                        ansListView.setEnabled(false);
                        // Only on-screen rows exist as children, so child i maps to data index
                        // getFirstVisiblePosition() + i. The loop stops at the first right answer
                        // found among them.
                        int count = ansListView.getChildCount();
                        for (int i = 0; i < count; i++) {
                            if (word.getWordTest().getAnsList().get(ansListView.getFirstVisiblePosition() + i).getRight() == 1) {
                                ImageView ivResult = (ImageView) ansListView.getChildAt(i).findViewById(
                                        R.id.right_icon_img);
                                ivResult.setVisibility(View.VISIBLE);
                                ivResult.setImageResource(R.drawable.answer_loading);
                                ansListView.getChildAt(i).findViewById(R.id.right_word).setVisibility(View.VISIBLE);
                                break;
                            }
                        }

                    }
                } else if (nextOrPassBtn.getText().toString().equals(next) || nextOrPassBtn.getText().toString().equals(handin)) {
                    mActivity.switchFragment(res);
                }
            }
        });

        String title = word.getWordTest().getTitle();
        ImageFetcher.display(pic, title);
        ansAdapter = new WordTestAdapter(mActivity, word, true, false);
        ansListView.setAdapter(ansAdapter);
        ansListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list is disabled right after, so only one answer can be chosen per question.
                Answer answer = (Answer) ansAdapter.getItem(position);
                ImageView iv = (ImageView) view.findViewById(R.id.right_icon_img);
                iv.setVisibility(View.VISIBLE);
                ansListView.setEnabled(false);
                res.setIsright(answer.getRight());// 是否正确
                answer.setAbcd(true);// 显示abcd
                // The chosen answer's title is recorded from the word's answer list at the clicked
                // position.
                res.setAnswer(word.getWordTest().getAnsList().get(position).getTitle());// 答案

                // listview item 子控件可见
                for (int i = 0, l = ansListView.getChildCount(); i < l; i++) {
                    ansListView.getChildAt(i).findViewById(R.id.right_icon_img).setVisibility(View.VISIBLE);
                    ansListView.getChildAt(i).findViewById(R.id.right_word).setVisibility(View.VISIBLE);
                }

                if (TestFragmentActivity.pageProgress == TestFragmentActivity.totalWordNum)
                    nextOrPassBtn.setText(R.string.handin);
                else
                    nextOrPassBtn.setText(getString(R.string.next));
                // Making rl_icant unclickable stops a tap from switching fragment a second time
                // before the 500 ms timer fires its own switch.
                if (answer.getRight() == 1) {
                    rl_icant.setClickable(false);
                    MediaTool.playRightsound(mActivity);// 答对
                    iv.setImageResource(R.drawable.answer_loading);
                    TestFragmentActivity.scoreList.add(Cst.TEST_OK);
                    new CountDownTimer(500, 500) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            mActivity.switchFragment(res);

                        }
                    }.start();

                } else {
                    // A wrong pick does not advance. The label is already next or hand-in, so the
                    // user moves on by tapping rl_icant.
                    MediaTool.playWrongsound(mActivity);// 答错
                    TestFragmentActivity.scoreList.add(Cst.TEST_NO);
                    iv.setImageResource(R.drawable.answer_error);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wordtest_element_fragment1, container, false);
        // These label strings must be loaded before the rl_icant listener first compares against
        // them.
        unkonw = mActivity.getResources().getString(R.string.unkonw);
        next = mActivity.getResources().getString(R.string.next);
        handin = mActivity.getResources().getString(R.string.handin);
        // initDataSet assigns word, which the Result fields below read from.
        initDataSet();
        res.setWordid(word.getWordid());
        res.setWord_type(word.getWord_type());
        res.setWord(word.getWord());
        // Seconds since the epoch, truncated to int, mark when the question was shown.
        int now = (int) (System.currentTimeMillis() / 1000);
        res.setTime(now);
        res.setTestid(word.getWordTest().getId());
        res.setType(word.getWordTest().getType());

        return view;
    }

}
