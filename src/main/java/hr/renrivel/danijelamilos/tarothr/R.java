package hr.renrivel.danijelamilos.tarothr;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int footer_text=0x7f050005;
        public static final int list_lines=0x7f050002;
        public static final int list_margin=0x7f050003;
        public static final int list_paper=0x7f050001;
        public static final int list_text=0x7f050004;
        public static final int myColor=0x7f050000;
    }
    public static final class dimen {
        public static final int HH_subtitle_text_size=0x7f060011;
        public static final int HH_text_bottom_padding=0x7f060013;
        public static final int HH_text_size=0x7f060012;
        public static final int HH_title_text_size=0x7f060010;
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int between_cards=0x7f060003;
        public static final int buttons_ignore_spacing_left=0x7f060005;
        public static final int buttons_ignore_spacing_right=0x7f060006;
        public static final int buttons_ignore_spacing_top=0x7f060007;
        public static final int buttons_padding_top=0x7f060008;
        public static final int card_vertical_padding=0x7f060002;
        public static final int cards_list_right=0x7f060004;
        public static final int footer_text_size=0x7f06000a;
        public static final int label_text_size=0x7f060009;
        public static final int list_margin=0x7f06000e;
        public static final int reading_box_margin_horizontal=0x7f06000c;
        public static final int reading_box_margin_vertical=0x7f06000d;
        public static final int reading_text_padding=0x7f06000b;
        public static final int history_list_margin=0x7f06000f;
    }
    public static final class drawable {
        public static final int action_card32=0x7f020000;
        public static final int action_cards32=0x7f020001;
        public static final int action_history16=0x7f020002;
        public static final int action_history32=0x7f020003;
        public static final int action_history_help32=0x7f020004;
        public static final int action_save16=0x7f020005;
        public static final int action_save32=0x7f020006;
        public static final int bkg_history=0x7f020007;
        public static final int bkg_history_item=0x7f020008;
        public static final int bkg_reading_text=0x7f020009;
        public static final int bkg_select_cards=0x7f02000a;
        public static final int borderframe=0x7f02000b;
        public static final int card00=0x7f02000c;
        public static final int card01=0x7f02000d;
        public static final int card02=0x7f02000e;
        public static final int card03=0x7f02000f;
        public static final int card04=0x7f020010;
        public static final int card05=0x7f020011;
        public static final int card06=0x7f020012;
        public static final int card07=0x7f020013;
        public static final int card08=0x7f020014;
        public static final int card09=0x7f020015;
        public static final int card10=0x7f020016;
        public static final int card11=0x7f020017;
        public static final int card12=0x7f020018;
        public static final int card13=0x7f020019;
        public static final int card14=0x7f02001a;
        public static final int card15=0x7f02001b;
        public static final int card16=0x7f02001c;
        public static final int card17=0x7f02001d;
        public static final int card18=0x7f02001e;
        public static final int card19=0x7f02001f;
        public static final int card20=0x7f020020;
        public static final int card21=0x7f020021;
        public static final int card_back=0x7f020022;
        public static final int card_back_small=0x7f020023;
        public static final int card_placeholder=0x7f020024;
        public static final int edit_text_box=0x7f020025;
        public static final int home_card_stack=0x7f020026;
        public static final int ic_launcher=0x7f020027;
        public static final int ic_launcher2=0x7f020028;
        public static final int seekbar_progress=0x7f020029;
        public static final int seekbar_thumb=0x7f02002a;
        public static final int tab=0x7f02002b;
        public static final int tab_content=0x7f02002c;
    }
    public static final class id {
        public static final int action_settings=0x7f0b004a;
        public static final int answerYesNo=0x7f0b000c;
        public static final int btnCancel=0x7f0b0041;
        public static final int btnHistory=0x7f0b0045;
        public static final int btnHistoryHelp=0x7f0b0046;
        public static final int btnNo=0x7f0b003c;
        public static final int btnOK=0x7f0b0040;
        public static final int btnSave=0x7f0b0047;
        public static final int btnThreeCards=0x7f0b0043;
        public static final int btnYes=0x7f0b003b;
        public static final int btnYesNo=0x7f0b0044;
        public static final int card1_container=0x7f0b0001;
        public static final int card2_container=0x7f0b0004;
        public static final int card3_container=0x7f0b0007;
        public static final int cards_container=0x7f0b0000;
        public static final int etFilter=0x7f0b0011;
        public static final int etSaveDesc=0x7f0b003f;
        public static final int first_component_in_view=0x7f0b0042;
        public static final int hcvCards=0x7f0b0020;
        public static final int icon=0x7f0b0048;
        public static final int imgCards=0x7f0b0017;
        public static final int ivCard00=0x7f0b0025;
        public static final int ivCard01=0x7f0b0002;
        public static final int ivCard01_back=0x7f0b0003;
        public static final int ivCard01_placeholder=0x7f0b001d;
        public static final int ivCard02=0x7f0b0005;
        public static final int ivCard02_back=0x7f0b0006;
        public static final int ivCard02_placeholder=0x7f0b001c;
        public static final int ivCard03=0x7f0b0008;
        public static final int ivCard03_back=0x7f0b0009;
        public static final int ivCard03_placeholder=0x7f0b001e;
        public static final int ivCard04=0x7f0b0026;
        public static final int ivCard05=0x7f0b0027;
        public static final int ivCard06=0x7f0b0028;
        public static final int ivCard07=0x7f0b0029;
        public static final int ivCard08=0x7f0b002a;
        public static final int ivCard09=0x7f0b002b;
        public static final int ivCard10=0x7f0b002c;
        public static final int ivCard11=0x7f0b002d;
        public static final int ivCard12=0x7f0b002e;
        public static final int ivCard13=0x7f0b002f;
        public static final int ivCard14=0x7f0b0030;
        public static final int ivCard15=0x7f0b0031;
        public static final int ivCard16=0x7f0b0032;
        public static final int ivCard17=0x7f0b0033;
        public static final int ivCard18=0x7f0b0034;
        public static final int ivCard19=0x7f0b0035;
        public static final int ivCard20=0x7f0b0036;
        public static final int ivCard21=0x7f0b0037;
        public static final int ivMove1=0x7f0b0023;
        public static final int ivMove2=0x7f0b0022;
        public static final int ivMove3=0x7f0b0021;
        public static final int ivMoveTest=0x7f0b001f;
        public static final int ivPlaceholder=0x7f0b0038;
        public static final int llCardList=0x7f0b0024;
        public static final int lvHistory=0x7f0b0013;
        public static final int rlNoRecordsMsg=0x7f0b0014;
        public static final int rlYesNo=0x7f0b000a;
        public static final int textView1=0x7f0b0015;
        public static final int title=0x7f0b0049;
        public static final int top_relative_layout=0x7f0b001a;
        public static final int tvDateTime=0x7f0b003d;
        public static final int tvDesc=0x7f0b003e;
        public static final int tvDraw1=0x7f0b000d;
        public static final int tvDraw2=0x7f0b000e;
        public static final int tvDraw3=0x7f0b000f;
        public static final int tvFooter=0x7f0b0010;
        public static final int tvHomeText1=0x7f0b0016;
        public static final int tvHomeText2=0x7f0b0018;
        public static final int tvHomeText3=0x7f0b0019;
        public static final int tvLabel=0x7f0b000b;
        public static final int tvMessage=0x7f0b001b;
        public static final int tvMessage2=0x7f0b0039;
        public static final int twPrompt=0x7f0b003a;
        public static final int vLineFocusable=0x7f0b0012;
    }
    public static final class integer {
        public static final int max_char_history_item=0x7f070000;
    }
    public static final class layout {
        public static final int activity_draw=0x7f030000;
        public static final int activity_history=0x7f030001;
        public static final int activity_history_help=0x7f030002;
        public static final int activity_home=0x7f030003;
        public static final int activity_select_cards=0x7f030004;
        public static final int history_delete_prompt=0x7f030005;
        public static final int history_list_item=0x7f030006;
        public static final int history_save_prompt=0x7f030007;
        public static final int menu_buttons=0x7f030008;
        public static final int tab_indicator=0x7f030009;
    }
    public static final class menu {
        public static final int draw=0x7f0a0000;
        public static final int history=0x7f0a0001;
        public static final int home=0x7f0a0002;
    }
    public static final class string {
        public static final int HH_delete_text=0x7f080030;
        public static final int HH_delete_title=0x7f08002f;
        public static final int HH_edit_text=0x7f08002e;
        public static final int HH_edit_title=0x7f08002d;
        public static final int HH_filter_text=0x7f080032;
        public static final int HH_filter_title=0x7f080031;
        public static final int HH_gen_text=0x7f08002a;
        public static final int HH_gen_title=0x7f080029;
        public static final int HH_goto_text=0x7f08002c;
        public static final int HH_goto_title=0x7f08002b;
        public static final int HH_misc1_text=0x7f080034;
        public static final int HH_misc2_text=0x7f080033;
        public static final int act_history=0x7f080005;
        public static final int act_history_help=0x7f080006;
        public static final int act_home=0x7f080002;
        public static final int act_save=0x7f080007;
        public static final int act_three_cards=0x7f080003;
        public static final int act_yes_no=0x7f080004;
        public static final int action_settings=0x7f080001;
        public static final int answer_head_1=0x7f080013;
        public static final int answer_head_2=0x7f080014;
        public static final int answer_head_3=0x7f080015;
        public static final int answer_maybe=0x7f080011;
        public static final int answer_no=0x7f080010;
        public static final int answer_yes=0x7f08000f;
        public static final int app_name=0x7f080000;
        public static final int astro=0x7f08000d;
        public static final int content_desc_dummy=0x7f080008;
        public static final int delete_confirmation=0x7f080027;
        public static final int delete_problem=0x7f08001c;
        public static final int delete_success=0x7f08001b;
        public static final int dialogCancel=0x7f080026;
        public static final int dialogDeleteTitle=0x7f080023;
        public static final int dialogNo=0x7f080022;
        public static final int dialogSaveTitle=0x7f080024;
        public static final int dialogSubmit=0x7f080025;
        public static final int dialogYes=0x7f080021;
        public static final int element=0x7f08000c;
        public static final int footer=0x7f080038;
        public static final int general=0x7f08000e;
        public static final int history_none_msg=0x7f08001a;
        public static final int home_label1=0x7f080035;
        public static final int home_label2=0x7f080036;
        public static final int home_label3=0x7f080037;
        public static final int list_search=0x7f080028;
        public static final int popup_menu_delete=0x7f080020;
        public static final int popup_menu_edit=0x7f08001f;
        public static final int save_msg=0x7f080017;
        public static final int save_msg_box_title=0x7f080016;
        public static final int save_problem=0x7f080019;
        public static final int save_success=0x7f080018;
        public static final int select_cards_label1_1=0x7f08000a;
        public static final int select_cards_label1_3=0x7f080009;
        public static final int select_cards_label2=0x7f08000b;
        public static final int update_problem=0x7f08001e;
        public static final int update_success=0x7f08001d;
        public static final int yes_no_msg_top=0x7f080012;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
