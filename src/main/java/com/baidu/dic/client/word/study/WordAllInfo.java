/*
 * Shows one word from a study list and moves between words. On creation it takes the word at the
 * shared progress index from the shared list. If the local database has that word's detail and it
 * was saved less than a day ago, the page is built from it; otherwise the detail is requested
 * through PageService, and a GroupListener builds the page and writes the reply back to the
 * database. initWidget fills the texts, one ViewFlipper page and radio dot per example sentence,
 * and optional panels, and wires the previous and next links, which set the shared progress index
 * and push a new instance of this fragment. Swipes on the scroll view pass through a
 * GestureDetector to onFling, which pages the sentences and keeps the checked dot in step.
 */
package com.baidu.dic.client.word.study;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.image.util.ImageFetcher;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.MainNewWordActivity;
import com.baidu.dic.client.R;
import com.baidu.dic.client.base.StudyBaseFragment;
import com.baidu.dic.client.word.dao.WordDao;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.DateUtils;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 单词学习页
 */
public class WordAllInfo extends StudyBaseFragment implements GestureDetector.OnGestureListener {
    /**
     * One page per example sentence, in sentence order, so child i matches radio dot i; onFling
     * turns these pages.
     */
    private ViewFlipper flipper;
    GestureDetector detector;
    /**
     * Set by initWidget to the sentence count; onFling compares the displayed index with
     * sentencelength - 1 to find the last page.
     */
    private int sentencelength;
    private ScrollView scrollView;
    private TextView itemcontent,itemtitle;
    private ImageView itemPic;
    private RadioGroup sentenceRadioGroup;
    private LinearLayout studyLinearLayout;
    View view;
    PageService pageService;
    public TextView formerWord,nextWord;
    private TextView process,formerWordBottom,nextWordBottom,processBottom,chinese,britishStandard,
    showNum1,showNum2;
    Context context;
    private TextView wordView,btnpos;
    TextView phrase,btnpos_2;
    ImageView imgVoice;
    /**
     * The list entry at position; only its id is read, to look up and request the detail.
     */
    PageInfoData tempWord;
    /**
     * Word text from the loaded detail; the voice button builds the audio URL from it and the know
     * toast shows it, so both see null until a detail is loaded.
     */
    String curWord;
    RelativeLayout phrase_layout;
    Player player;
    AnimationDrawable animationDrawable;
    private Button knowBtn;
    /**
     * The empty list made here is replaced in onCreateView by the shared list from
     * MainNewWordActivity, so this field and that list are then the same object.
     */
    ArrayList<PageInfoData> wordList = new ArrayList<PageInfoData>();   //单词列表
    /**
     * Index of the shown word in wordList, copied from StudyFragmentActivity.wordProgress when the
     * view is created.
     */
    int position;
    String wordID;
    /**
     * Taken from the loaded detail and sent to the server when the know button is pressed.
     */
    PageButton singleWordBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.word_study_detail, container, false);
        context = getActivity();
        MainNewWordActivity.learnState = 1;
        // The SeekBar handed to Player is made here and is not part of the inflated layout.
        player=new Player(new SeekBar(context));
        // Every handler that opens another word sets wordProgress before pushing a new instance,
        // so each instance shows the word chosen by the page that opened it.
        position = StudyFragmentActivity.wordProgress;
        // clear() acts on the empty list from the field initializer, before the field is
        // repointed, so the shared list is not emptied here.
        wordList.clear();
        wordList = MainNewWordActivity.wordInfo;
        // Requires 0 <= position < wordList.size(); otherwise get throws
        // IndexOutOfBoundsException.
        tempWord = wordList.get(position);
        wordID = tempWord.getWordid();

        pageService = new PageService(getActivity());
        // Must come before the loading below: the cached branch calls initWidget at once, and it
        // writes into the views initFind looks up.
        initFind();

        //先查本地数据库
        WordDao wordDao = WordDao.getInstance(context);
        // The stored row carries the raw reply JSON in getWordDetail and its save time in
        // getUpdateTime.
        SingleWordDetail detail = wordDao.findWordById(wordID);
        if (detail != null) {//DB存在
            String updateTime = detail.getUpdateTime();
            // The detail shown comes from the stored JSON, not from the row object, which only
            // holds the wrapper fields.
            SingleWordDetail detailDB = JsonUtils
                    .json2Obj(SingleWordDetail.class, detail.getWordDetail());

            // Both times are in DateUtils.formatTime form. A gap of 0 shows the cached copy; a gap
            // of 1 or more refetches.
            long days = DateUtils.getTwoDayGap(updateTime, DateUtils.formatTime(new Date()));
            LogUtils.logError(getClass(), "day1:"+updateTime);
            LogUtils.logError(getClass(), "day2:"+DateUtils.formatTime(new Date()));
            LogUtils.logError(getClass(), "days:"+days);
            if(days >= 1){//满1天就更新
                // GroupListener renders and re-saves the reply; if the request fails it falls back
                // to this same stored row, whatever its age.
                pageService.getTopicInfo(wordID, new GroupListener(this));
            }else{
                LogUtils.logError(getClass(), "db单词详情");
                initWidget(detailDB);
            }
        }else{
            // No stored row: the page fills only from a non-empty reply, since the failure
            // fallback would also find nothing.
            pageService.getTopicInfo(wordID, new GroupListener(this));
        }
        imgVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                player.playUrl(Cst.audioUrl(curWord));
                imgVoice.setBackgroundResource(R.drawable.pron_anim);

                // Replaying: start() on an AnimationDrawable that is already running has no
                // effect, so it is stopped first and started again to play from the first frame.
                AnimationDrawable drawable = (AnimationDrawable) imgVoice.getBackground();
                if(drawable.isRunning() ) {
                    drawable.stop();
                }
                drawable.start();

            }
        });
        knowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A next word exists only when position is below the last index; on the last word
                // the host activity is finished instead.
                if(position < wordList.size()-1){
                    Toast.makeText(
                            context,
                            curWord+"\n"
                                    +"这个词会被扔回消词页",
                            Toast.LENGTH_SHORT).show();
                    try {
                        // Any exception from the removal or the push is caught and logged; if the
                        // removal throws, wordProgress is not advanced and no new page is pushed.
                        MainNewWordActivity.wordInfoTemp.remove(StudyFragmentActivity.wordProgressEnter);
                        // Set before the push because the new instance reads wordProgress in
                        // onCreateView. The next links pass 1 as the last argument and the
                        // previous links pass 2.
                        StudyFragmentActivity.wordProgress = position + 1;
                        mActivity.pushFragments("tab_study", new WordAllInfo(), true, true, 1);
                    } catch (Exception e) {//防止报错
                        LogUtils.logError(this.getClass(), "报错，具体原因没找到");
                    }
                }else{
                    getActivity().finish();
                }
                // Sent in both branches, after the navigation step; the reply is only printed when
                // it contains the marker tested below, and errors are only printed.
                pageService.buttonClick(singleWordBtn,new RequestListener() {

                    @Override
                    public void responseResult(String requestResult) {
                        if (!StringUtils.isNullOrEmpty(requestResult)) {
                            if(requestResult.contains("sucess"))
                                System.out.println("WoAllInfo:button"+requestResult);
                        }
                    }
                    @Override
                    public void responseException(String message) {
                        System.out.println(message);
                    }
                });
            }
        });
        return view;
    }

    /**
     * Builds the whole page from one detail object. Each call appends radio buttons, flipper pages
     * and child panels without clearing earlier ones, and it sets curWord and singleWordBtn, which
     * the voice and know buttons read. It uses the context kept in onCreateView, not getActivity(),
     * so a reply that comes after the page was left still builds (unseen) without a crash.
     */
    final void initWidget(SingleWordDetail detailDB) {
        // Uses the kept context, so building does not depend on getActivity().
        LayoutInflater flater = LayoutInflater.from(context);
        RelativeLayout lay;
        singleWordBtn = detailDB.getButton();
        curWord = detailDB.getWord();
        //设置例句
        if(detailDB.getSentence()!=null && detailDB.getSentence().length > 0){//有例句
            SingleWordDetailSentence[] sentence = detailDB.getSentence();
            sentencelength = sentence.length;
            // Dots are added only for two or more sentences. Example: 3 sentences give 3 dots with
            // the first checked and 3 flipper pages. With exactly 1, the group is hidden, and
            // onFling then never pages.
            if(sentencelength > 1){
                for(int i=0; i<sentencelength; i++){
                    RadioButton rb = new RadioButton(context);
                    // The dots cannot be tapped; only onFling changes which one is checked.
                    rb.setClickable(false);
                    rb.setButtonDrawable(R.drawable.word_sentence_select);//radiobutton样式
                    rb.setPadding(20, 0, 20, 0);
                    sentenceRadioGroup.addView(rb);
                }
                ((RadioButton)sentenceRadioGroup.getChildAt(0)).setChecked(true);
            }else{
                sentenceRadioGroup.setVisibility(View.GONE);
            }

            for(int i=0; i<sentence.length; i++){
                // Each sentence gets its own inflated layout, and its sentence_layout is what gets
                // added to the flipper.
                View view=flater.inflate(R.layout.word_sentence,null);
                LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.sentence_layout);
                itemcontent = (TextView) linearLayout.findViewById(R.id.angry_content);
                itemcontent.setText(Html.fromHtml(sentence[i].getEnglish()));
                // An empty Chinese text hides both its content and its title; a null one is not
                // equal to "" and goes to the first branch.
                if(!"".equals(sentence[i].getChinese())){
                    itemcontent = (TextView) linearLayout.findViewById(R.id.ying_content);
                    itemcontent.setText(sentence[i].getChinese());
                }else{
                    itemcontent = (TextView) linearLayout.findViewById(R.id.ying_content);
                    itemcontent.setVisibility(View.GONE);
                    itemcontent = (TextView) linearLayout.findViewById(R.id.ying_title);
                    itemcontent.setVisibility(View.GONE);
                }
                itemcontent = (TextView) linearLayout.findViewById(R.id.ying_content_com);
                itemcontent.setText(sentence[i].getCharter());
                itemcontent = (TextView) linearLayout.findViewById(R.id.ying_content_com_xiao);
                itemcontent.setText(sentence[i].getSource());
                flipper.addView(linearLayout);
            }
        }else{
            // With no sentences, both the flipper and the dots are hidden, which makes onFling
            // return true without paging.
            flipper.setVisibility(View.GONE);
            sentenceRadioGroup.setVisibility(View.GONE);
        }
        //英式音标、词性、中文、title
        wordView.setText(Html.fromHtml("<strong>"+curWord+"</strong>"));
        // Only the first charter entry is shown.
        if(detailDB.getCharters()!=null && detailDB.getCharters().length > 0){
            SingleWordDetailCharter[] charters = detailDB.getCharters();
            btnpos.setText(charters[0].getCharter());
            // Example: phonetic x is shown as "/ x /".
            britishStandard.setText("/ "+charters[0].getPhonetic()+" /");
            chinese.setText(charters[0].getChinese());

            //设置近义词
            if(charters[0].getSynonyms()!=null&&!"".equals(charters[0].getSynonyms())){
                View v=flater.inflate(R.layout.word_study_detail_child,null);
                lay=(RelativeLayout) v.findViewById(R.id.studychildLay);
                studyLinearLayout.addView(lay);
                // ASCII commas become full-width commas, e.g. "a,b" becomes "a，b".
                String synText_1 = charters[0].getSynonyms().replaceAll(",", "，");
                itemtitle = (TextView)lay.findViewById(R.id.popup_title);
                itemtitle.setText("近义词");
                itemPic = (ImageView)lay.findViewById(R.id.item_png);
                itemPic.setVisibility(View.GONE);
                itemcontent = (TextView)lay.findViewById(R.id.item_content);
                itemcontent.setText(synText_1);
            }

            if(charters[0].getAntonym()!=null&&!"".equals(charters[0].getAntonym())){
                View v=flater.inflate(R.layout.word_study_detail_child,null);
                lay=(RelativeLayout) v.findViewById(R.id.studychildLay);
                studyLinearLayout.addView(lay);
                String antonymText = charters[0].getAntonym();
                itemtitle = (TextView)lay.findViewById(R.id.popup_title);
                itemtitle.setText("反义词");
                itemPic = (ImageView)lay.findViewById(R.id.item_png);
                itemPic.setVisibility(View.GONE);
                itemcontent = (TextView)lay.findViewById(R.id.item_content);
                itemcontent.setText(antonymText);
            }
            if(charters[0].getWordtip()!=null&&!"".equals(charters[0].getWordtip())){
                View v=flater.inflate(R.layout.word_study_detail_child,null);
                lay=(RelativeLayout) v.findViewById(R.id.studychildLay);
                studyLinearLayout.addView(lay);
                itemtitle = (TextView)lay.findViewById(R.id.popup_title);
                itemtitle.setText("Tips");
                itemPic = (ImageView)lay.findViewById(R.id.item_png);
                itemPic.setVisibility(View.GONE);
                itemcontent = (TextView)lay.findViewById(R.id.item_content);
                itemcontent.setText(charters[0].getWordtip());
            }
            if(charters[0].getGrammar()!=null&&!"".equals(charters[0].getGrammar())){
                View v=flater.inflate(R.layout.word_study_detail_child,null);
                lay=(RelativeLayout) v.findViewById(R.id.studychildLay);
                studyLinearLayout.addView(lay);
                itemtitle = (TextView)lay.findViewById(R.id.popup_title);
                itemtitle.setText("语法");
                itemPic = (ImageView)lay.findViewById(R.id.item_png);
                itemPic.setVisibility(View.GONE);
                itemcontent = (TextView)lay.findViewById(R.id.item_content);

                // Splits on the full-width semicolon and joins with line breaks: "A；B；C" becomes
                // "A\nB\nC". With no semicolon, split returns the whole text as one element.
                String[] grammar = charters[0].getGrammar().split("；");
                if(grammar != null && grammar.length > 0){
                    StringBuffer sb = new StringBuffer();
                    for(int i=0; i<grammar.length; i++){
                        if(i != (grammar.length-1)){
                            sb.append(grammar[i]+"\n");
                        }else{
                            sb.append(grammar[i]);
                        }
                    }
                    itemcontent.setText(sb.toString());
                }else{
                    itemcontent.setText(charters[0].getGrammar());
                }
            }

            //英文释义；只有图片时也建这一栏，图片在这一栏里显示
            if(charters[0].getEnglish()!=null&&!"".equals(charters[0].getEnglish())
                    ||charters[0].getPictures()!=null&&charters[0].getPictures().length!=0){
                View v=flater.inflate(R.layout.word_study_detail_child,null);
                lay=(RelativeLayout) v.findViewById(R.id.studychildLay);
                studyLinearLayout.addView(lay);
                itemcontent = (TextView)lay.findViewById(R.id.item_content);
                itemcontent.setText(charters[0].getEnglish());
                itemtitle = (TextView)lay.findViewById(R.id.popup_title);
                itemtitle.setText("柯林斯英译");
                itemPic = (ImageView)lay.findViewById(R.id.item_png);
                //小图片，在柯林斯英译这一栏
                if(charters[0].getPictures()!=null&&charters[0].getPictures().length!=0){
                    // Only the first picture is displayed; with none, the image view is hidden.
                    ImageFetcher.display(itemPic, charters[0].getPictures()[0]);
                }else{
                    itemPic.setVisibility(View.GONE);
                }
            }
        }
        //学生考频
        if(!AppManager.getAppManager().getSharedPref(context, "selected_which").equals("")){
            if(AppManager.getAppManager().getSharedPref(context, "selected_which").equals("1"))
                showNum1.setText("四级考试中出现");
            else if(AppManager.getAppManager().getSharedPref(context, "selected_which").equals("2")){
                showNum1.setText("六级考试中出现");
            }
            showNum2.setText(detailDB.getFrequency()+"");
        }
        //底部跳转按钮
        if(wordList.size() == 1){
            formerWordBottom.setVisibility(View.GONE);
            nextWordBottom.setVisibility(View.GONE);
        }else if(position != 0 && (position+1) == wordList.size()){
            nextWordBottom.setVisibility(View.GONE);
            formerWordBottom.setVisibility(View.VISIBLE);
        }else if(position == 0 && (position+1) != wordList.size()){
            formerWordBottom.setVisibility(View.GONE);
            nextWordBottom.setVisibility(View.VISIBLE);
        }else{
            formerWordBottom.setVisibility(View.VISIBLE);
            nextWordBottom.setVisibility(View.VISIBLE);
        }
        // The top and bottom previous links get the same title and the same action; this method
        // does not change the top links' visibility.
        if(position != 0){
            formerWord.setText(wordList.get(position - 1).getTitle());
            formerWordBottom.setText(wordList.get(position - 1).getTitle());

            formerWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击上一个，从这个页面进入，所以position-1
                    // Stored before the push so the new instance opens the previous word.
                    StudyFragmentActivity.wordProgress = position - 1;
                    mActivity.pushFragments("tab_study", new WordAllInfo(), true, true, 2);
                }
            });
            formerWordBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击上一个，从这个页面进入，所以position-1
                    StudyFragmentActivity.wordProgress = position - 1;
                    mActivity.pushFragments("tab_study", new WordAllInfo(), true, true, 2);
                }
            });
        }
        if(position < wordList.size()-1){
            nextWord.setText(wordList.get(position + 1).getTitle());

            // One listener serves both next links; it does what the know button does when a next
            // word exists, without the toast or the server call.
            View.OnClickListener toNext = new View.OnClickListener() {//单击后，保存progress跳转
                @Override
                public void onClick(View v) {
                    //直接跳转
                    try {
                        MainNewWordActivity.wordInfoTemp.remove(StudyFragmentActivity.wordProgressEnter);
                        StudyFragmentActivity.wordProgress = position + 1;
                        mActivity.pushFragments("tab_study", new WordAllInfo(), true, true, 1);
                    } catch (Exception e) {//防止报错
                        LogUtils.logError(this.getClass(), "报错，具体原因没找到");
                    }
                }
            };
            nextWord.setOnClickListener(toNext);
            nextWordBottom.setText(wordList.get(position + 1).getTitle());
            nextWordBottom.setOnClickListener(toNext);
        }

        //显示单词词根
        if(detailDB.getEtyma() != null && !"".equals(detailDB.getEtyma())){
            View v=flater.inflate(R.layout.word_study_detail_child,null);
            lay=(RelativeLayout) v.findViewById(R.id.studychildLay);
            studyLinearLayout.addView(lay);
            itemtitle = (TextView)lay.findViewById(R.id.popup_title);
            itemtitle.setText("词根");
            itemcontent = (TextView)lay.findViewById(R.id.item_content);
            if(detailDB.getEtyma_desc() == null){
                itemcontent.setText(detailDB.getEtyma());
            }else{
                itemcontent.setText(detailDB.getEtyma()+" "+detailDB.getEtyma_desc());
            }
            itemPic = (ImageView)lay.findViewById(R.id.item_png);
            itemPic.setVisibility(View.GONE);
        }
    }

    private void initFind() {
        sentenceRadioGroup = (RadioGroup) view.findViewById(R.id.sentenceRadioGroup);

        // This fragment is the listener, so onFling below receives the detected flings.
        detector =new GestureDetector(this);
        flipper = (ViewFlipper) view.findViewById(R.id.word_item_flipper);
        flipper.setFlipInterval(500);//设置自动滚动间隔时间
        scrollView = (ScrollView) view.findViewById(R.id.scroll_word);
        // Every touch on the scroll view goes to the detector, and false is returned so the
        // ScrollView still handles its own scrolling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
        studyLinearLayout = (LinearLayout) view.findViewById(R.id.studyAll);
        formerWord = (TextView) view.findViewById(R.id.formerWord);
        nextWord = (TextView) view.findViewById(R.id.nextWord);
        process = (TextView) view.findViewById(R.id.process);
        formerWordBottom = (TextView) view.findViewById(R.id.formerWord_bottom);
        nextWordBottom = (TextView) view.findViewById(R.id.nextWord_bottom);
        processBottom = (TextView) view.findViewById(R.id.process_bottom);
        btnpos = (TextView) view.findViewById(R.id.btnpos);
        britishStandard = (TextView) view.findViewById(R.id.britishStandard);
        chinese = (TextView) view.findViewById(R.id.chinese);
        showNum1 = (TextView) view.findViewById(R.id.showNum1);
        showNum2 = (TextView) view.findViewById(R.id.showNum2);
        phrase_layout = (RelativeLayout) view.findViewById(R.id.phrase_layout);
        phrase = (TextView) view.findViewById(R.id.phrase);
        imgVoice = (ImageView) view.findViewById(R.id.imgVoice);
        wordView =(TextView) view.findViewById(R.id.word);
        AppManager.getAppManager().setTextType(mActivity, wordView, 1);

        // Looked up here because the know-button listener in onCreateView uses it.
        knowBtn = (Button) view.findViewById(R.id.mastered_word);
        imgVoice = (ImageView) view.findViewById(R.id.imgVoice);
        wordView =(TextView) view.findViewById(R.id.word);

        AppManager.getAppManager().setTextType(context, itemcontent, 2);
        AppManager.getAppManager().setTextType(mActivity, wordView, 1);
        AppManager.getAppManager().setTextType(context, btnpos, 2);
        AppManager.getAppManager().setTextType(context, britishStandard, 2);
        AppManager.getAppManager().setTextType(context, phrase, 2);
    }

    class GroupListener implements RequestListener {

        /**
         * Kept so the reply can be rendered into this fragment and its context and wordID can be
         * reached.
         */
        final WordAllInfo fragment;

        GroupListener(WordAllInfo fragment) {
            this.fragment = fragment;
        }
        @Override
        public void responseResult(String requestResult) {
            SingleWordDetail wordDetail = null;
            // A null or empty reply, or one that parses to null, changes nothing: the page stays
            // unbuilt and the database fallback in responseException is not used.
            if (!StringUtils.isNullOrEmpty(requestResult)) {
                wordDetail = JsonUtils.json2Obj(SingleWordDetail.class,requestResult);
                if(wordDetail != null){
                    // The page is built before the reply is saved.
                    fragment.initWidget(wordDetail);

                    //更新或插入数据库
                    wordDetail.setWordDetail(requestResult);
                    // A createTime already in the reply is kept, otherwise it is set to now;
                    // updateTime is always reset to now, which starts a new one-day freshness
                    // window.
                    if(StringUtils.isNullOrEmpty(wordDetail.getCreateTime())){
                        wordDetail.setCreateTime(DateUtils.formatTime(new Date()));//插入本地数据库时间
                    }
                    wordDetail.setUpdateTime(DateUtils.formatTime(new Date()));//更新时间
                    WordDao wordDao = WordDao.getInstance(fragment.context);
                    wordDao.insertOrUpdateContentValues(wordDetail);
                }
            }
        }

        @Override
        public void responseException(String message) {
            // On failure the stored row is used whatever its age; with no row nothing is shown.
            SingleWordDetail detail = null;
            WordDao wordDao = WordDao.getInstance(fragment.context);
            detail = wordDao.findWordById(fragment.wordID);
            if(detail != null){
                SingleWordDetail detailDB = JsonUtils.json2Obj(SingleWordDetail.class,detail.getWordDetail());
                fragment.initWidget(detailDB);
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean tag = false;
        // Paging works only when both the flipper and the dots are visible, that is with two or
        // more sentences; otherwise the fling is reported as handled.
        if(flipper.getVisibility() != View.GONE && sentenceRadioGroup.getVisibility() != View.GONE){
            // 向右滑动
            if (e2.getX()- e1.getX() > 120) {
                if(flipper.getDisplayedChild() == 0){//第一张了
                    // Already on the first page: nothing turns and the method returns false.
                    flipper.stopFlipping();
                }else{
                    Animation leftInAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.left_in);
                    Animation leftOutAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.left_out);
                    flipper.setInAnimation(leftInAnimation);
                    flipper.setOutAnimation(leftOutAnimation);
                    flipper.showPrevious();
                    ((RadioButton)sentenceRadioGroup.getChildAt(flipper.getDisplayedChild())).setChecked(true);
                    tag = true;
                }
            }else if (e2.getX() - e1.getX() < -120) {//向左滑动
                // The last page has index sentencelength - 1; a left swipe there turns nothing and
                // returns false.
                if(flipper.getDisplayedChild() == sentencelength - 1){//最后一张了
                    flipper.stopFlipping();
                }else{
                    Animation rightInAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.right_in); // 进入
                    Animation rightOutAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.right_out); // 退出
                    flipper.setInAnimation(rightInAnimation);
                    flipper.setOutAnimation(rightOutAnimation);
                    flipper.showNext();
                    ((RadioButton)sentenceRadioGroup.getChildAt(flipper.getDisplayedChild())).setChecked(true);
                    tag = true;
                }
            }
        }else{
            tag = true;
        }

        // True only when a page was turned or paging was not available.
        return tag;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent me) {
        return detector.onTouchEvent(me);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    public interface MyListener{
        public void onClick(View childView, View newChildView, int viewIndex,
                            int childCount, int[] displayInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
