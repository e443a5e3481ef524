/*
 * Holds a result row's number, word and icon views for reuse.
 */
package com.baidu.dic.client.word.test.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ResultListAdapterViewHoder {
	TextView num;
	TextView word;
	ImageView pic;
}
