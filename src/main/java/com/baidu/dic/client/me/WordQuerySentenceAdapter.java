/*
 * Binds an array of Sentence records to rows with a Chinese and an English line, for the nested
 * sentence list inside each WordQueryAdapter row. Inflated rows are reused through a ViewHolder
 * stored in the view's tag, and each bind rewrites both lines. The array must be non-null, since
 * getCount reads its length; WordQueryAdapter builds this adapter only when a row's sentence array
 * is non-empty.
 */
package com.baidu.dic.client.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dic.client.R;
import com.baidu.dic.client.me.model.Sentence;
import com.baidu.dic.common.util.StringUtils;

public class WordQuerySentenceAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private Sentence[] sentence;

    public WordQuerySentenceAdapter(Context context, Sentence[] sentence) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.sentence = sentence;
    }

    @Override
    public int getCount() {
        // Each array element is one row, and the position doubles as the item id.
        return sentence.length;
    }

    @Override
    public Object getItem(int position) {
        return sentence[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its two TextViews looked up only when there is no recycled
        // view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_word_query_detail_sentence, null);
            holder.sentenceChinese = (TextView) convertView.findViewById(R.id.cn_sentence);
            holder.sentenceEnglish = (TextView) convertView.findViewById(R.id.en_sentence);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Sentence item = sentence[position];
        // Each side is rendered through Html.fromHtml; an empty side is cleared.
        if (!StringUtils.isNullOrEmpty(item.getChinese())) {
            holder.sentenceChinese.setText(Html.fromHtml(item.getChinese()));
        } else {
            // Clearing matters because a recycled row would otherwise keep the text of the
            // sentence it last showed.
            holder.sentenceChinese.setText("");
        }
        if (!StringUtils.isNullOrEmpty(item.getEnglish())) {
            holder.sentenceEnglish.setText(Html.fromHtml(item.getEnglish()));
        } else {
            holder.sentenceEnglish.setText("");
        }

        return convertView;
    }

    /**
     * Caches the two text views of an inflated row for reuse on later binds.
     */
    static class ViewHolder {
        TextView sentenceChinese;
        TextView sentenceEnglish;
    }

}
