/*
 * Binds a list of Word notes to note_list_item rows, each showing the word plus three controls. A
 * tips icon toggles a lower section, a speaker icon plays the word's audio and animates when
 * released, and an info icon forwards the tap to the NoteMyListener given at construction. getView
 * caches a row's views in a ViewHolder on first inflate and reattaches all three listeners on
 * every bind, so each handler captures the current position and holder. The Click, tempWord,
 * player and animationDrawable fields are shared by all rows and hold whatever the most recent tap
 * set.
 */
package com.baidu.dic.client.word.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.dic.client.App;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.Player;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends BaseAdapter {

    private Context cxt;
    private LayoutInflater mInflater;
    private List<Word> cpList;
    Word tempWord = new Word();
    Player player;
    NoteMyListener mNoteListener;
    int countk = 0;
    AnimationDrawable animationDrawable;
    /**
     * Holds 1 after the last toggle showed a lower section and 0 after it hid one; all rows share
     * it, so it reflects only the most recent toggle.
     */
    int Click = 0;

    public NoteListAdapter(Context cxt, ArrayList<Word> content, NoteMyListener noteListener) {
        this.cxt = cxt;
        this.mInflater = LayoutInflater.from(cxt);
        this.cpList = content;
        mNoteListener = noteListener;
    }

    /**
     * Callback for the info icon: receives the whole row view, the list, the row position and a
     * resource id.
     */
    public interface NoteMyListener {
        void onClick(View row, View parent, int position, int resourceId);
    }

    @Override
    public int getCount() {
        return cpList.size();
    }

    @Override
    public Object getItem(int position) {
        return cpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final App app = App.getInstance();
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflates with no parent, and the holder below stores the found views so recycled
            // rows skip the lookups.
            view = mInflater.inflate(R.layout.note_list_item, null);
            holder.wordlist_word = (TextView) view.findViewById(R.id.note_word);
            holder.wordInfo = (ImageView) view.findViewById(R.id.note_info);
            holder.wordTips = (ImageView) view.findViewById(R.id.note_word_less);
            holder.wordBelow = (RelativeLayout) view.findViewById(R.id.note_word_below);
            holder.volumn = (ImageView) view.findViewById(R.id.volumn);
            holder.addToNote = (ImageView) view.findViewById(R.id.anim);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Final copy of the row so the info listener can pass it on even after the view variable
        // is reused.
        final View row = view;
        holder.wordlist_word.setText(cpList.get(position).getWord());

        holder.wordTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own section decides: a hidden one is shown, a shown one hidden.
                if (holder.wordBelow.getVisibility() != View.VISIBLE) {
                    System.out.println("显示部分释义");
                    holder.wordBelow.setVisibility(View.VISIBLE);
                    Click = 1;
                } else {
                    System.out.println("隐藏部分释义");
                    holder.wordBelow.setVisibility(View.GONE);
                    Click = 0;
                }
            }
        });
        // Returns false for every event, so the touch is not consumed and other handlers on the
        // icon still receive it.
        holder.volumn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Pressing shows the audio_down background and releasing plays and animates;
                    // other actions leave the icon unchanged.
                    case MotionEvent.ACTION_DOWN:
                        holder.volumn.setBackgroundResource(R.drawable.audio_down);
                        break;
                    case MotionEvent.ACTION_UP:
                        // play the word of the touched row
                        tempWord = cpList.get(position);
                        try {
                            player = new Player(new SeekBar(app));
                            // Playback starts on a new thread so playUrl does not run on the UI
                            // thread; it keeps this tap's player and word, which a next tap replaces.
                            final Player tapPlayer = player;
                            // The URL is built here on the UI thread from the word's text, so the
                            // thread body reads only local final values.
                            final String url = Cst.audioUrl(tempWord.getWord());
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    tapPlayer.playUrl(url);
                                }
                            }).start();
                        } catch (Exception e) {
                        }
                        // audio_play must be an animation drawable, since the background is cast
                        // to AnimationDrawable; stopping a running animation before start restarts
                        // it from the first frame on every release.
                        holder.volumn.setBackgroundResource(R.drawable.audio_play);
                        animationDrawable = (AnimationDrawable) holder.volumn.getBackground();
                        if (animationDrawable.isRunning())
                            animationDrawable.stop();
                        animationDrawable.start();
                        break;
                }
                return false;
            }

        });
        holder.wordInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了显示详情按钮");
                // Passes the whole row, not the tapped icon, and 0 as the resource id.
                mNoteListener.onClick(row, parent, position, 0);
            }
        });
        return view;
    }

    /**
     * Filled once when a row is inflated and kept in the view's tag, so a recycled row reuses
     * these references.
     */
    static class ViewHolder {
        TextView wordlist_word;
        ImageView wordTips, addToNote, volumn, wordInfo;
        RelativeLayout wordBelow;
    }

}
