/*
 * Feeds a list of PageInfoData entries into rows built from cp_list_item. Each row shows the
 * entry's title, the Chinese text of its first charter and its count, and the count's color is
 * chosen by range. getView inflates or reuses a row, then tab_ready binds that row's views and
 * click handler from the entry held in tempWord. getView then colors the count through the knowNum
 * field that tab_ready has just pointed at the row. Because tempWord and knowNum are shared fields
 * overwritten per row, tab_ready must run before the coloring step in each getView call. Row taps
 * go to the MyListener given at construction.
 */
package com.baidu.dic.client.word.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.common.util.StringUtils;

import java.util.ArrayList;

public class NewWordListAdapter extends BaseAdapter {

    private Context cxt;
    private LayoutInflater mInflater;
    private ArrayList<PageInfoData> cpList;
    private PageService pageService;
    private PageInfoData tempWord = new PageInfoData();
    private TextView knowNum;
    /**
     * Receives each row tap from the click handler set in tab_ready.
     */
    MyListener mListener;
    AnimationDrawable animationDrawable;

    public NewWordListAdapter(Context context, ArrayList<PageInfoData> content, MyListener listener) {
        this.cxt = context;
        this.mInflater = LayoutInflater.from(context);
        this.cpList = content;
        this.mListener = listener;
        this.pageService = new PageService(context);
    }

    /**
     * Callback contract for rows: onClick gets the tapped view, the list, the row position, a
     * resource id and an array of counts.
     */
    public interface MyListener {
        void onClick(View v, View parent, int position, int resourceId, int[] incrTabNum);

        void onAnim(View v, int position);
    }

    public int getCount() {
        return cpList.size();
    }

    public Object getItem(int position) {
        return cpList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.cp_list_item, parent, false);
            setViewHolder(view);
        } else {
            // A recycled row is reused unless its holder has needInflate set, in which case a new
            // row is inflated and gets a fresh holder.
            boolean needInflate = ((ViewHolder) view.getTag()).needInflate;
            if (needInflate) {
                view = mInflater.inflate(R.layout.cp_list_item, parent, false);
                setViewHolder(view);
            }
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sets the shared tempWord that tab_ready reads, so it must come before that call.
        tempWord = cpList.get(position);
        tab_ready(view, holder, parent, position);
        // A non-empty count must be a decimal integer, since Integer.parseInt reads it; an empty
        // or null count leaves the text color as the layout or the row's previous binding left it.
        if (!StringUtils.isNullOrEmpty(tempWord.getNum())) {

            int num = Integer.parseInt(tempWord.getNum());

            // Picks one of five colors by range, with each lower bound inclusive: 150 falls in 100
            // to 199 and gets notUnderstand2, 600 or more gets notUnderstand5, and any negative
            // count gets notUnderstand1.
            if (num < 100) {
                knowNum.setTextColor(cxt.getResources().getColor(R.color.notUnderstand1));
            } else if (num >= 100 && num < 200) {
                knowNum.setTextColor(cxt.getResources().getColor(R.color.notUnderstand2));
            } else if (num >= 200 && num < 400) {
                knowNum.setTextColor(cxt.getResources().getColor(R.color.notUnderstand3));
            } else if (num >= 400 && num < 600) {
                knowNum.setTextColor(cxt.getResources().getColor(R.color.notUnderstand4));
            } else {
                knowNum.setTextColor(cxt.getResources().getColor(R.color.notUnderstand5));
            }

        }

        return view;
    }

    private void setViewHolder(View view) {
        // Every holder starts with needInflate false, so a row made here is reused on recycling
        // unless that flag is later set.
        ViewHolder holder = new ViewHolder();
        holder.needInflate = false;
        view.setTag(holder);
    }

    /**
     * Looks up the row's views on every call and stores them in the holder, fills them from
     * tempWord, and points the shared knowNum field at this row's count view so getView can color
     * it.
     */
    private void tab_ready(View view, ViewHolder holder, final ViewGroup parent, final int position) {

        holder.wordlist_word = (TextView) view.findViewById(R.id.wordlist_word);
        holder.wordlist_word_chinese = (TextView) view.findViewById(R.id.wordlist_word_chinese);
        knowNum = (TextView) view.findViewById(R.id.knowNum_ready);
        holder.arrayRight = (ImageView) view.findViewById(R.id.array_right);
        holder.readyTab = (RelativeLayout) view.findViewById(R.id.readyTab);
        AppManager.getAppManager().setTextType(cxt, holder.wordlist_word, 2);

        if (tempWord != null && tempWord.getTitle() != null)
            holder.wordlist_word.setText(tempWord.getTitle());
        if (tempWord.getCharters().size() > 0 && tempWord.getCharters().get(0) != null) {
            if (tempWord.getCharters().get(0).getChinese() != null) {
                holder.wordlist_word_chinese.setText(tempWord.getCharters().get(0).getChinese());
            }
        }
        if (tempWord.getNum() != null) {
            knowNum.setText(tempWord.getNum());
        }

        // A new listener is set on each bind so the tap reports this call's position and parent,
        // not those from the row's earlier use.
        holder.readyTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button counts are always three zeros here.
                mListener.onClick(v, parent, position, R.id.array_right, new int[3]);
            }
        });
    }


    /**
     * needInflate is the only state read back from a recycled row; tab_ready refills the view
     * fields on each bind.
     */
    static class ViewHolder {
        public boolean needInflate;
        RelativeLayout readyTab;
        ImageView arrayRight;
        TextView wordlist_word_chinese;
        TextView wordlist_word;

    }


}
