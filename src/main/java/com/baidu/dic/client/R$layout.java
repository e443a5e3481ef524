package com.baidu.dic.client;

/**
 * Layout IDs, type byte 0x03, for setContentView and LayoutInflater.inflate.
 */
public final class R$layout {
    /**
     * Entries run in name order from 0x7f030000 (about) to 0x7f03004b (xlistview_footer_add),
     * which is 76 layouts. Passing a view ID or drawable ID to inflate in place of one of these
     * throws Resources.NotFoundException or inflates the wrong file.
     */
    public static final int about = 0x7f030000;
    public static final int activity_main = 0x7f030001;
    public static final int choose = 0x7f030002;
    public static final int choose2 = 0x7f030003;
    public static final int clear_list_item = 0x7f030004;
    public static final int comm_item = 0x7f030005;
    public static final int cross_word = 0x7f030006;
    public static final int edittext_under = 0x7f030007;
    public static final int error_message_dialog = 0x7f030008;
    public static final int feed_back = 0x7f030009;
    public static final int filter_layout = 0x7f03000a;
    public static final int fragment_main = 0x7f03000b;
    public static final int friend_detail = 0x7f03000c;
    public static final int friend_together = 0x7f03000d;
    public static final int global_dialog_customer = 0x7f03000e;
    public static final int global_dialog_download_customer = 0x7f03000f;
    public static final int group_list_item = 0x7f030010;
    public static final int group_select = 0x7f030011;
    public static final int guid_pager = 0x7f030012;
    public static final int guid_pager_item = 0x7f030013;
    public static final int invitation = 0x7f030014;
    public static final int keyborad_item = 0x7f030015;
    public static final int know_list_item = 0x7f030016;
    public static final int know_word = 0x7f030017;
    public static final int know_wordlist_item = 0x7f030018;
    public static final int layout_word_inquery = 0x7f030019;
    public static final int layout_word_inquery_detail = 0x7f03001a;
    public static final int main_win8 = 0x7f03001b;
    public static final int newword_list_item = 0x7f03001c;
    public static final int pk = 0x7f03001d;
    public static final int pos_and_chinese = 0x7f03001e;
    public static final int progress_dialog = 0x7f03001f;
    public static final int random_keyboard = 0x7f030020;
    public static final int ready_list_item = 0x7f030021;
    public static final int splash = 0x7f030022;
    public static final int study_fragment_layout = 0x7f030023;
    public static final int study_word_all_info = 0x7f030024;
    public static final int study_word_all_info2 = 0x7f030025;
    public static final int study_word_all_info2_activity = 0x7f030026;
    public static final int study_word_all_info2_sentence = 0x7f030027;
    public static final int study_word_all_info2_simpleitem = 0x7f030028;
    public static final int tab_item = 0x7f030029;
    public static final int tab_main = 0x7f03002a;
    public static final int tab_me = 0x7f03002b;
    public static final int tab_newword = 0x7f03002c;
    public static final int tab_note = 0x7f03002d;
    public static final int tab_note_foot = 0x7f03002e;
    public static final int tab_note_listview = 0x7f03002f;
    public static final int tab_note_listview_childview = 0x7f030030;
    public static final int tab_note_listview_groupview = 0x7f030031;
    public static final int tab_study = 0x7f030032;
    public static final int tab_study2 = 0x7f030033;
    public static final int tab_study_listview = 0x7f030034;
    public static final int tab_study_listview_childview = 0x7f030035;
    public static final int tab_study_listview_groupview = 0x7f030036;
    public static final int tab_study_test = 0x7f030037;
    public static final int tab_test = 0x7f030038;
    public static final int test_fragment_layout = 0x7f030039;
    public static final int text_item = 0x7f03003a;
    public static final int tip = 0x7f03003b;
    public static final int topic_dialog = 0x7f03003c;
    public static final int topic_list_item = 0x7f03003d;
    public static final int word_query_item = 0x7f03003e;
    public static final int word_query_sentense_item = 0x7f03003f;
    public static final int word_test_1 = 0x7f030040;
    public static final int word_test_3 = 0x7f030041;
    public static final int word_test_4 = 0x7f030042;
    public static final int word_test_6 = 0x7f030043;
    public static final int word_test_ans_item = 0x7f030044;
    public static final int word_test_result = 0x7f030045;
    public static final int word_test_result_list_item = 0x7f030046;
    public static final int xiaoci_expand_child = 0x7f030047;
    public static final int xiaoci_expand_child_item = 0x7f030048;
    public static final int xiaoci_expand_group = 0x7f030049;
    public static final int xlistview_footer = 0x7f03004a;
    public static final int xlistview_footer_add = 0x7f03004b;
}
