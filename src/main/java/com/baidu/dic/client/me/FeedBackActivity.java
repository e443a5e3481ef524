/*
 * Loads the user's earlier feedback on create, reverses it and shows it through CommAdapter, and
 * the send button posts new text through TopicService. A successful send adds a local FeedList
 * entry with the text and the current uid to the list the adapter holds, clears the input and
 * refreshes the list. Either the load callback or the first successful send creates the adapter,
 * whichever comes first, and a non-empty load replaces both the list and the adapter.
 */
package com.baidu.dic.client.me;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.dic.client.App;
import com.baidu.dic.client.me.model.FeedList;
import com.baidu.dic.client.me.model.FeedListResponse;
import com.baidu.dic.client.word.service.TopicService;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户反馈
 * 
 * 
 */
public class FeedBackActivity extends Activity {
	/**
	 * Created in onCreate before any request, so sendFeedback relies on onCreate having run.
	 */
	private TopicService cService;

	ListView commListView;
	EditText content;
	List<FeedList> feedList = new ArrayList<FeedList>();
	CommAdapter commAdapter;

	/**
	 * 意见反馈
	 */
	final void sendFeedback(final String content) {
		cService.sendFeedbackInfo(content, new RequestListener() {
			@Override
			public void responseException(String errorMessage) {
				LogUtils.logError(getClass(), "getTopicInfo errorMessage:"
						+ errorMessage);
				Toast.makeText(FeedBackActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void responseResult(String json) {
				LogUtils.logError(getClass(), "sendFeedbackInfo json:" + json);
				// A null or empty response body counts as not sent: no entry is added, no toast
				// shows, and the input keeps its text.
				if (!StringUtils.isNullOrEmpty(json)) {	
					FeedList feed = new FeedList();
					feed.setContent(content);
					// No dateline is set here, unlike entries parsed from the server list.
					feed.setUid(App.getInstance().getCurrentUser().getUid());
					feedList.add(feed);
					FeedBackActivity.this.content.setText("");
					// If the history load has not yet produced an adapter, one is built on
					// feedList so the new entry still appears.
					if(commAdapter==null){
						commAdapter = new CommAdapter(FeedBackActivity.this, feedList);						
						commListView.setAdapter(commAdapter);
					}
					commAdapter.notifyDataSetChanged();
				   Toast.makeText(FeedBackActivity.this, "提交成功，非常感谢，无论是赞美还是拍砖，在我看来都格外宝贵。", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		cService = new TopicService(FeedBackActivity.this);

		commListView = (ListView) findViewById(R.id.feed_comment_list);
		content = (EditText) findViewById(R.id.user_feed_back_txt);
		
		cService.feedbackList("", new RequestListener() {
			@Override
			public void responseException(String errorMessage) {
				LogUtils.logError(getClass(), "反馈errorMessage："+errorMessage);
			}

			@Override
			public void responseResult(String json) {
				LogUtils.logError(getClass(), "反馈json："+json);
				if (!StringUtils.isNullOrEmpty(json)) {
					FeedListResponse response = JsonUtils.json2Obj(
							FeedListResponse.class, json);
					if (response == null) {
						LogUtils.logError(getClass(), "parse json error.");
					} else {
						// An empty history keeps the initial empty list and no adapter, so a later
						// sendFeedback creates it.
						if (response.getFeedlist() != null
								&& response.getFeedlist().size() > 0) {
							feedList = response.getFeedlist();
							// Reversing in place changes the response's own list, and that list
							// then becomes the one new sends append to.
							Collections.reverse(feedList);
							commAdapter = new CommAdapter(
									FeedBackActivity.this, feedList);
							commListView.setAdapter(commAdapter);
						}

					}
				}
			}
		});

		findViewById(R.id.feedback_goback_iv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		findViewById(R.id.user_feed_send_b).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!StringUtils.isNullOrEmpty(content.getText()
								.toString())) {
							System.out.println(content.getText()
									.toString());
							// The input is cleared once the server has it, so a failed send keeps it.
							sendFeedback(content.getText().toString());
							// The keyboard is hidden right after the request starts, without
							// waiting for its result.
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									FeedBackActivity.this.content
											.getWindowToken(), 0);
						} else {
							Toast.makeText(FeedBackActivity.this, "请输入内容",Toast.LENGTH_SHORT).show();
						}
						
					}
				});
	}
}
