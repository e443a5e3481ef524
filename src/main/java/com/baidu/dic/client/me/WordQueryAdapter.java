/*
 * Binds an array of WordQueryDetail records to list rows. Each row shows a numbered heading built
 * from name, mean and chinese, an HTML English definition, and a nested sentence list fed by
 * WordQuerySentenceAdapter. Rows reuse inflated views through a ViewHolder kept in the view's tag.
 * The array is only read, and it must be non-null because getCount reads its length.
 */
package com.baidu.dic.client.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.R;
import com.baidu.dic.client.me.model.WordQueryDetail;
import com.baidu.dic.common.util.StringUtils;

public class WordQueryAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private WordQueryDetail[] wordDetail;

    public WordQueryAdapter(Context context, WordQueryDetail[] wordDetail) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.wordDetail = wordDetail;
    }

    @Override
    public int getCount() {
        return wordDetail.length;
    }

    @Override
    public Object getItem(int position) {
        return wordDetail[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its children are looked up only when there is no view to recycle;
        // a recycled view's tag already holds its ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_word_query_detail, null);
            holder.name_mean_chinese = (TextView) convertView.findViewById(R.id.name_mean_chinese);
            holder.english = (TextView) convertView.findViewById(R.id.en_detail);
            holder.sentense = (ListView) convertView.findViewById(R.id.lv_sentence);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WordQueryDetail item = wordDetail[position];
        // The number appears only when name is non-empty: position 0 with name " n ", mean "noun"
        // and empty chinese gives "1.n noun ", which is then rendered as HTML.
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isNullOrEmpty(item.getName())) {
            buffer.append((position + 1) + "." + item.getName().trim() + " ");
        }
        if (!StringUtils.isNullOrEmpty(item.getMean())) {
            buffer.append(item.getMean().trim() + " ");
        }
        if (!StringUtils.isNullOrEmpty(item.getChinese())) {
            buffer.append(item.getChinese().trim());
        }
        if (!StringUtils.isNullOrEmpty(item.getEnglish())) {
            holder.english.setText(Html.fromHtml(item.getEnglish().trim()));
        } else {
            // Clearing is needed because a recycled row still shows the previous item's
            // definition.
            holder.english.setText("");
        }
        holder.name_mean_chinese.setText(Html.fromHtml(buffer.toString()));
        // A null or empty sentence array empties the nested list.
        if (item.getSentence() != null && item.getSentence().length > 0) {
            // A fresh sentence adapter is built each time the row is bound.
            WordQuerySentenceAdapter adapter = new WordQuerySentenceAdapter(mContext, item.getSentence());
            holder.sentense.setAdapter(adapter);
        } else {
            holder.sentense.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row, so rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView name_mean_chinese;
        TextView english;
        ListView sentense;
    }

}
