/*
 * Runs one word-test session. The chosen group's topic comes from the TopicDao cache or
 * WordService, one random test entry is picked per word, and then one fragment per word is shown
 * by test type, ending with ResultFragment. Fragments share state with this activity through
 * public statics: wordList, resultList, pageProgress, totalWordNum, starTime, selectNum and
 * repositry. switchFragment(null) starts a session, and each answered page calls it again with its
 * Result. cTimer is shared by both starContTime forms and by page switching, and it is cancelled
 * on switch, stop and destroy.
 */
package com.baidu.dic.client.word.test.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dic.client.R;
import com.baidu.dic.client.base.BaseFragment;
import com.baidu.dic.client.base.TestBaseActivity;
import com.baidu.dic.client.word.dao.TopicDao;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.TestList;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.model.WordTopic;
import com.baidu.dic.client.word.service.WordService;
import com.baidu.dic.client.word.test.fragment.ResultFragment;
import com.baidu.dic.client.word.test.fragment.WordTestFragment1;
import com.baidu.dic.client.word.test.fragment.WordTestFragment3;
import com.baidu.dic.client.word.test.fragment.WordTestFragment4;
import com.baidu.dic.client.word.test.fragment.WordTestFragment6;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.DateUtils;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class TestFragmentActivity extends TestBaseActivity {

    private static final String TAB_TEST = "tab_test";

    /** 按照原有顺序加到一个数组中选择的单词的集合 */
    public static ArrayList<Word> wordList = new ArrayList<Word>();

    public static ArrayList<Integer> scoreList = new ArrayList<Integer>();

    /**
     * One Result per answered page, in page order. switchFragment(null) replaces it with a new
     * list.
     */
    public static ArrayList<Result> resultList = new ArrayList<Result>();

    public static ArrayList<Result> wrongList = new ArrayList<Result>();

    /**
     * The number of words left after dropping those without test entries, which is also the number
     * of question pages.
     */
    public static int totalWordNum;

    /** 开始时间 */
    public static long starTime;
    /** 测试进度－第几题 */
    public static int pageProgress = 0;

    Context cxt;

    /**
     * The running countdown of the current page. Only one reference is kept.
     */
    CountDownTimer cTimer;

    private HashMap<String, Stack<Fragment>> mStacks;

    /** 测试类型集合 */
    private List<Integer> testModeList = new ArrayList<Integer>();

    /**
     * Each question's countdown lasts 20 seconds.
     */
    private long timeRemain = 20 * 1000;

    /**
     * The group number from the "group_num" extra. Being static, fragments and handleAdd2New read
     * it directly.
     */
    public static String selectNum;

    /**
     * The bank number from the "repositry_num" extra, used with selectNum as the cache key and
     * request argument.
     */
    public static String repositry;

    private WordService wordService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_fragment_activity);
        cxt = this;
        wordService = new WordService(cxt);
        selectNum = getIntent().getStringExtra("group_num");
        repositry = getIntent().getStringExtra("repositry_num");
        // One stack under TAB_TEST. onBackPressed reads its top element once a fragment has been
        // pushed with shouldAdd.
        mStacks = new HashMap<String, Stack<Fragment>>();
        mStacks.put(TAB_TEST, new Stack<Fragment>());
        LogUtils.logError(getClass(), "-----------------------onCreate-----------------------");
        LogUtils.logError(getClass(), "-----------------------selectNum--------------" + selectNum);
        LogUtils.logError(getClass(), "-----------------------repositry--------------" + repositry);
        randomTopicFromSqlOrNet();
    }

    /**
     * A cached topic is reused only if updated less than 2 days ago. Otherwise, or with no cached
     * row or point detail, it is fetched again.
     */
    private void randomTopicFromSqlOrNet() {
        // Looks up the cached row for this bank and group.
        WordTopic dictTopic = TopicDao.getInstance(cxt).findTopicById(repositry, selectNum);
        if (dictTopic != null) {
            if (dictTopic.getPointDetail() != null) {
                String updateTime = dictTopic.getUpdateTime();
                // The cached pointDetail is the raw response JSON saved by GroupListener, parsed
                // again here.
                WordTopic dictTopic2 = JsonUtils.json2Obj(WordTopic.class, dictTopic.getPointDetail());
                long days = DateUtils.getTwoDayGap(updateTime, DateUtils.formatTime(new Date()));
                LogUtils.logError(getClass(), "day1:" + updateTime);
                LogUtils.logError(getClass(), "day2:" + DateUtils.formatTime(new Date()));
                LogUtils.logError(getClass(), "days:" + days);
                // A day gap of 0 or 1 reuses the cache; a gap of 2 or more fetches again.
                if (days < 2) {
                    LogUtils.logError(getClass(), "db单词详情");
                    randomTestData(dictTopic2);
                } else {
                    wordService.getTopicInfo("test", selectNum, repositry, new GroupListener());
                }
            } else {
                wordService.getTopicInfo("test", selectNum, repositry, new GroupListener());
            }
        } else {
            wordService.getTopicInfo("test", selectNum, repositry, new GroupListener());
        }
    }

    /**
     * For each word, picks one entry of its test list at random, records that entry's type in
     * testModeList and attaches the entry to the word; a word with no test entry leaves wordList,
     * so page i shows word i with its own type. Then starts the clock and shows the first page.
     */
    final void randomTestData(WordTopic dictTopic) {
        // Cleared so that rebuilding after a refetch does not append to an earlier session's
        // types.
        testModeList.clear();
        // The static wordList now refers to this topic's own list, so the removals below change
        // the topic's list.
        wordList = dictTopic.getWordList();
        if (wordList != null && wordList.size() > 0) {
            // 随机生成一个TestList
            for (int i = 0; i < wordList.size(); i++) {
                Word mWord = wordList.get(i);
                List<TestList> list = mWord.getTestList();
                if (mWord != null && list != null && list.size() > 0) {
                    int size = list.size();
                    // 随机生成一个大于等于0，小于list.size()的整型数
                    int random = new Random().nextInt(size);
                    TestList wordTest = list.get(random);
                    int randomTestMode = wordTest.getType();
                    testModeList.add(randomTestMode);
                    mWord.setWordTest(wordTest);
                } else {
                    // Decrementing keeps i on the word that slid into the freed slot. For words A,
                    // B and C where B has no entries, B is removed at 1, and the next pass checks
                    // C at 1.
                    wordList.remove(i--);
                }
            }
            totalWordNum = wordList.size();
            for (int i = 0; i < testModeList.size(); i++) {
                LogUtils.logError(getClass(), i + " : " + testModeList.get(i));
            }
            // Set just before the first page, so the session time covers the answering only.
            starTime = System.currentTimeMillis();
            // A null result also resets resultList, marking the start of a new session. With no
            // test entry at all there is no page, and no empty result to hand in.
            if (totalWordNum > 0) {
                switchFragment(null);
            }
        }
    }

    /**
     * On success, saves the raw response as pointDetail, keeps an existing createTime, stamps
     * updateTime, upserts the row and builds the test. On failure, it falls back to any cached
     * detail regardless of its age.
     */
    class GroupListener implements RequestListener {
        @Override
        public void responseResult(String response) {
            if (!StringUtils.isNullOrEmpty(response)) {
                WordTopic dictTopic = JsonUtils.json2Obj(WordTopic.class, response);
                if (dictTopic != null && dictTopic.getWordList() != null) {
                    // Kept so that randomTopicFromSqlOrNet can later rebuild the topic from the
                    // cache.
                    dictTopic.setPointDetail(response);
                    if (StringUtils.isNullOrEmpty(dictTopic.getCreateTime())) {
                        dictTopic.setCreateTime(DateUtils.formatTime(new Date()));
                    }
                    dictTopic.setUpdateTime(DateUtils.formatTime(new Date()));
                    TopicDao.getInstance(cxt).insertOrUpdateContentValues(dictTopic);
                    randomTestData(dictTopic);
                }
            }
        }

        @Override
        public void responseException(String exception) {
            // If no cached detail exists either, nothing is shown and no page appears.
            WordTopic dictTopic = TopicDao.getInstance(cxt).findTopicById(repositry, selectNum);
            if (dictTopic != null && dictTopic.getPointDetail() != null) {
                WordTopic dictTopic2 = JsonUtils.json2Obj(WordTopic.class, dictTopic.getPointDetail());
                LogUtils.logError(getClass(), "本地数据库有");
                randomTestData(dictTopic2);
            }
        }
    }

    /**
     * 退出测试
     */
    private void showExitTestDialog() {
        Utils.showLocalDialog(this, "退出测试", false, "中途退出测试，将不保存测试进度哦~", "确认", "取消", true, true, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message with what 1 ends the test. Any other value leaves it running.
                switch (msg.what) {
                case 1:
                    // Reset because pageProgress is static; otherwise the next session would start
                    // at the old page.
                    pageProgress = 0;
                    finish();
                    break;
                case -1:
                    break;
                default:
                    break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When no page is shown yet (the topic still loading) or the top fragment returns true the
        // activity closes at once; when it returns false the exit dialog is shown.
        if (!mStacks.get(TAB_TEST).isEmpty() && !((BaseFragment) mStacks.get(TAB_TEST).lastElement()).onBackPressed()) {
            showExitTestDialog();
        } else {
            finish();
        }
    }

    public void popFragments() {

    }

    /**
     * @param fragment
     * @param shouldAnimate
     *            should animate transition
     * @param shouldAdd
     *            should add to fragment stack
     */
    public void pushFragments(Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        if (shouldAdd) {
            mStacks.get(TAB_TEST).push(fragment);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (pageProgress == 0) {
            ft.replace(R.id.test_container, fragment);
            ft.commit();

        } else {
            if (shouldAnimate) {
                ft.setCustomAnimations(R.anim.slide_in_to_left, R.anim.slide_out_to_right);
            }
            ft.replace(R.id.test_container, fragment);
            ft.commit();
        }
    }

    /**
     * With totalWordNum 3: null shows page 0 and pageProgress becomes 1; the next two Results show
     * pages 1 and 2; the third Result finds 3 not below 3, so ResultFragment is shown with
     * resultList holding 3 entries, and pageProgress returns to 0.
     */
    public void switchFragment(Result result) {
        LogUtils.logError(getClass(), "pageProgress:" + pageProgress);
        // 在即将进入下一题测试的时候就取消掉上一题的计时器
        if (cTimer != null) {
            cTimer.cancel();
        }
        if (result != null) {
            resultList.add(result);
        } else {
            resultList = new ArrayList<Result>();
        }
        if (pageProgress < totalWordNum) {
            // A type other than 1, 3, 4 or 6 pushes nothing, but pageProgress still advances, so
            // the previous page stays on screen.
            int testType = testModeList.get(pageProgress);
            LogUtils.logError(getClass(), "测试类型：" + testType);
            switch (testType) {
            case 1:
                pushFragments(new WordTestFragment1(), true, true);
                break;
            case 3:
                pushFragments(new WordTestFragment3(), true, true);
                break;
            case 4:
                pushFragments(new WordTestFragment4(), true, true);
                break;
            case 6:
                pushFragments(new WordTestFragment6(), true, true);
                break;
            default:
                break;
            }
            pageProgress++;
        } else {
            pushFragments(new ResultFragment(), true, true);
            pageProgress = 0;
        }
    }

    /**
     * 显示或隐藏右侧文字
     */
    public void rightText(String content, boolean isShow) {
        TextView backText = (TextView) findViewById(R.id.rightText);
        if (isShow) {
            backText.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
            backText.setText(content);
        } else {
            backText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 左上角图标
     */
    public void leftClick(boolean isShow) {
        // This close button finishes at once, without the exit dialog that onBackPressed can show.
        ImageView closeButton = (ImageView) findViewById(R.id.backButton);
        if (isShow) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题
     * 
     * @param text
     */
    public void setBannerTitle(String text) {
        TextView textView = (TextView) findViewById(R.id.bannerTitle);
        // Appending "" turns a null title into the text "null" instead of passing null.
        textView.setText(text + "");
    }

    /**
     * 计时器 一定要注意 取消
     */
    public void starContTime(TextView textTime, TextView viewOK) {
        // Ticks each second and shows the whole seconds left. When time runs out, viewOK gets the
        // run-out text and is clicked, so the page's own click handler submits the timed-out
        // answer. If that fails, the timer is cancelled.
        cTimer = new CountDownTimer(timeRemain, 1000) {

            public void onFinish() {
                try {
                    viewOK.setText(cxt.getResources().getString(R.string.word_run_out_time1));
                    viewOK.performClick();
                } catch (Exception e) {
                    if (cTimer != null) {
                        cTimer.cancel();
                    }
                }
            }

            public void onTick(long millisUntilFinished) {
                textTime.setText(millisUntilFinished / 1000 + "");
            }
        };
        cTimer.start();

    }

    /**
     * 计时器 一定要注意 取消
     */
    public void starContTime(View textTime) {
        textTime.setVisibility(View.INVISIBLE);
        // Hides the view for one second, then shows and enables it again. No per-tick work is
        // needed.
        cTimer = new CountDownTimer(1 * 1000, 1000) {

            public void onFinish() {
                try {
                    textTime.setVisibility(View.VISIBLE);
                    textTime.setEnabled(true);
                } catch (Exception e) {
                    if (cTimer != null) {
                        cTimer.cancel();
                    }
                }
            }

            public void onTick(long millisUntilFinished) {

            }
        };
        cTimer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that a pending onFinish cannot click a view after the activity is gone.
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onPause() {
        LogUtils.logError(getClass(), "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logError(getClass(), "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also cancels the timer, so a page left in the background does not time out and
        // submit.
        if (cTimer != null) {
            cTimer.cancel();
        }
        LogUtils.logError(getClass(), "onStop");
    }

    /** 根据selectNum显示或隐藏按钮 */
    public void handleAdd2New(TextView add2new) {
        // The button is shown only for group 1. An empty or null selectNum leaves its visibility
        // unchanged, and a non-numeric value makes parseInt throw.
        if (!StringUtils.isNullOrEmpty(TestFragmentActivity.selectNum)) {
            if (Integer.parseInt(TestFragmentActivity.selectNum) == 1) {
                add2new.setVisibility(View.VISIBLE);
            } else {
                add2new.setVisibility(View.GONE);
            }
        }
    }
}
