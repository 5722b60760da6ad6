package net.zalnemex.iemsbase;

public final class R {

	public static final class anim {
		public static final int date_pick_in=0x7f040000;
		public static final int date_pick_out=0x7f040001;
	}

	public static final class attr {
		public static final int SwipeBackLayoutStyle=0x7f010005;
		public static final int edge_flag=0x7f010001;
		public static final int edge_size=0x7f010000;
		public static final int shadow_bottom=0x7f010004;
		public static final int shadow_left=0x7f010002;
		public static final int shadow_right=0x7f010003;
	}

	public static final class color {
		public static final int text_checked=0x7f0900c6;
	}

	public static final class drawable {
		public static final int base_pull_to_refresh_arrow=0x7f020003;
		public static final int bg_radiobutton_checkedt=0x7f020005;
		public static final int headerbackgroundred_tiling=0x7f020014;
		public static final int ic_launcher=0x7f020015;
		public static final int progress_stytle=0x7f02001c;
		public static final int shadow_bottom=0x7f02001e;
		public static final int shadow_left=0x7f02001f;
		public static final int shadow_right=0x7f020020;
		public static final int shape_progressbar_mini=0x7f020024;
		public static final int time_btn=0x7f02002c;
		public static final int wheel_bg=0x7f020030;
		public static final int wheel_bg_se=0x7f020031;
		public static final int wheel_bg_white=0x7f020032;
		public static final int wheel_val=0x7f020033;
		public static final int wheel_val_se=0x7f020034;
	}

	public static final class id {
		public static final int all=0x7f060009;
		public static final int base_leftscroll_item_image=0x7f060017;
		public static final int base_leftscroll_item_txt=0x7f060018;
		public static final int base_leftscroll_item_txt111=0x7f060019;
		public static final int bottom=0x7f06000a;
		public static final int btn_datetime_cancel=0x7f0600f5;
		public static final int btn_datetime_sure=0x7f0600f4;
		public static final int btn_sure=0x7f060033;
		public static final int common_tip_txt=0x7f060013;
		public static final int day=0x7f060036;
		public static final int hour=0x7f060037;
		public static final int left=0x7f06000b;
		public static final int mins=0x7f060038;
		public static final int month=0x7f060035;
		public static final int panel_loading=0x7f060014;
		public static final int panel_loading_main=0x7f060015;
		public static final int panel_loading_mal=0x7f060016;
		public static final int rb_begin=0x7f060000;
		public static final int rb_end=0x7f060001;
		public static final int rg_time_type=0x7f060039;
		public static final int right=0x7f06000c;
		public static final int timePicker1=0x7f0600f3;
		public static final int xlistview_footer_content=0x7f06001a;
		public static final int xlistview_footer_hint_textview=0x7f06001c;
		public static final int xlistview_footer_progressbar=0x7f06001b;
		public static final int xlistview_header_arrow=0x7f060021;
		public static final int xlistview_header_content=0x7f06001d;
		public static final int xlistview_header_hint_textview=0x7f06001f;
		public static final int xlistview_header_progressbar=0x7f060022;
		public static final int xlistview_header_text=0x7f06001e;
		public static final int xlistview_header_time=0x7f060020;
		public static final int year=0x7f060034;
	}

	public static final class layout {
		public static final int base_activity_commom_tip=0x7f030003;
		public static final int base_common_loading=0x7f030004;
		public static final int base_common_loading_main=0x7f030005;
		public static final int base_common_loading_mal=0x7f030006;
		public static final int base_leftscroll_item=0x7f030007;
		public static final int base_xlistview_footer=0x7f030008;
		public static final int base_xlistview_header=0x7f030009;
		public static final int date_time_pick=0x7f030010;
		public static final int shape_progressbar_bg=0x7f03002b;
		public static final int shape_progressbar_mini=0x7f03002c;
		public static final int swipeback_layout=0x7f030033;
		public static final int time_layout=0x7f030039;
	}

