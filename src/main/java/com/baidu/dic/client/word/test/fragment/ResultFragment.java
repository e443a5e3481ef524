/*
 * Shows the score page at the end of a word-test round and shares its state with
 * TestFragmentActivity through that class's static fields (resultList, selectNum, starTime,
 * totalWordNum, pageProgress). onCreateView sets the banner and elapsed time, then calls
 * initwidget, which binds the views and ends by calling initData. initData first calls
 * postResultToServer, which grades the round into a 0–3 star rating, restyles the widgets and
 * uploads the results. It then lists only the wrong answers, and tapping one opens a review screen
 * for that question type. The two buttons either restart the same round or finish and relaunch
 * TestFragmentActivity with the next group number.
 */
package com.baidu.dic.client.word.test.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.base.BaseFragment;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.ResultResponse;
import com.baidu.dic.client.word.model.SucessJson;
import com.baidu.dic.client.word.service.TopicService;
import com.baidu.dic.client.word.test.activity.TestFragmentActivity;
import com.baidu.dic.client.word.test.activity.WordTestActivity1;
import com.baidu.dic.client.word.test.activity.WordTestActivity3;
import com.baidu.dic.client.word.test.activity.WordTestActivity4;
import com.baidu.dic.client.word.test.activity.WordTestActivity6;
import com.baidu.dic.client.word.test.adapter.ResultListAdapter;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.DateUtils;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.widget.measure.MeasureListView;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 结果界面
 *
 */
public class ResultFragment extends BaseFragment {
    private TextView step, tv_result;
    private MeasureListView resultList;
    private Button retest, recontinue;
    private RatingBar rating;
    private View view;
    /**
     * 错题
     */
    private ArrayList<Result> wrongList;
    /**
     * 错题适配器
     */
    ResultListAdapter adapter;
    /**
     * Created in onCreateView before initwidget runs, because postResultToServer uses it during
     * initData.
     */
    private TopicService postService;

    /**
     * Grading and upload run first, so the wrong-answer list is built from the same shared
     * resultList that was just posted.
     */
    private void initData() {
        postResultToServer();

        wrongList = new ArrayList<Result>();

        // Each result is tagged with its index in the whole result list, not in wrongList. For
        // example, if questions 0–4 were answered and 1 and 3 were wrong, wrongList holds two
        // items tagged 1 and 3.
        for (int i = 0; i < TestFragmentActivity.resultList.size(); i++) {
            Result result = TestFragmentActivity.resultList.get(i);
            // 设置下标
            result.setTag(i);

            // An isright of 0 marks a wrong answer; any other value leaves the result out of the
            // list.
            if (result.getIsright() == 0) {
                wrongList.add(result);
            }
        }
        try {
            LogUtils.logError(getClass(), "wrongList:" + JsonUtils.obj2Json(wrongList));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new ResultListAdapter(mActivity, wrongList);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new MyOnItemClickListener());
    }

