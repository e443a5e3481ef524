/*
 * Shows the full study page for one word, using the id passed in the launching intent. onCreate
 * first looks up a stored copy through WordDao and draws it with initWidget when it is less than a
 * day old. Otherwise it asks PageService for fresh data, and GroupListener draws and saves it, or
 * falls back to the stored copy on error. initWidget fills the header, builds a flipper of example
 * sentences with one indicator dot each, and appends a section for each non-empty field. Fling
 * gestures from both the scroll view and the activity move the flipper and keep the checked dot in
 * step.
 */
package com.baidu.dic.client.word.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.image.util.ImageFetcher;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.base.StudyBaseActivity;
import com.baidu.dic.client.word.dao.WordDao;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.DateUtils;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.StringUtils;

import java.util.Date;

/**
 * The activity is its own gesture listener, so onFling below receives the swipes that the detector
 * recognises.
 */
public class WordAllInfoActivity extends StudyBaseActivity implements GestureDetector.OnGestureListener{
	private PageService pageService;

	//语音播放
	ImageView imgVoice;
	Context context;
	Player player;

	/**
	 * Read from the intent extra "wordid"; also reused by GroupListener's error path to reload the
	 * stored copy.
	 */
	String wordID;
	private TextView chinese;
	/**
	 * Scratch reference that initWidget points at whichever text view it is filling next, both in
	 * sentence pages and in sections.
	 */
	private TextView itemcontent;
	private TextView itemtitle;
	private TextView britishStandard;
	private TextView btnpos;
	private TextView wordView;
	private TextView showNum1;
	private TextView showNum2;

	private ImageView itemPic;
	private LayoutInflater inflater;
	/**
	 * Container that the per-field sections are appended to, in the order initWidget checks them.
	 */
	private LinearLayout studyLinearLayout;

	SingleWordDetail wordDetail;
	private RadioGroup sentenceRadioGroup;
	private PageButton singleWordBtn;

	private ScrollView scrollView;
	private ViewFlipper flipper;

	GestureDetector detector;
	/**
	 * Set by initWidget and read when the voice button is tapped to build the audio URL.
	 */
	String curWord;
	
	/**
	 * Sentence count from the last initWidget call; onFling uses it to find the flipper's last
	 * page.
	 */
	private int sentencelength;

