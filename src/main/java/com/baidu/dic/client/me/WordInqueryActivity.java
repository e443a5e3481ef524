/*
 * Provides a word lookup screen. Typing in the search box asks WordService for candidate words and
 * lists them. Tapping one fills the phonetic, a list of rows for that word and, when collins.db
 * exists in the storage path, a Collins detail list. When that file is absent, a download link
 * opens a confirmation dialog. Its first button queues collins.zip through the DownloadManager,
 * drives the progress bar, and on success unzips the archive into the same storage directory that
 * the lookup checks. The fields share the views, the latest result list and the chosen word.
 */
package com.baidu.dic.client.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.R;
import com.baidu.dic.client.download.DownloadManager;
import com.baidu.dic.client.download.DownloadService;
import com.baidu.dic.client.download.ZipUtil;
import com.baidu.dic.client.me.model.WordQueryDetail;
import com.baidu.dic.client.word.model.WordSearch;
import com.baidu.dic.client.word.service.WordService;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;
import com.peldadex.core.util.StorageUtil;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WordInqueryActivity extends Activity {
    ProgressBar download_progress;
	Player player;
	TextView tv_phonetic;
	TextView tv_word;
	EditText searchKey;
	/**
	 * Word last chosen from the list. It is set only by the item click handler and read by the
	 * voice button, so it stays null until the first tap.
	 */
	String word;
	ListView wordList;
	ImageView btnClear;
	Context context;
	ListView posAndChineseListview;
	ListView detailListView;
	TextView down_offline_dic;
	TextView down_offline_tip;
	LinearLayout search_detail_lay;
	ImageView imageVoice;
	Dialog downloadDialog;
	/**
	 * Replaced on every search of two or more characters. The item click handler reads the tapped
	 * position from whatever list is current at click time.
	 */
	List<WordSearch> wList;
	WordSearch w;
	/**
	 * When true, each non-empty result list is followed by a posted click on its first row, so the
	 * details open without a tap.
	 */
	boolean accurate = false;// 是否精确查找

	/**
	 * toggleSoftInput flips the keyboard's current state, so this shows the keyboard when it is
	 * hidden as well as hiding it when shown.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				0);
	}

	/**
	 * Looks up the views and wires every listener. onCreate calls it after setContentView, because
	 * findViewById finds nothing before the layout is set.
	 */
	private void initWidget() {
		tv_phonetic = (TextView) findViewById(R.id.tv_phonetic);
		tv_word = (TextView) findViewById(R.id.tv_word);
		download_progress = (ProgressBar) findViewById(R.id.download_progress);
		detailListView = (ListView) findViewById(R.id.listview_collins_word_detail);
		down_offline_dic = (TextView) findViewById(R.id.down_offline_dic);
		down_offline_tip = (TextView) findViewById(R.id.payment_info);

		imageVoice = (ImageView) findViewById(R.id.imageVoice);
		posAndChineseListview = (ListView) findViewById(R.id.listview_posandchinese);

		searchKey = (EditText) findViewById(R.id.search_key);
		btnClear = (ImageView) findViewById(R.id.img_clear_search);
		// Hidden until a search of two or more characters runs, which makes it visible.
		btnClear.setVisibility(View.INVISIBLE);
		wordList = (ListView) findViewById(R.id.search_words_list);
		search_detail_lay = (LinearLayout)findViewById(R.id.search_detail_lay);
		searchKey.setFocusable(true);
		searchKey.requestFocus();

		InputMethodManager imm = (InputMethodManager) searchKey.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);// 切换软键盘

		searchKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtils.logError(getClass(), "s:" + s + " before:" + before + " count:" + count+" S.LEN:"+s.length());
				String s1 = s.toString().trim() ;
				// The untrimmed length is tested, so "a " with a trailing space already searches
				// for its trimmed form "a". One character or an empty box hides both the list and
				// the detail panel.
				if(s.length()>1){
					// A new WordService is created on each text change, and the accurate field is
					// passed along with the trimmed text.
					wList = new WordService(WordInqueryActivity.this).findWordListDistinct(s1,accurate);
					LogUtils.logError(getClass(), "findWordListDistinct size:"+wList.size());
					btnClear.setVisibility(View.VISIBLE);
					// 搜不到
					if (null == wList) {
						wordList.setVisibility(View.GONE);
						search_detail_lay.setVisibility(View.GONE);

					} else {
						if (wList.size() != 0) {
							 btnClear.setVisibility(View.VISIBLE);
							 // Only non-empty words become rows, so a result whose word is null or
							 // empty gets no entry in the adapter.
							 List<String> wl = new ArrayList<String>();
							 for (int i = 0; i < wList.size(); i++) {
								 if(!StringUtils.isNullOrEmpty(wList.get(i).getWord())){
									 wl.add(wList.get(i).getWord());

								 }
							 }
							 ArrayAdapter<String> aaAdapter = new ArrayAdapter<String>(
									 WordInqueryActivity.this, R.layout.search_word_item,
									 R.id.simple_list_item_1, wl);
							 wordList.setVisibility(View.VISIBLE);
							 search_detail_lay.setVisibility(View.GONE);
							 wordList.setAdapter(aaAdapter);
							 if(accurate){
								 // Posted rather than run at once, so the click happens after the
								 // list has laid out its rows; getChildAt(0) only returns the
								 // first visible row once layout is done.
								 Handler h = new Handler();
								 LogUtils.logError(getClass(), "精确查找");
								 h.post(new Runnable() {
										@Override
										public void run() {
											wordList.performItemClick(wordList.getChildAt(0), 0, wordList.getAdapter().getItemId(0));
										}
									});
							 }
							 aaAdapter.notifyDataSetChanged();
							 // A fresh listener is set on every search. It reads the wList field
							 // when clicked rather than a local copy.
							 wordList.setOnItemClickListener(new OnItemClickListener() {

								 @Override
								 public void onItemClick(AdapterView<?> parent,
										 View view, int position, long id) {
									 //选中WordSearch，new WordQueryAdapter()
									 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									 //切换软键盘
									 imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
									 // Both views are hidden first. search_detail_lay is shown
									 // again below whether or not rows were found for the word.
									 search_detail_lay.setVisibility(View.GONE);
									 wordList.setVisibility(View.GONE);
									 w=wList.get(position);
									 word=w.getWord();
									 // When rows exist, the phonetic of the first row heads the
									 // panel in brackets; for example, a phonetic p is shown as
									 // "[p]".
									 List<WordSearch> ws = new WordService(context).findWordList(word);
									 if(null!=ws&&ws.size()>0){
										findViewById(R.id.psl).setVisibility(View.VISIBLE);
									 	SearchWordAdapter searchWordAdapter = new SearchWordAdapter(context, ws);
									 	posAndChineseListview.setAdapter(searchWordAdapter);
									 	String phonet=ws.get(0).getPhonetic();
										tv_phonetic.setText("["+phonet+"]");
										tv_word.setText(word);
										posAndChineseListview.setVisibility(View.VISIBLE);
									 }
									 search_detail_lay.setVisibility(View.VISIBLE);
									 // Looks for collins.db in the storage directory, which is the
									 // directory downLoadCollinsDb unzips its archive into.
									 String collinsPath = StorageUtil.getStoragePath(context)+File.separator+"collins.db";
							         File collinsFile = new File(collinsPath);
							         LogUtils.logError(getClass(), collinsPath);
							         LogUtils.logError(getClass(), collinsFile.exists());
							         if(collinsFile.exists()){
							            findViewById(R.id.progress_bar_layout).setVisibility(View.GONE);
							            down_offline_dic.setVisibility(View.GONE);
							            // A null result and an empty array are both logged and
							            // hide the Collins section, which may hold an earlier word.
							            if(null!=new WordService(context).findWordDetail(word)){
							              WordQueryDetail[] collinsWordDetail = new WordService(context).findWordDetail(word);
							              if(collinsWordDetail!=null && collinsWordDetail.length>0){
							                findViewById(R.id.collins).setVisibility(View.VISIBLE);
							                WordQueryAdapter collinsAdapter = new WordQueryAdapter(context,collinsWordDetail);
							            detailListView.setAdapter(collinsAdapter);
							              }else{
							                findViewById(R.id.collins).setVisibility(View.GONE);
							                LogUtils.logError(getClass(), "collins search length is 0.");
							              }
							            }else{
							              findViewById(R.id.collins).setVisibility(View.GONE);
							              LogUtils.logError(getClass(), "collins search nothing.");
							            }
							          }else{
							            // Without the file only the download link is shown, and
							            // the Collins section keeps whatever visibility it already
							            // had.
							            findViewById(R.id.down_offline_dic).setVisibility(View.VISIBLE);
							            LogUtils.logError(getClass(), "collins file have no.");
							          }
									}

							 });
						} else {
							wordList.setVisibility(View.GONE);
							search_detail_lay.setVisibility(View.GONE);

						}
					}
				} else {
					wordList.setVisibility(View.GONE);
					search_detail_lay.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		imageVoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays the audio URL built from the last chosen word.
				player.playUrl(Cst.audioUrl(word));
				// The animation background is set again on each tap and restarted, so a second tap
				// during playback starts the frames over.
				imageVoice.setBackgroundResource(R.drawable.img_list);
				AnimationDrawable animationDrawable = (AnimationDrawable) imageVoice
						.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				animationDrawable.start();
			}
		});

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.down_offline_dic).setOnClickListener(new OnClickListener() {
	          @Override
	          public void onClick(View v) {
	        	  // Passes the context field, which onCreate sets to this activity.
	        	  showlDownloadProgressDialog(context,"下载离线海量词库","建议在wifi环境下载，土豪请随意。");
	          }
	        });
		//删除输入框数据
		findViewById(R.id.img_clear_search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text also fires onTextChanged with length 0, which hides the list
				// and panel. These lines also hide the list of rows, which the watcher leaves
				// alone.
				searchKey.setText("");
				search_detail_lay.setVisibility(View.GONE);
				wordList.setVisibility(View.GONE);
				posAndChineseListview.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initWidget, since the listeners and WordService calls use this field.
		context = this;
		player = new Player(new SeekBar(this));
		// Fetched before the views are wired, so downLoadCollinsDb can use it once the dialog's
		// first button is pressed.
		downloadManager = DownloadService.getDownloadManager(context);
		setContentView(R.layout.activity_collins_search);
		initWidget();
		// 隐藏离线词库等提示
	    findViewById(R.id.psl).setVisibility(View.GONE);
	    findViewById(R.id.down_offline_dic).setVisibility(View.GONE);
	    findViewById(R.id.progress_bar_layout).setVisibility(View.GONE);
	    findViewById(R.id.collins).setVisibility(View.GONE);
	}

	/**
	 * Builds a dialog from progress_download_dialog with the given title, and parses msg as HTML.
	 * Back and outside touches cannot close it, so only its two buttons do. The width is 95
	 * percent of the screen; for example, 1080 pixels gives 1026.
	 */
	@SuppressLint("InflateParams")
	public void showlDownloadProgressDialog(Context context, String title,
			String msg) {
		downloadDialog = new Dialog(context, R.style.MeBDDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.progress_download_dialog, null);
		Button firstButton = (Button) v.findViewById(R.id.first);
		Button secondButton = (Button) v.findViewById(R.id.second);
		TextView textViewMsg = (TextView) v.findViewById(R.id.msg);
		TextView tv_title = (TextView) v.findViewById(R.id.title);
		tv_title.setText(title);
		textViewMsg.setText(Html.fromHtml(msg));
		firstButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download is queued before the dismiss, and the download callbacks dismiss
				// the dialog again only if it is still showing.
				downLoadCollinsDb(download_progress);
				downloadDialog.dismiss();
			}
		});
		secondButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadDialog.dismiss();
			}
		});
		downloadDialog.addContentView(v, new ViewGroup.LayoutParams(
				(int) (Utils.getScreenWidth(context) * 0.95),
				LayoutParams.MATCH_PARENT));
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
	}
	private DownloadManager downloadManager;
	/**
	 * Shows the progress layout and makes the download link unclickable, then queues collins.zip
	 * into the storage directory. Progress callbacks size the bar, failure restores the link, and
	 * success unzips the archive into the storage directory. A DbException from addNewDownload is
	 * logged with its message.
	 */
	final void downLoadCollinsDb(ProgressBar progressBar){
		findViewById(R.id.progress_bar_layout).setVisibility(View.VISIBLE);
	    down_offline_dic.setClickable(false);
	    final String collinsPath = StorageUtil.getStoragePath(context) + File.separator+"collins.zip";
	    //下载路径
	    try {
	      downloadManager.addNewDownload(UrlCst.COLLINS_DOWNLOAD, "collins.zip", collinsPath, true, false, new RequestCallBack<File>() {
	        @Override
	        public void onFailure(HttpException error, String msg) {
	          Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
	          // The link answers again so the download can be retried.
	          findViewById(R.id.progress_bar_layout).setVisibility(View.GONE);
	          down_offline_dic.setClickable(true);
	          if(downloadDialog!=null){
	        	  if(downloadDialog.isShowing()){
	        		  downloadDialog.dismiss();  
	        	  }
	        	   
	          }
	        }
	        @Override
	        public void onLoading(long total, long current, boolean isUploading) {
	          super.onLoading(total, current, isUploading);
	          // Max and progress both come from the callback; for example, total 2000 and current
	          // 500 show the bar a quarter full.
	          progressBar.setMax((int)total);
	          progressBar.setProgress((int)current);
	          Log.e("onLoading", "current:"+current);
	        }
	        @Override
	        public void onSuccess(ResponseInfo<File> response) {
	          Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
	          // Updates the payment_info view that initWidget stored as down_offline_tip.
	          down_offline_tip.setText("下载完成");
	          //unzip the collins.zip
	          if(downloadDialog!=null){
	        	  if(downloadDialog.isShowing()){
	        		  downloadDialog.dismiss();  
	        	  }
	        	   
	          }
	          // Uses the same path given to addNewDownload, captured as a final local so the
	          // callback can read it.
	          File sourceFile = new File(collinsPath);
	          File targetFile = new File(StorageUtil.getStoragePath(context));
	          unzipFile(sourceFile, targetFile);
	        }
	      });
	    } catch (DbException e) {
	      LogUtils.logError("download DbException", e.getMessage());
	    }
	}
	/**
	 * Appends a separator to the target path before calling ZipUtil.unzip; for example, a storage
	 * path /s becomes the output directory /s/.
	 */
	protected void unzipFile(File sourceFile,final File targetFile){
		String inputStrFile=sourceFile.getPath();
		String targetOutputStrPath=targetFile.getPath()+File.separator;
		//解压到指定目录
		ZipUtil.unzip(inputStrFile,targetOutputStrPath);
	}

}