    /**
     * 错题的OnItemClickListener
     */
    private class MyOnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // The position counts within wrongList, so the adapter lookup returns the wrong answer
            // itself, and its tag gives its index in the full test.
            final Result result = (Result) adapter.getItem(position);
            int type = result.getType();
            // A type of 0 opens nothing. Types 2 and 3 share WordTestActivity3, and any type
            // without a case (such as 5) leaves intent null.
            if (type != 0) {
                Intent intent = null;

                switch (type) {
                    case 1:
                        intent = new Intent(mActivity, WordTestActivity1.class);
                        break;
                    case 2:
                        intent = new Intent(mActivity, WordTestActivity3.class);
                        break;
                    case 3:
                        intent = new Intent(mActivity, WordTestActivity3.class);
                        break;
                    case 4:
                        intent = new Intent(mActivity, WordTestActivity4.class);
                        break;
                    case 6:
                        intent = new Intent(mActivity, WordTestActivity6.class);
                        break;
                    default:
                        break;
                }

                // A type with no review screen opens nothing.
                if (intent != null) {
                    // The tag set in initData, so the review screen receives the question's index
                    // in the full result list.
                    intent.putExtra("position", result.getTag());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 初始化空间
     */
    private void initwidget() {
        step = (TextView) view.findViewById(R.id.progress);
        // Shows the round's total question count, read from the static field on
        // TestFragmentActivity.
        step.setText(TestFragmentActivity.totalWordNum + "题");
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        rating = (RatingBar) view.findViewById(R.id.rating);

        // 正确题计数
        int counter = 0;
        for (int x = 0, l = TestFragmentActivity.resultList.size(); x < l; x++) {
            if (TestFragmentActivity.resultList.get(x).getIsright() == 1) {
                counter = counter + 1;
            }
        }

        resultList = (MeasureListView) view.findViewById(R.id.wronglist);

        // Both buttons must be bound before initData runs at the end of this method, because
        // postResultToServer writes to tv_result and rating and restyles recontinue.
        retest = (Button) view.findViewById(R.id.retest);
        retest.setOnClickListener(new MyClickListener());
        recontinue = (Button) view.findViewById(R.id.next);
        recontinue.setOnClickListener(new MyClickListener());
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.setBannerTitle("成绩");
        mActivity.leftClick(true);
        // Elapsed time is the gap between now and the round start stored on TestFragmentActivity,
        // formatted by DateUtils for the right-hand banner text.
        view = inflater.inflate(R.layout.wordtest_result, null);
        final long end = System.currentTimeMillis();
        long start = TestFragmentActivity.starTime;
        mActivity.rightText("用时：" + DateUtils.formatDuring(end - start), true);
        // postService must exist before initwidget, because the upload happens inside initwidget's
        // call to initData.
        postService = new TopicService(mActivity);
        initwidget();
        return view;
    }

    /**
     * 重做
     */
    class MyClickListener implements OnClickListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.retest:
                    // Restores the test banner, clears the right-hand text and resets the shared
                    // page counter to 0 before switching fragment with no result.
                    mActivity.setBannerTitle("测试");
                    mActivity.leftClick(false);
                    mActivity.rightText("", false);
                    TestFragmentActivity.pageProgress = 0;
                    mActivity.switchFragment(null);
                    break;
                case R.id.next:
                    // Finishes the current activity and starts a fresh TestFragmentActivity for
                    // the following group.
                    mActivity.finish();
                    Intent intent = new Intent(mActivity, TestFragmentActivity.class);
                    String group_num = TestFragmentActivity.selectNum;
                    String repositry_num = AppManager.getAppManager().getSharedPref(mActivity, "selected_which");
                    if (!StringUtils.isNullOrEmpty(repositry_num)) {
                        intent.putExtra("repositry_num", repositry_num);
                    }
                    // The group number is parsed and incremented, e.g. "3" becomes "4". parseInt
                    // throws NumberFormatException if selectNum is not numeric.
                    intent.putExtra("group_num", (Integer.parseInt(group_num) + 1) + "");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交做题结果
     *
     */
    @SuppressWarnings("deprecation")
    private void postResultToServer() {
        String repositry_num = AppManager.getAppManager().getSharedPref(mActivity, "selected_which");
        final String group_num = TestFragmentActivity.selectNum;
        // Without a stored repository selection, this returns before grading, so the rating,
        // result text and buttons keep their layout defaults and nothing is uploaded.
        if (StringUtils.isNullOrEmpty(repositry_num)) {
            Toast.makeText(mActivity, "select is null .", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<Result> resultList = TestFragmentActivity.resultList;
        int counter = 0;
        int shuci = 0;
        int shengcirightCounter = 0;
        int shucirightCounter = 0;
        // A word_type of 2 counts toward the shuci totals and every other type toward counter.
        // Each side also tracks how many answers have an isright of 1.
        for (int i = 0; i < resultList.size(); i++) {
            Result res = resultList.get(i);

            if (res.getWord_type() == 2) {
                ++shuci;
                if (res.getIsright() == 1) {
                    ++shucirightCounter;
                }
            } else {
                ++counter;
                if (res.getIsright() == 1) {
                    ++shengcirightCounter;
                }
            }
        }

        LogUtils.logError(getClass(), "shuci:" + shuci);
        LogUtils.logError(getClass(), "shucirightCounter:" + shucirightCounter);
        LogUtils.logError(getClass(), "shengci:" + counter);
        LogUtils.logError(getClass(), "shengcicirightCounter:" + shengcirightCounter);

        // Every shuci answer must be right to pass. Example: 4 shuci all right and 6 others with 5
        // right gives counter − right = 1, so 2 stars. One shuci miss, or three or more other
        // misses, falls to 0.
        if ((shucirightCounter == shuci) && (shengcirightCounter == counter)) {
            tv_result.setText("perfect!");
            rating.setRating(3);
            view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
            recontinue.setEnabled(true);
            recontinue.setClickable(true);

        } else if ((shucirightCounter == shuci) && (counter - shengcirightCounter == 1)) {
            tv_result.setText("过关啦 ！");
            rating.setRating(2);
            recontinue.setEnabled(true);
            recontinue.setClickable(true);
        } else if ((shucirightCounter == shuci) && (counter - shengcirightCounter == 2)) {
            tv_result.setText("过关啦 ！");
            rating.setRating(1);
            recontinue.setEnabled(true);
            recontinue.setClickable(true);
        } else {
            // The failing branch sets 0 stars and only recolours recontinue with the unable
            // drawable.
            tv_result.setText("失败了~");
            rating.setRating(0);
            recontinue.setTextColor((mActivity.getResources().getColor(R.color.wordtest_bg)));
            Drawable right = mActivity.getResources().getDrawable(R.drawable.word_bt_next_unable);
            recontinue.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
        }

        // Reads back the star count just set by the grading branch, so the uploaded chapter rating
        // is 0–3.
        int rating = (int) this.rating.getRating();

        ResultResponse res = new ResultResponse();
        res.setResList(resultList);
        // Seconds since the epoch, truncated to int.
        res.setLast_time((int) (System.currentTimeMillis() / 1000));
        // Throws NumberFormatException if selectNum is not numeric, before anything is sent.
        res.setTopicNum(Integer.parseInt(group_num));
        res.setType(repositry_num);
        res.setChapterRating(rating);

        // On an exception the message is shown as a toast. On a reply, the body is parsed as
        // SucessJson and success is only logged, with no retry or UI change either way.
        postService.sentChapterParam(repositry_num, group_num, res, new RequestListener() {

            @Override
            public void responseException(String exception) {
                Toast.makeText(mActivity, exception, Toast.LENGTH_LONG).show();
            }

            @Override
            public void responseResult(String result) {
                if (!StringUtils.isNullOrEmpty(result)) {
                    SucessJson topicGroup = JsonUtils.json2Obj(SucessJson.class, result);
                    if (topicGroup != null && topicGroup.getSucess() != null) {
                        LogUtils.logError(getClass(), "数据上传成功");
                    }
                }
            }

        });

    }

    @Override
    public boolean onBackPressed() {
        return true;// 截获处理
    }
}