	public static final class string {
		public static final int ChooseSchool=0x7f070019;
		public static final int app_name=0x7f070000;
		public static final int app_resultCode_101=0x7f070005;
		public static final int app_resultCode_103=0x7f070006;
		public static final int approvallist=0x7f070028;
		public static final int approve=0x7f070023;
		public static final int approveno=0x7f07002b;
		public static final int approveyes=0x7f07002a;
		public static final int base_loading=0x7f07000e;
		public static final int base_loadmore=0x7f07000f;
		public static final int base_xlistview_footer_hint_normal=0x7f07000b;
		public static final int base_xlistview_footer_hint_ready=0x7f07000c;
		public static final int base_xlistview_footer_hint_stop=0x7f07000d;
		public static final int base_xlistview_header_hint_loading=0x7f070009;
		public static final int base_xlistview_header_hint_normal=0x7f070007;
		public static final int base_xlistview_header_hint_ready=0x7f070008;
		public static final int base_xlistview_header_last_time=0x7f07000a;
		public static final int databaseversion=0x7f070001;
		public static final int delapprove=0x7f07001f;
		public static final int getgradeandclass=0x7f070026;
		public static final int getstulist=0x7f070027;
		public static final int getupapk=0x7f07001a;
		public static final int hadapprovelist=0x7f070024;
		public static final int jieshushijian=0x7f070013;
		public static final int kaishishijian=0x7f070012;
		public static final int leave=0x7f07001d;
		public static final int login=0x7f070018;
		public static final int modifyleave=0x7f07001e;
		public static final int modpass=0x7f070022;
		public static final int nonetwork=0x7f070003;
		public static final int onestuapprovelist=0x7f070021;
		public static final int orderInfo=0x7f07002c;
		public static final int preurl=0x7f070016;
		public static final int preurl1=0x7f070017;
		public static final int productsFlag=0x7f070002;
		public static final int qingxuanzeshijian=0x7f070014;
		public static final int quxiao=0x7f070015;
		public static final int requestLinkfail=0x7f070004;
		public static final int sendmess=0x7f07001b;
		public static final int stuapprovelist=0x7f070020;
		public static final int stuinfo=0x7f07001c;
		public static final int sure=0x7f070011;
		public static final int visitorInfo=0x7f070029;
		public static final int waitapprovelist=0x7f070025;
		public static final int zanwushuju=0x7f070010;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f080001;
		public static final int AppTheme=0x7f080002;
		public static final int DatePickAnim=0x7f080038;
		public static final int FullHeightDialog=0x7f08003a;
		public static final int StyleProgressBarMini=0x7f080039;
		public static final int SwipeBackLayout=0x7f080000;
		public static final int bottom_slide_button=0x7f080019;
		public static final int bottom_slide_button_oilcar=0x7f08001a;
		public static final int close_blue=0x7f080021;
		public static final int content_10_black=0x7f080003;
		public static final int content_12_black=0x7f080015;
		public static final int content_12_black_alpha=0x7f08000a;
		public static final int content_12_blue=0x7f08001e;
		public static final int content_12_bold_black=0x7f080014;
		public static final int content_12_semiblack=0x7f080016;
		public static final int content_12_white=0x7f08000b;
		public static final int content_14_black=0x7f080005;
		public static final int content_14_black1=0x7f080027;
		public static final int content_14_black51=0x7f080006;
		public static final int content_14_black_alpha=0x7f08001c;
		public static final int content_14_black_real=0x7f08001b;
		public static final int content_14_blue=0x7f080017;
		public static final int content_14_blue1=0x7f08002a;
		public static final int content_14_blue_radio=0x7f08000d;
		public static final int content_14_blue_radio_attn=0x7f08000e;
		public static final int content_14_bold_black=0x7f080004;
		public static final int content_14_gray=0x7f08000f;
		public static final int content_14_gray1=0x7f080028;
		public static final int content_14_red=0x7f080009;
		public static final int content_14_red_radio=0x7f08000c;
		public static final int content_14_semiblack_cv=0x7f080008;
		public static final int content_14_white=0x7f080026;
		public static final int content_16_black=0x7f080020;
		public static final int content_16_black1=0x7f080029;
		public static final int content_16_black51=0x7f080007;
		public static final int content_16_black_radio=0x7f080012;
		public static final int content_16_blue=0x7f080018;
		public static final int content_16_bold_black=0x7f080023;
		public static final int content_16_bold_gray=0x7f080011;
		public static final int content_16_bold_white=0x7f080010;
		public static final int content_16_gray=0x7f08001d;
		public static final int content_16_radio=0x7f080013;
		public static final int content_16_semiblack=0x7f080022;
		public static final int content_16_white=0x7f080024;
		public static final int content_20_black=0x7f080025;
		public static final int content_blue=0x7f08001f;
		public static final int image_33=0x7f08002b;
		public static final int image_40=0x7f080035;
		public static final int image_50=0x7f080037;
		public static final int image_55=0x7f08002c;
		public static final int image_60=0x7f080036;
		public static final int image_80=0x7f08002d;
		public static final int image_back_50=0x7f080034;
		public static final int image_toleft_32H=0x7f08002f;
		public static final int image_toright_20H=0x7f080031;
		public static final int image_toright_32H=0x7f080030;
		public static final int layout_topbar_48H=0x7f08002e;
		public static final int title_topbar=0x7f080032;
		public static final int title_topbar1=0x7f080033;
	}

	public static final class styleable {
		public static final int SwipeBackLayout_edge_flag=1;
		public static final int SwipeBackLayout_edge_size=0;
		public static final int SwipeBackLayout_shadow_bottom=4;
		public static final int SwipeBackLayout_shadow_left=2;
		public static final int SwipeBackLayout_shadow_right=3;
		/** Attributes that can be used with a SwipeBackLayout. */
        public static final int[] SwipeBackLayout={
        	0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        	0x7f010004
        };
	}
}
