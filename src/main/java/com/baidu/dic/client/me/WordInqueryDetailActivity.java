/*
 * Shows one word's detail page: the header shows the word and phonetic taken from the launching
 * intent. The body lists detailed senses read from an offline collins.db when that file exists and
 * knows the word; otherwise it lists simpler word search results. Unless the database exists, the
 * offline-dictionary link is left unhidden, and tapping it opens a confirmation dialog whose
 * confirm button starts a background download of collins.zip through the shared download manager.
 * The download callbacks move a progress bar in that dialog, unzip the archive into the storage
 * directory on success, and dismiss the dialog through a field they share with the dialog builder.
 */
package com.baidu.dic.client.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.Utils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.peldadex.core.util.StorageUtil;

import java.io.File;
import java.util.List;

public class WordInqueryDetailActivity extends Activity {

    /**
     * Both come from the intent extras "word" and "phonetic"; a missing extra is null and shows up
     * as the text "null" in the header.
     */
    private String word;
    private String phonetic;
    private TextView down_offline_dic;
    private TextView wordAndPhonetic;
    Context context;
    private DownloadManager downloadManager;
    private ListView posAndChineseListview;
    private ListView detailListView;
    private ImageView imageVoice;
    private Player player;
    private TextView nameAndMean;
    /**
     * Replaced on every call to showlDownloadProgressDialog, so the download callbacks dismiss
     * whichever dialog the field holds when they run.
     */
    Dialog downloadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Fetched before the layout is set; only downLoadCollinsDb uses it.
        downloadManager = DownloadService.getDownloadManager(context);
        player = new Player(new SeekBar(this));
        setContentView(R.layout.activity_word_inquery_detail);
        word = getIntent().getStringExtra("word");
        phonetic = getIntent().getStringExtra("phonetic");
        // Must run before the branch below, which reads down_offline_dic, detailListView and
        // posAndChineseListview that this call looks up.
        initWidget();

        // This must be the path that downLoadCollinsDb unzips collins.db to, so that a finished
        // download is found here on the next open.
        String dbPath = StorageUtil.getStoragePath(context) + File.separator + "collins.db";
        File file = new File(dbPath);
        LogUtils.logError(getClass(), dbPath);
        LogUtils.logError(getClass(), file.exists());
        // Only an existing file with a non-empty detail array fills detailListView; every other
        // case fills posAndChineseListview instead, so at most one of the two lists gets an
        // adapter.
        if(file.exists()){
            down_offline_dic.setVisibility(View.GONE);
            // A word that collins.db lacks (null lookup) gets the simple list too.
            if(new WordService(context).findWordDetail(word)!=null){
                WordQueryDetail[] detail= new WordService(context).findWordDetail(word);
                if(detail!=null&&detail.length>0){
                    WordQueryAdapter adapter=new WordQueryAdapter(context,detail);
                    detailListView.setAdapter(adapter);
                }else{
                    setSimpleWordInfo();
                }
            }else{
                setSimpleWordInfo();
            }
        }else{
            setSimpleWordInfo();
        }
    }

    private void initWidget() {
        wordAndPhonetic = (TextView) findViewById(R.id.word_phonetic);
        // For example, word "apple" and phonetic "ˈæpl" give "apple    [ˈæpl]", with four spaces
        // before the bracket.
        wordAndPhonetic.setText(word + "    [" + phonetic + "]");
        posAndChineseListview = (ListView) findViewById(R.id.lv_pos_chinses);
        detailListView = (ListView) findViewById(R.id.lv_details);
        down_offline_dic = (TextView) findViewById(R.id.down_offline_dic);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.down_offline_dic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The message text is later rendered as HTML by the dialog.
                showlDownloadProgressDialog(context, "下载离线海量词库", "建议在wifi环境下载，土豪请随意。");
            }
        });
    }

    /**
     * A null or empty search result sets no adapter, so the list stays blank.
     */
    private void setSimpleWordInfo() {
        List<WordSearch> wordSearchs = new WordService(this).findWordList(word);
        if(wordSearchs!=null && wordSearchs.size()>0){
            SearchWordAdapter adapter = new SearchWordAdapter(this, wordSearchs);
            posAndChineseListview.setAdapter(adapter);
        }
    }

    /**
     * Builds a new dialog on each call; with back and outside touches disabled, it closes only
     * through the cancel button or the download callbacks.
     */
    public void showlDownloadProgressDialog(final Context context, String title, String content) {
        downloadDialog = new Dialog(context,
                R.style.download_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_download_progress, null);
        final Button confirmButton = (Button) v.findViewById(R.id.btn_dwon_ok);
        final Button cancelButton = (Button) v.findViewById(R.id.btn_down_cancel);
        final TextView message = (TextView) v.findViewById(R.id.tv_download_dialog_message);
        final TextView titleTv = (TextView) v.findViewById(R.id.tv_download_dialog_title);
        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.downLoadProgress);
        titleTv.setText(title);
        message.setText(Html.fromHtml(content));
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap starts downLoadCollinsDb again with this dialog's progress bar.
                downLoadCollinsDb(progressBar);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only dismisses the dialog; it does not touch a download that confirm has already
                // started.
                downloadDialog.dismiss();
            }
        });
        // The width is 95% of the screen, truncated: a 1080 px screen gives (int) 1026.0 = 1026.
        downloadDialog.addContentView(v, new ViewGroup.LayoutParams(
                (int) (Utils.getScreenWidth(context) * 0.95),
                ViewGroup.LayoutParams.MATCH_PARENT));
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
    }

    /**
     * 下载collins.zip，解压出collins.db
     */
    final void downLoadCollinsDb(final ProgressBar progressBar) {
        // Saved in the same storage directory that onCreate checks for collins.db.
        final String savePath = StorageUtil.getStoragePath(context) + File.separator + "collins.zip";
        try {
            // The server sends a zip: it is saved beside collins.db and unzipped there on success.
            downloadManager.addNewDownload(
                    UrlCst.COLLINS_DOWNLOAD,
                    "collins.zip",
                    savePath,
                    true,
                    true,
                    new RequestCallBack<File>() {
                        @Override
                        public void onFailure(HttpException exception, String errorMsg) {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT)
                                    .show();
                            if (downloadDialog != null
                                    && downloadDialog.isShowing()) {
                                downloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            // The maximum is a fixed constant rather than the reported total, so
                            // the bar shows current against that constant; current is cast to int.
                            progressBar.setMax(90372096);
                            progressBar.setProgress((int) current);
                            Log.e("onLoading", "current:" + current);

                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> t) {
                            // Unzips into the storage directory before the toast and dismissal;
                            // nothing here reloads the lists or hides the link, so the detailed
                            // view appears only when onCreate runs again.
                            ZipUtil.unzip(savePath, StorageUtil.getStoragePath(context) + File.separator);
                            Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT)
                                    .show();
                            if (downloadDialog != null
                                    && downloadDialog.isShowing()) {
                                downloadDialog.dismiss();
                            }
                        }
                    });
        } catch (DbException e) {
            // A DbException thrown here is only logged, and the dialog stays open with no progress.
            LogUtils.logError("download DbException", e.getMessage());
        }
    }
}
