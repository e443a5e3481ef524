/*
 * Lets the user pick one of two word banks and shows each bank's word total. The pick is recorded
 * as "1" or "2" under the selected_which preference, and the activity then replaces itself with
 * AppMainActivity.
 */
package com.baidu.dic.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.user.model.User;

public class ChooseActivity extends Activity {
	int selected = 0;
	private TextView tv_4_total;
	private TextView tv_6_total;
	private void initwidget() {
		
		tv_4_total = (TextView) findViewById(R.id.tv_4_total);
		tv_6_total = (TextView) findViewById(R.id.tv_6_total);
		
		User user = App.getInstance().getCurrentUser();
		// A total is shown only for a non-null array of exactly three counts, which are summed, so
		// [100, 200, 300] shows 600; otherwise the layout's text stays.
		if(user.getCet4_stat_num()!=null&&user.getCet4_stat_num().length==3)
		{
			int cet4sum = user.getCet4_stat_num()[0]+user.getCet4_stat_num()[1]+user.getCet4_stat_num()[2];
			tv_4_total.setText("共 "+cet4sum+"词");
		}
		if(user.getCet6_stat_num()!=null&&user.getCet6_stat_num().length==3)
		{
			int cet6sum = user.getCet6_stat_num()[0]+user.getCet6_stat_num()[1]+user.getCet6_stat_num()[2];
			tv_6_total.setText("共 "+cet6sum+"词");
		}
		findViewById(R.id.iv_cet4).setOnClickListener(new MyClickListener(this));
		findViewById(R.id.iv_cet6).setOnClickListener(new MyClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		// Called once while selected is still 0, so the result code stays 0; later picks do not
		// update it.
		setResult(selected);
		initwidget();
	}
	
	
	class MyClickListener implements View.OnClickListener{
		final ChooseActivity activity;
		
		MyClickListener(ChooseActivity activity){
			this.activity = activity;
		}
		
	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_cet4: 
				// The stored string is what KnowWordActivity parses into its request type.
				activity.selected = 1;
				break;
			case  R.id.iv_cet6: 
				activity.selected = 2;
				break;	
			}
			if ( activity.selected != 0) {
				AppManager.getAppManager().setSharedPref(activity, "selected_which",  activity.selected+"");
				Intent intent = new Intent(activity,AppMainActivity.class);
				
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity, "请选择题库", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
