/*
 * Lists the chapters of one word bank and lets the user choose one to test. onCreate reads the
 * bank type from the shared preference "selected_which", wires the confirm and back buttons, and
 * asks TopicService for the chapter info. The response fills cpList and installs a
 * GroupListAdapter, marking the row after the last rated chapter as the current one. On confirm,
 * the checked row's 1-based number is saved as "selected_group" and returned as the result code.
 * getWordListInfo instead loads a test word list into TestFragmentActivity's static wordList and
 * closes the screen.
 */
package com.baidu.dic.client.word.test.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Chapter;
import com.baidu.dic.client.word.model.CheckPoint;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.model.WordTopic;
import com.baidu.dic.client.word.service.TopicService;
import com.baidu.dic.client.word.service.WordService;
import com.baidu.dic.client.word.test.adapter.GroupListAdapter;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectActivity extends Activity {
    private List<CheckPoint> cpList;
    private TopicService groupService;
    ListView groupListView;
    Context cxt;
    /**
     * The 1-based group number picked on confirm. Row 0 gives 1.
     */
    int selectGropNum;
    /**
     * Overwritten in onCreate by the stored preference, so "1" only lasts until then.
     */
    private String type = "1";
    private int chapterCount;
    /**
     * The highest 1-based chapter index whose rating is non-zero, or 0 when none is rated.
     */
    private int chapterHasFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unitlist);
        cxt = this;
        groupService = new TopicService(this);
        type = AppManager.getAppManager().getSharedPref(GroupSelectActivity.this, "selected_which");
        // The widgets must exist before the request, because the response callback sets the
        // adapter on groupListView.
        initwidget();
        getGroupInfo();
    }

    /**
     * Loads the bank's chapters (as the test tab does) into cpList and shows them; the row after
     * the finished chapters is the current one.
     */
    private void getGroupInfo() {
        groupService.getTopicInfo(type, new RequestListener() {
            @Override
            public void responseResult(String response) {
                Chapter chapter = JsonUtils.json2Obj(Chapter.class, response);
                // If parsing fails or there is no chapter map, the list is left without an
                // adapter.
                if (chapter == null || chapter.getChapterInfo() == null) {
                    return;
                }
                chapterCount = chapter.getChapterNum();
                cpList = new ArrayList<CheckPoint>();
                // The chapter map is keyed by the strings "1" to chapterNum. For ratings 2, 0, 1
                // the loop ends with chapterHasFinish = 3, because it keeps the last rated index
                // and does not count them.
                for (int i = 1; i <= chapterCount; i++) {
                    CheckPoint cp = chapter.getChapterInfo().get(String.valueOf(i));
                    cpList.add(cp);
                    if (cp.getChapterRating() != 0) {
                        chapterHasFinish = i;
                    }
                }
                // The adapter receives the current row (chapterHasFinish + 1, here 4) and the
                // chapter total.
                groupListView.setAdapter(new GroupListAdapter(cxt, cpList, chapterHasFinish + 1, chapterCount));
            }

            @Override
            public void responseException(String exception) {
                Toast.makeText(cxt, exception, Toast.LENGTH_LONG).show();
            }
        }, true);
    }

    /**
     * Requests the "test" words of group index in the current bank. Only a non-empty word list
     * replaces TestFragmentActivity.wordList and closes this screen; otherwise the screen stays
     * open.
     */
    private void getWordListInfo(String index) {
        new WordService(cxt).getTopicInfo("test", index, type, new RequestListener() {
            @Override
            public void responseResult(String response) {
                if (!StringUtils.isNullOrEmpty(response)) {
                    WordTopic dictTopic = JsonUtils.json2Obj(WordTopic.class, response);
                    if (dictTopic != null && dictTopic.getWordList() != null) {
                        ArrayList<Word> wordList = dictTopic.getWordList();
                        if (wordList != null && wordList.size() > 0) {
                            TestFragmentActivity.wordList = dictTopic.getWordList();
                            finish();
                        }
                    }
                }
            }

            @Override
            public void responseException(String exception) {
                Toast.makeText(cxt, exception, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One listener class serves both the confirm and back buttons, telling them apart by view id.
     */
    class MyClickListener implements View.OnClickListener {

        public void onClick(View v) {
            if (v.getId() == R.id.confirm) {
                // ListView returns null here when the list has no choice mode, which leads to the
                // "No selection info available" branch.
                SparseBooleanArray sba = groupListView.getCheckedItemPositions();
                final StringBuffer buffer = new StringBuffer("Selection: ");
                if (null != sba) {
                    boolean appended = false;
                    final int each = sba.size();
                    // finish() does not stop the loop, so every checked row overwrites the stored
                    // group and result code. With rows 0 and 2 checked, 3 is what remains.
                    for (int i = 0; i < each; i++) {
                        int key = sba.keyAt(i);
                        if (sba.valueAt(i)) {
                            if (!appended) {
                                appended = true;
                            } else {
                                buffer.append(", ");
                            }
                            buffer.append(key + "");

                            // 返回这个选中视图的位置
                            selectGropNum = key + 1;
                            AppManager.getAppManager().setSharedPref(cxt, "selected_group",selectGropNum + "");
                            // The group number is passed back as the result code itself, not in an
                            // Intent.
                            setResult(selectGropNum);
                            finish();
                        }
                    }
                    // Lists the 0-based checked positions, for example "Selection: 0, 2", even
                    // after finish() has been called.
                    Toast.makeText(cxt, buffer.toString(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(cxt, "No selection info available", Toast.LENGTH_LONG).show();
                }
            } else if (v.getId() == R.id.backButton) {
                finish();
            }
        }

    }

    private void initwidget() {
        groupListView = (ListView) findViewById(R.id.lv_data);
        // Keeps row children from taking focus, so that taps reach the list rows.
        groupListView.setItemsCanFocus(false);

        findViewById(R.id.confirm).setOnClickListener(new MyClickListener());

        findViewById(R.id.backButton).setOnClickListener(new MyClickListener());

    }
}