	private void initView() {
		sentenceRadioGroup = (RadioGroup) findViewById(R.id.sentenceRadioGroup);
		
		// Passing the activity serves as both context and listener for the detector.
		detector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.advert);
		flipper.setFlipInterval(500);
		scrollView = (ScrollView) findViewById(R.id.containerScrollView);
		// Touches on the scroll view are copied to the detector so a swipe over the content can
		// still flip sentences.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning false leaves the event to the scroll view, so vertical scrolling keeps
				// working.
				return false;
			}
		});

		imgVoice = (ImageView) findViewById(R.id.imgVoice);

		wordView = (TextView) findViewById(R.id.word);
		// Uses context, so onCreate must assign context before calling initView.
		AppManager.getAppManager().setTextType(context, wordView, 1);
		btnpos = (TextView) findViewById(R.id.btnpos);
		chinese = (TextView) findViewById(R.id.chinese);
		britishStandard = (TextView) findViewById(R.id.britishStandard);

		showNum1 = (TextView) findViewById(R.id.showNum1);
		showNum2 = (TextView) findViewById(R.id.showNum2);

		studyLinearLayout = (LinearLayout) findViewById(R.id.studyLinearLayout);

	}

	@SuppressLint("CutPasteId")
	final void initWidget(SingleWordDetail word) {
		// 设置全息试图
		singleWordBtn = word.getButton();

		curWord = word.getWord();

		SingleWordDetailCharter[] charters = word.getCharters();

		// 例句
		if (word.getSentence() != null && word.getSentence().length > 0) {
			
			
			SingleWordDetailSentence[] sentences = word.getSentence();
			sentencelength = sentences.length;
			// Dots are added only when there is more than one sentence, one per sentence in the
			// same order as the flipper pages. Child index j therefore matches the flipper page
			// index that onFling reads back.
			if(sentencelength>1){
				for (int j = 0; j < sentencelength; j++) {
					
		            RadioButton radio = new RadioButton(this);
		            // Dots are not clickable, so only flings change which one is checked.
		            radio.setClickable(false);
		            radio.setButtonDrawable(R.drawable.activity_sentence_btn);
		            radio.setPadding(20,0,20,0);
		            sentenceRadioGroup.addView(radio);
		        }
				((RadioButton)sentenceRadioGroup.getChildAt(0)).setChecked(true);
			}else{
				sentenceRadioGroup.setVisibility(View.GONE);
			}
			

			for (int i = 0; i < sentences.length; i++) {
				// The layout's inner view_flipper layout, not the inflated root, becomes the page
				// added to the flipper.
				View sentenceView = inflater.inflate(R.layout.activity_sentence, null);
				LinearLayout linearlayout = (LinearLayout) sentenceView.findViewById(R.id.view_flipper);

				itemcontent = (TextView) linearlayout.findViewById(R.id.sentence_english);
				itemcontent.setText(Html.fromHtml(sentences[i].getEnglish()));

				// An empty Chinese translation hides both the translation text and its separator
				// line; otherwise the translation is shown.
				if ("".equals(sentences[i].getChinese())) {
					itemcontent = (TextView) linearlayout.findViewById(R.id.nolineitem_content);
					itemcontent.setVisibility(View.GONE);
					itemcontent = (TextView) linearlayout.findViewById(R.id.noline);
					itemcontent.setVisibility(View.GONE);
				} else {
					itemcontent = (TextView) linearlayout.findViewById(R.id.nolineitem_content);
					itemcontent.setText(sentences[i].getChinese());
				}

				itemcontent = (TextView) linearlayout.findViewById(R.id.charter);
				itemcontent.setText(sentences[i].getCharter());

				itemcontent = (TextView) linearlayout.findViewById(R.id.source);
				itemcontent.setText(sentences[i].getSource());
				flipper.addView(linearlayout);
			}
		} else {
			flipper.setVisibility(View.GONE);
			sentenceRadioGroup.setVisibility(View.GONE);
		}

		wordView.setText(Html.fromHtml("<strong>" + curWord + "</strong>"));
		// The header (part of speech, phonetic, meaning) and every section after it read only the
		// first entry of the charters array.
		btnpos.setText(charters[0].getCharter());// 词性


		britishStandard.setText("/ " + charters[0].getPhonetic() + " /");

		chinese.setText(charters[0].getChinese());

		// The stored preference selects the label: "1" and "2" each set their own exam text in
		// showNum1. Any other non-empty value leaves showNum1 untouched but still shows the
		// frequency, so a frequency of 37 appears as "37". An empty preference skips both.
		if (!AppManager.getAppManager().getSharedPref(context, "selected_which").equals("")) {

			if (AppManager.getAppManager().getSharedPref(context, "selected_which").equals("1")) {
				showNum1.setText("四级考试中出现");
			} else if (AppManager.getAppManager().getSharedPref(context, "selected_which").equals("2")) {
				showNum1.setText("六级考试中出现");
			}

			showNum2.setText(word.getFrequency() + "");

		}

		// 同义词
		if (charters[0].getSynonyms() != null && !"".equals(charters[0].getSynonyms())) {
			// Every section follows the same pattern: inflate activity_word_all_info, take its
			// listRelativeLayout, append it to studyLinearLayout, then fill its title, picture and
			// content.
			View linearlayout = inflater.inflate(R.layout.activity_word_all_info, null);
			RelativeLayout linearlayouts = (RelativeLayout) linearlayout.findViewById(R.id.listRelativeLayout);
			studyLinearLayout.addView(linearlayouts);

			// ASCII commas between synonyms become full-width commas to match the Chinese text.
			String idiom = charters[0].getSynonyms().replaceAll(",", "，");// 同义词多个

			itemtitle = (TextView) linearlayouts.findViewById(R.id.item_title);
			itemtitle.setText("近义词");

			itemPic = (ImageView) linearlayouts.findViewById(R.id.item_pic);
			itemPic.setVisibility(View.GONE);

			itemcontent = (TextView) linearlayouts.findViewById(R.id.item_content);
			itemcontent.setText(idiom);
		}

		// 反义词
		if (charters[0].getAntonym() != null && !"".equals(charters[0].getAntonym())) {
			View linearlayout = inflater.inflate(R.layout.activity_word_all_info, null);
			RelativeLayout linearlayouts = (RelativeLayout) linearlayout.findViewById(R.id.listRelativeLayout);
			studyLinearLayout.addView(linearlayouts);

			itemtitle = (TextView) linearlayouts.findViewById(R.id.item_title);
			itemtitle.setText("反义词"); // 名称

			itemPic = (ImageView) linearlayouts.findViewById(R.id.item_pic);
			itemPic.setVisibility(View.GONE); // 图片
			itemcontent = (TextView) linearlayouts.findViewById(R.id.item_content);
			itemcontent.setText(charters[0].getAntonym());

		}

		// tips
		if (charters[0].getWordtip() != null && !"".equals(charters[0].getWordtip())) {
			View linearlayout = inflater.inflate(R.layout.activity_word_all_info, null);
			RelativeLayout linearlayouts = (RelativeLayout) linearlayout.findViewById(R.id.listRelativeLayout);
			studyLinearLayout.addView(linearlayouts);

			itemtitle = (TextView) linearlayouts.findViewById(R.id.item_title);
			itemtitle.setText("Tips");

			itemPic = (ImageView) linearlayouts.findViewById(R.id.item_pic);
			itemPic.setVisibility(View.GONE);

			itemcontent = (TextView) linearlayouts.findViewById(R.id.item_content);
			itemcontent.setText(charters[0].getWordtip());
		}

		// 语法
		if (charters[0].getGrammar() != null && !"".equals(charters[0].getGrammar())) {
			View linearlayout = inflater.inflate(R.layout.activity_word_all_info, null);
			RelativeLayout linearlayouts = (RelativeLayout) linearlayout.findViewById(R.id.listRelativeLayout);
			studyLinearLayout.addView(linearlayouts);

			itemtitle = (TextView) linearlayouts.findViewById(R.id.item_title);
			itemtitle.setText("语法");

			itemPic = (ImageView) linearlayouts.findViewById(R.id.item_pic);
			itemPic.setVisibility(View.GONE);

			itemcontent = (TextView) linearlayouts.findViewById(R.id.item_content);

			// The grammar text is split on the full-width semicolon and the pieces are joined with
			// line breaks, so "a；b；c" shows as three lines with no trailing break.
			String[] wordgrammars = charters[0].getGrammar().split("；");

			if (wordgrammars != null && wordgrammars.length > 0) {
				StringBuffer buffer = new StringBuffer();
				for (int k = 0; k < wordgrammars.length; k++) {
					if (k != wordgrammars.length - 1) {
						buffer.append(wordgrammars[k] + "\n");
					} else {
						buffer.append(wordgrammars[k]);
					}
				}
				itemcontent.setText(buffer.toString());
			} else {
				// Reached when the split yields no pieces; for example a string of only "；" splits
				// to an empty array, so the raw text is shown.
				itemcontent.setText(charters[0].getGrammar());
			}

		}

		// 英文阐释; a picture without English text gets this block too, as the picture shows in it
		if (charters[0].getEnglish() != null && !"".equals(charters[0].getEnglish())
				|| charters[0].getPictures() != null && charters[0].getPictures().length != 0) {

			// Only this section can keep its picture; every other section hides item_pic.
			View linearlayout = inflater.inflate(R.layout.activity_word_all_info, null);
			RelativeLayout linearlayouts = (RelativeLayout) linearlayout.findViewById(R.id.listRelativeLayout);
			studyLinearLayout.addView(linearlayouts);

			itemcontent = (TextView) linearlayouts.findViewById(R.id.item_content);
			itemtitle = (TextView) linearlayouts.findViewById(R.id.item_title);

			itemtitle.setText("柯林斯英译");

			itemcontent.setText(charters[0].getEnglish());

			// The picture goes into this block's image; without one the image is hidden.
			itemPic = (ImageView) linearlayouts.findViewById(R.id.item_pic);

			// 图片
			if (charters[0].getPictures() != null && charters[0].getPictures().length != 0) {
				// Only the first picture URL is displayed, loaded by ImageFetcher into the
				// section's image view.
				ImageFetcher.display(itemPic, charters[0].getPictures()[0]);
			} else {
				itemPic.setVisibility(View.GONE);
			}
		}

		// 词根
		if (word.getEtyma() != null && !"".equals(word.getEtyma())) {

			View linearlayout = inflater.inflate(R.layout.activity_word_all_info, null);
			RelativeLayout linearlayouts = (RelativeLayout) linearlayout.findViewById(R.id.listRelativeLayout);
			studyLinearLayout.addView(linearlayouts);

			itemtitle = (TextView) linearlayouts.findViewById(R.id.item_title);
			itemtitle.setText("词根");

			itemcontent = (TextView) linearlayouts.findViewById(R.id.item_content);

			// With no description the root is shown alone; otherwise root and description are
			// joined by one space.
			if (word.getEtyma_desc() == null) {
				itemcontent.setText(word.getEtyma());

			} else {
				itemcontent.setText(word.getEtyma() + " " + word.getEtyma_desc());
			}
			itemPic = (ImageView) linearlayouts.findViewById(R.id.item_pic);
			itemPic.setVisibility(View.GONE);
		}


	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since initView looks up its views from it.
		setContentView(R.layout.activity_word_study_group_content);
		context = WordAllInfoActivity.this;
		inflater = getLayoutInflater();
		// The player gets a SeekBar that is not placed in any layout.
		player = new Player(new SeekBar(context));

		pageService = new PageService(this);
		// Runs after context and inflater are assigned, because initView and initWidget use both.
		initView();

		wordID = getIntent().getStringExtra("wordid"); // 取出上一页列表传回来的值

		// With no id nothing is loaded, and the voice and back buttons below get no listeners.
		if (StringUtils.isNullOrEmpty(wordID)) {
			LogUtils.logError(getClass(), "wordID is null .");
		} else {
			// 词条insert,找到，判断时间，没找到，访问接口
			SingleWordDetail outWord = WordDao.getInstance(context).findWordById(wordID);
			if (outWord != null) {
				// 找到并判断时间
				String day1 = outWord.getUpdateTime();
				// The stored JSON is parsed before the age check, so the fresh path discards this
				// parse.
				SingleWordDetail singleWordDetail = JsonUtils.json2Obj(SingleWordDetail.class, outWord.getWordDetail());

				// The gap is taken between the stored update time and now, formatted the same way;
				// a gap below one means the stored copy is drawn without a network call.
				long days = DateUtils.getTwoDayGap(day1, DateUtils.formatTime(new Date()));
				LogUtils.logError(getClass(), "day1:" + day1);
				LogUtils.logError(getClass(), "day2:" + DateUtils.formatTime(new Date()));

				LogUtils.logError(getClass(), "days:" + days);

				if (days < 1) {
					// 不需要更新直接从数据库拿出所有数据
					LogUtils.logError(getClass(), "db单词详情");
					initWidget(singleWordDetail);
				} else {
					// 更新，访问接口
					pageService.getTopicInfo(wordID, new GroupListener());
				}

			} else {
				// 没找到访问接口
				pageService.getTopicInfo(wordID, new GroupListener());
			}

			imgVoice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The audio URL is built from curWord, which initWidget sets when the word is
					// drawn.
					player.playUrl(Cst.audioUrl(curWord));
					// The animated background is set again on every tap; a running animation is
					// stopped first so start() plays it from the beginning.
					imgVoice.setBackgroundResource(R.drawable.voice_anim);
					AnimationDrawable msgAnimationDrawable = (AnimationDrawable) imgVoice.getBackground();
					if (msgAnimationDrawable.isRunning()) {
						msgAnimationDrawable.stop();
					}
					msgAnimationDrawable.start();
				}
			});

			findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * Receives PageService's reply for wordID: success draws and saves the word, failure falls
	 * back to the stored copy.
	 */
	class GroupListener implements RequestListener {

		@Override
		public void responseResult(String result) {
			if (!StringUtils.isNullOrEmpty(result)) {
				SingleWordDetail singleWordItems = JsonUtils.json2Obj(SingleWordDetail.class, result);
				if (singleWordItems != null) {
					// The word is drawn first, then the raw response is kept as wordDetail so the
					// next cache hit can parse it again.
					initWidget(singleWordItems);
					// 放入数据库
					singleWordItems.setWordDetail(result);
					// An existing creation time is kept. The update time is always reset to now,
					// so reopening within a day uses the stored copy.
					if (StringUtils.isNullOrEmpty(singleWordItems.getCreateTime())) {
						singleWordItems.setCreateTime(DateUtils.formatTime(new Date()));
					}
					singleWordItems.setUpdateTime(DateUtils.formatTime(new Date()));
					WordDao.getInstance(context).insertOrUpdateContentValues(singleWordItems);

				}
			}
		}

		@Override
		public void responseException(String errorMsg) {

			// On error the stored copy is used whatever its age; without one, nothing is drawn.
			SingleWordDetail outWord = WordDao.getInstance(context).findWordById(wordID);
			if (outWord != null) {
				SingleWordDetail singleWordDetail = JsonUtils.json2Obj(SingleWordDetail.class, outWord.getWordDetail());
				initWidget(singleWordDetail);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the scroll view reach the same detector, so flings work anywhere on the
		// page.
		return this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings act only while both the flipper and the dots are visible, which needs more than
		// one sentence. With one sentence the dots are gone, and the fling is consumed by
		// returning true.
		if (flipper.getVisibility() != View.GONE && sentenceRadioGroup.getVisibility() != View.GONE) {

			// Horizontal distance decides direction; for example a start at x=300 and an end at
			// x=150 gives -150, which takes the leftward branch and shows the next sentence.
			// Distances from -120 to 120 fall through and return false.
			if (e2.getX() - e1.getX() > 120) { // 当手指从左往右移动 >120像素的时候,换到前一个视图
	
				// At the first page there is nothing before it, so the flip stops and the fling is
				// reported as unhandled.
				if (flipper.getDisplayedChild() == 0) {
					flipper.stopFlipping();
					return false;
				} else {
					Animation rInAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
					Animation rOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
					flipper.setInAnimation(rInAnim);
					flipper.setOutAnimation(rOutAnim);
					// After the page change, the dot with the same index as the displayed page is
					// checked.
					flipper.showPrevious();
					((RadioButton)sentenceRadioGroup.getChildAt(flipper.getDisplayedChild())).setChecked(true);
					return true;
				}
	
			} else if (e2.getX() - e1.getX() < -120) {
				// At the last page, index sentencelength - 1, there is nothing after it, so the
				// flip stops.
				if (flipper.getDisplayedChild() == sentencelength - 1) {
					flipper.stopFlipping();
					return false;
				} else {
					Animation lInAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
					Animation lOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
					flipper.setInAnimation(lInAnim);
					flipper.setOutAnimation(lOutAnim);
					// The dot sync below relies on dots and pages sharing indices, as built in
					// initWidget.
					flipper.showNext();
					((RadioButton)sentenceRadioGroup.getChildAt(flipper.getDisplayedChild())).setChecked(true);
					return true;
				}
			}
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * Scrolls, taps and presses are left unhandled, so only flings drive the flipper.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
