package com.synelin.coldchaincentermobile.view;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int push_bottom_in=0x7f040002;
        public static final int push_bottom_out=0x7f040003;
    }
    public static final class array {
        public static final int clockadd_12hour_array=0x7f050001;
        public static final int clockadd_am=0x7f050000;
        public static final int clockadd_mins_array=0x7f050002;
        public static final int jingbao_status=0x7f050003;
    }
    public static final class attr {
        /**  目前只用于左屏幕区域，所以共有一个 marginRight
         */
        public static final int marginRight=0x7f010000;
    }
    public static final class color {
        public static final int config_editColor=0x7f060007;
        public static final int config_tvColor=0x7f060006;
        public static final int global_background=0x7f060000;
        public static final int guid_btn_normal=0x7f060001;
        public static final int guid_btn_press=0x7f060002;
        public static final int guid_btn_textColor=0x7f060003;
        public static final int jingbao_text_stress=0x7f06000e;
        public static final int login_editColor=0x7f060004;
        public static final int login_tvColor=0x7f060005;
        public static final int tabhost_bg=0x7f060009;
        public static final int tabhost_text_normal=0x7f06000b;
        public static final int tabhost_text_press=0x7f06000a;
        public static final int title_bg=0x7f060008;
        public static final int weikong_text_current_temp=0x7f06000c;
        public static final int weikong_text_current_temp_v3=0x7f06000d;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f070008;
        public static final int config_et=0x7f070006;
        public static final int config_tv=0x7f070005;
        /** guid
         */
        public static final int guid_btn_textSize=0x7f070000;
        public static final int login_et=0x7f070001;
        public static final int login_tv=0x7f070002;
        public static final int tabhost_tv=0x7f070004;
        public static final int title_tv=0x7f070003;
        public static final int weikong_tv_current_temp=0x7f070007;
    }
    public static final class drawable {
        public static final int bluetooth=0x7f020000;
        public static final int calendar=0x7f020001;
        public static final int clock=0x7f020002;
        public static final int close=0x7f020003;
        public static final int cloud=0x7f020004;
        public static final int cloud1=0x7f020005;
        public static final int collapse=0x7f020006;
        public static final int company=0x7f020007;
        public static final int config_arrow_right=0x7f020008;
        public static final int config_normal=0x7f020009;
        public static final int config_press=0x7f02000a;
        public static final int expand=0x7f02000b;
        public static final int fragments=0x7f02000c;
        public static final int guid01=0x7f02000d;
        public static final int guid02=0x7f02000e;
        public static final int guid03=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int jingbao_normal=0x7f020011;
        public static final int jingbao_press=0x7f020012;
        public static final int jingbao_processed=0x7f020013;
        public static final int jingbao_unprocessed=0x7f020014;
        public static final int layer_config_bg_middle=0x7f020015;
        public static final int layer_config_bg_top=0x7f020016;
        public static final int layer_config_bg_top_press=0x7f020017;
        public static final int layer_config_logoff_normal=0x7f020018;
        public static final int layer_config_logoff_press=0x7f020019;
        public static final int layer_list_corner_bottom_normal=0x7f02001a;
        public static final int layer_list_corner_bottom_press=0x7f02001b;
        public static final int layer_list_corner_middle_normal=0x7f02001c;
        public static final int layer_list_corner_middle_press=0x7f02001d;
        public static final int layer_list_corner_top=0x7f02001e;
        public static final int layer_list_depttree_normal=0x7f02001f;
        public static final int layer_list_depttree_press=0x7f020020;
        public static final int layer_list_home_tabhostbg=0x7f020021;
        public static final int layer_list_home_titlebg=0x7f020022;
        public static final int layer_list_more_bottom_normal=0x7f020023;
        public static final int layer_list_more_bottom_press=0x7f020024;
        public static final int layer_list_more_middle_normal=0x7f020025;
        public static final int layer_list_more_middle_press=0x7f020026;
        public static final int layer_list_weikong_normal=0x7f020027;
        public static final int layer_list_weikong_press=0x7f020028;
        public static final int layer_panel_bottom=0x7f020029;
        public static final int layer_title_right_btn_normal=0x7f02002a;
        public static final int layer_title_right_btn_press=0x7f02002b;
        public static final int layer_weikongchart_day_normal=0x7f02002c;
        public static final int layer_weikongchart_day_press=0x7f02002d;
        public static final int layer_weikongchart_month_normal=0x7f02002e;
        public static final int layer_weikongchart_month_press=0x7f02002f;
        public static final int layer_weikongchart_week_normal=0x7f020030;
        public static final int layer_weikongchart_week_press=0x7f020031;
        public static final int leaf=0x7f020032;
        public static final int list_item_select=0x7f020033;
        public static final int loading=0x7f020034;
        public static final int login_btn_disable=0x7f020035;
        public static final int login_btn_normal=0x7f020036;
        public static final int login_btn_press=0x7f020037;
        public static final int login_close=0x7f020038;
        public static final int login_network_server_icon=0x7f020039;
        public static final int login_networkserver_arrow=0x7f02003a;
        public static final int login_networkserver_top=0x7f02003b;
        public static final int login_password_icon=0x7f02003c;
        public static final int login_username_icon=0x7f02003d;
        public static final int logo=0x7f02003e;
        public static final int maintab_toolbar_bg=0x7f02003f;
        public static final int me_normal=0x7f020040;
        public static final int me_press=0x7f020041;
        public static final int network_printer=0x7f020042;
        public static final int printer=0x7f020043;
        public static final int project_nomal=0x7f020044;
        public static final int project_press=0x7f020045;
        public static final int reflash_head_arrow=0x7f020046;
        public static final int safety_box=0x7f020047;
        public static final int selector_config_logoff=0x7f020048;
        public static final int selector_guide_btn=0x7f020049;
        public static final int selector_home_depttree=0x7f02004a;
        public static final int selector_home_weikong=0x7f02004b;
        public static final int selector_list_item=0x7f02004c;
        public static final int selector_login_btn=0x7f02004d;
        public static final int selector_login_networkserver_list_bottom=0x7f02004e;
        public static final int selector_login_networkserver_list_middle=0x7f02004f;
        public static final int selector_more_list_bottom=0x7f020050;
        public static final int selector_more_list_middle=0x7f020051;
        public static final int selector_tabhost_config=0x7f020052;
        public static final int selector_tabhost_jingbao=0x7f020053;
        public static final int selector_tabhost_me=0x7f020054;
        public static final int selector_tabhost_project=0x7f020055;
        public static final int selector_tabhost_textcolor=0x7f020056;
        public static final int selector_tabhost_weikong=0x7f020057;
        public static final int selector_tabhost_yidong=0x7f020058;
        public static final int selector_title_right_btn=0x7f020059;
        public static final int shape_dialog_bg=0x7f02005a;
        public static final int shape_dot_focused=0x7f02005b;
        public static final int shape_dot_jingbao=0x7f02005c;
        public static final int shape_dot_normal=0x7f02005d;
        public static final int shape_treedept_bg=0x7f02005e;
        public static final int temp_checkdata=0x7f02005f;
        public static final int temp_checked=0x7f020060;
        public static final int temp_getdata=0x7f020061;
        public static final int temp_nochecked=0x7f020062;
        public static final int title_left_arrow=0x7f020063;
        public static final int tree_icon=0x7f020064;
        public static final int weikong_iv_binggui=0x7f020065;
        public static final int weikong_iv_bingxiang=0x7f020066;
        public static final int weikong_iv_lengcangche=0x7f020067;
        public static final int weikong_iv_lengcangxiang=0x7f020068;
        public static final int weikong_iv_lengku=0x7f020069;
        public static final int weikong_lv_icon_abnormal=0x7f02006a;
        public static final int weikong_lv_icon_normal=0x7f02006b;
        public static final int weikong_lv_icon_over3=0x7f02006c;
        public static final int weikong_lv_icon_under3=0x7f02006d;
        public static final int weikong_normal=0x7f02006e;
        public static final int weikong_press=0x7f02006f;
        public static final int weikong_sensor_status_chushuang=0x7f020070;
        public static final int weikong_sensor_status_darao=0x7f020071;
        public static final int weikong_sensor_status_duandian=0x7f020072;
        public static final int weikong_sensor_status_high=0x7f020073;
        public static final int weikong_sensor_status_huluoebaojing=0x7f020074;
        public static final int weikong_sensor_status_low=0x7f020075;
        public static final int weikong_sensor_status_normal=0x7f020076;
        public static final int weikong_sensor_status_panmiao=0x7f020077;
        public static final int weikong_sensor_status_zhouqi=0x7f020078;
        public static final int welcome=0x7f020079;
        public static final int welcome1=0x7f02007a;
        public static final int wheel_bg=0x7f02007b;
        public static final int wheel_val=0x7f02007c;
        public static final int yidong_normal=0x7f02007d;
        public static final int yidong_press=0x7f02007e;
    }
    public static final class id {
        public static final int action_settings=0x7f0b00a7;
        public static final int bluetooth_adapter_tv_name=0x7f0b003b;
        public static final int bluetooth_adapter_tv_status=0x7f0b003c;
        public static final int bluetoothconfig_lv=0x7f0b0000;
        public static final int config_iv_networkserver_arrow=0x7f0b0080;
        public static final int config_ll_logoff=0x7f0b0084;
        public static final int config_ll_networkserver=0x7f0b007e;
        public static final int config_tv_dept=0x7f0b0083;
        public static final int config_tv_loginName=0x7f0b0081;
        public static final int config_tv_realName=0x7f0b0082;
        public static final int config_tv_networkServer=0x7f0b007f;
        public static final int dateSelect_calendarView=0x7f0b0003;
        public static final int dateSelect_calendar_tv=0x7f0b0001;
        public static final int dateSelect_clockadd_am=0x7f0b0004;
        public static final int dateSelect_clockadd_hour=0x7f0b0005;
        public static final int dateSelect_clockadd_mins=0x7f0b0006;
        public static final int dateSelect_time_tv=0x7f0b0002;
        public static final int equipment_adapter_tv=0x7f0b003d;
        public static final int guid_btn=0x7f0b0099;
        public static final int guid_dot_ll=0x7f0b0008;
        public static final int guid_viewpage=0x7f0b0007;
        /**  SlideMenu
         */
        public static final int home_content=0x7f0b000a;
        public static final int home_fml_tabcontent=0x7f0b000b;
        public static final int home_iv_depttree=0x7f0b003e;
        public static final int home_lv_deptTree=0x7f0b009f;
        public static final int home_slidingmenu=0x7f0b0009;
        public static final int home_tabhost=0x7f0b000c;
        public static final int home_tv_depttree=0x7f0b003f;
        public static final int home_iv_tabitem=0x7f0b00a1;
        public static final int home_tv_tabitem=0x7f0b00a2;
        public static final int img_popwindow_iv=0x7f0b0040;
        public static final int img_popwindow_tv=0x7f0b0041;
        public static final int jinbaoother_btn_save=0x7f0b000e;
        public static final int jinbaoother_et_content=0x7f0b000d;
        public static final int jingbao_iv=0x7f0b0042;
        public static final int jingbao_iv_tv=0x7f0b0043;
        public static final int jingbao_ll_deal_desc=0x7f0b0048;
        public static final int jingbao_ll_deal_user=0x7f0b0046;
        public static final int jingbao_rl_deal=0x7f0b0045;
        public static final int jingbao_tv=0x7f0b0044;
        public static final int jingbao_tv_deal_desc=0x7f0b0049;
        public static final int jingbao_tv_deal_user=0x7f0b0047;
        public static final int jingbao_lv=0x7f0b0085;
        public static final int login_btn=0x7f0b0019;
        public static final int login_et_password=0x7f0b0017;
        public static final int login_et_username=0x7f0b0014;
        public static final int login_iv_cloud=0x7f0b000f;
        public static final int login_iv_networkserver_arrow=0x7f0b0012;
        public static final int login_iv_networkserver_item=0x7f0b004d;
        public static final int login_iv_passwordClose=0x7f0b0018;
        public static final int login_iv_userNameClose=0x7f0b0015;
        public static final int login_list_networkserver=0x7f0b00a0;
        public static final int login_ll_networkServer=0x7f0b0010;
        public static final int login_ll_networkServer_item=0x7f0b004c;
        public static final int login_ll_password=0x7f0b0016;
        public static final int login_ll_userName=0x7f0b0013;
        public static final int login_tv_networkServer=0x7f0b0011;
        public static final int login_tv_networkserver_item=0x7f0b004e;
        public static final int more_adapter_tv=0x7f0b004b;
        public static final int more_ll=0x7f0b004a;
        public static final int networkprint_btn_print=0x7f0b0020;
        public static final int networkprint_et_imei=0x7f0b001e;
        public static final int networkprint_et_ipaddress=0x7f0b001a;
        public static final int networkprint_et_port=0x7f0b001c;
        public static final int networkprint_iv_imeiClose=0x7f0b001f;
        public static final int networkprint_iv_ipaddressClose=0x7f0b001b;
        public static final int networkprint_iv_portClose=0x7f0b001d;
        public static final int onlyDateSelect_calendarView=0x7f0b0022;
        public static final int onlyDateSelect_calendar_tv=0x7f0b0021;
        public static final int pringpreview_print_ll=0x7f0b0023;
        public static final int print_adapter_iv=0x7f0b004f;
        public static final int print_adapter_tv=0x7f0b0050;
        public static final int printpreview_btn_print=0x7f0b0025;
        public static final int printpreview_tv_content=0x7f0b0024;
        public static final int progress_img=0x7f0b0095;
        public static final int progress_message=0x7f0b0096;
        public static final int projectdtl_adapter_iv_sensor_status=0x7f0b0052;
        public static final int projectdtl_adapter_ll_current_temp=0x7f0b0056;
        public static final int projectdtl_adapter_tv_current_humi=0x7f0b0059;
        public static final int projectdtl_adapter_tv_current_temp=0x7f0b0057;
        public static final int projectdtl_adapter_tv_customer_name=0x7f0b0051;
        public static final int projectdtl_adapter_tv_juli=0x7f0b0055;
        public static final int projectdtl_adapter_tv_sensor_desc=0x7f0b0054;
        public static final int projectdtl_adapter_tv_status=0x7f0b0053;
        public static final int projectdtl_adapter_tv_temp_time=0x7f0b005a;
        public static final int projectdtl_adapterll_current_humi=0x7f0b0058;
        public static final int projectdtl_lv=0x7f0b0088;
        public static final int projectmst_adapter_tv_fullname=0x7f0b005b;
        public static final int projectmst_ll=0x7f0b0086;
        public static final int projectmst_tv_name=0x7f0b0087;
        public static final int reflashListview_footer_pbar=0x7f0b0097;
        public static final int reflashListview_footer_tv_hint=0x7f0b0098;
        public static final int reflashListview_head_iv_arrow=0x7f0b009a;
        public static final int reflashListview_head_ll_text=0x7f0b009c;
        public static final int reflashListview_head_pbar=0x7f0b009b;
        public static final int reflashListview_head_tv_hint=0x7f0b009d;
        public static final int reflashListview_head_tv_lastTime=0x7f0b009e;
        public static final int sensor_config_adapter_iv=0x7f0b005d;
        public static final int sensor_config_adapter_tv=0x7f0b005c;
        public static final int statistic_alarm_dept_desc=0x7f0b005e;
        public static final int statistic_alarm_outage_count=0x7f0b0060;
        public static final int statistic_alarm_stop_count=0x7f0b0061;
        public static final int statistic_alarm_temp_count=0x7f0b005f;
        public static final int statistic_iv_bjtj=0x7f0b002e;
        public static final int statistic_iv_gk=0x7f0b0026;
        public static final int statistic_ll_gk=0x7f0b0027;
        public static final int statistics_list=0x7f0b0031;
        public static final int statistics_ll_dxs=0x7f0b002c;
        public static final int statistics_ll_pie=0x7f0b002f;
        public static final int statistics_ll_whdqr=0x7f0b0028;
        public static final int statistics_ll_ycs=0x7f0b002a;
        public static final int statistics_pie_chart=0x7f0b0030;
        public static final int statistics_tv_alarmCount=0x7f0b002b;
        public static final int statistics_tv_expiringDay=0x7f0b0029;
        public static final int statistics_tv_msgCount=0x7f0b002d;
        public static final int temp_check_date=0x7f0b0033;
        public static final int temp_check_iv_status=0x7f0b0064;
        public static final int temp_check_iv_type=0x7f0b0062;
        public static final int temp_check_ll=0x7f0b0032;
        public static final int temp_check_lv=0x7f0b0034;
        public static final int temp_check_tv_am_first=0x7f0b0066;
        public static final int temp_check_tv_am_second=0x7f0b0067;
        public static final int temp_check_tv_pm_first=0x7f0b0068;
        public static final int temp_check_tv_pm_second=0x7f0b0069;
        public static final int temp_check_tv_sensor_desc=0x7f0b0063;
        public static final int temp_check_tv_status=0x7f0b0065;
        public static final int temp_check_tv_time=0x7f0b006b;
        public static final int temp_check_tv_user=0x7f0b006a;
        public static final int title_btn_left=0x7f0b00a3;
        public static final int title_btn_right=0x7f0b00a6;
        public static final int title_iv_left=0x7f0b00a4;
        public static final int title_tv_content=0x7f0b00a5;
        public static final int weikong_banner=0x7f0b0089;
        public static final int weikong_banner_close=0x7f0b008b;
        public static final int weikong_data_ll_current_humi=0x7f0b006e;
        public static final int weikong_data_ll_current_temp=0x7f0b006c;
        public static final int weikong_data_lv=0x7f0b003a;
        public static final int weikong_data_tv_current_humi=0x7f0b006f;
        public static final int weikong_data_tv_current_temp=0x7f0b006d;
        public static final int weikong_data_tv_temp_time=0x7f0b0070;
        public static final int weikong_iv=0x7f0b008a;
        public static final int weikong_iv_icon=0x7f0b0071;
        public static final int weikong_iv_sensor_status=0x7f0b0078;
        public static final int weikong_iv_type=0x7f0b0077;
        public static final int weikong_ll_current_humi=0x7f0b007b;
        public static final int weikong_ll_current_temp=0x7f0b007a;
        public static final int weikong_lv=0x7f0b008c;
        public static final int weikong_tv_current_humi=0x7f0b007c;
        public static final int weikong_tv_current_temp=0x7f0b0075;
        public static final int weikong_tv_range=0x7f0b0074;
        public static final int weikong_tv_sensor_desc=0x7f0b0072;
        public static final int weikong_tv_sensor_type=0x7f0b0079;
        public static final int weikong_tv_status=0x7f0b0073;
        public static final int weikong_tv_temp_time=0x7f0b0076;
        public static final int weikongchart_lineChart=0x7f0b0039;
        public static final int weikongchart_ll=0x7f0b0035;
        public static final int weikongchart_tv_day=0x7f0b0036;
        public static final int weikongchart_tv_month=0x7f0b0038;
        public static final int weikongchart_tv_week=0x7f0b0037;
        public static final int yidong_adapter_tv=0x7f0b007d;
        public static final int yidong_end_ll=0x7f0b0092;
        public static final int yidong_equipment_ll=0x7f0b008e;
        public static final int yidong_lv_equipment=0x7f0b0094;
        public static final int yidong_main=0x7f0b008d;
        public static final int yidong_start_ll=0x7f0b0090;
        public static final int yidong_tv_enTime=0x7f0b0093;
        public static final int yidong_tv_equipment=0x7f0b008f;
        public static final int yidong_tv_startTime=0x7f0b0091;
    }
    public static final class layout {
        public static final int activity_bluetooth_config=0x7f030000;
        public static final int activity_date_select=0x7f030001;
        public static final int activity_guide=0x7f030002;
        public static final int activity_home=0x7f030003;
        public static final int activity_jinbaoother_input=0x7f030004;
        public static final int activity_login=0x7f030005;
        public static final int activity_network_config=0x7f030006;
        public static final int activity_only_date_select=0x7f030007;
        public static final int activity_printpreview=0x7f030008;
        public static final int activity_splash=0x7f030009;
        public static final int activity_statistics_chart=0x7f03000a;
        public static final int activity_temp_check=0x7f03000b;
        public static final int activity_weikongchart=0x7f03000c;
        public static final int activity_weikongdata=0x7f03000d;
        public static final int adapter_bluetooth_item=0x7f03000e;
        public static final int adapter_equipment_item=0x7f03000f;
        public static final int adapter_home_depttree=0x7f030010;
        public static final int adapter_imge_popwindow_item=0x7f030011;
        public static final int adapter_jingbao_item=0x7f030012;
        public static final int adapter_more_item=0x7f030013;
        public static final int adapter_networkserver_item=0x7f030014;
        public static final int adapter_print_item=0x7f030015;
        public static final int adapter_projectdtl_item=0x7f030016;
        public static final int adapter_projectmst_item=0x7f030017;
        public static final int adapter_sensor_config_item=0x7f030018;
        public static final int adapter_statistics_alarm_item=0x7f030019;
        public static final int adapter_temp_check_item=0x7f03001a;
        public static final int adapter_weikong_data_item_v3=0x7f03001b;
        public static final int adapter_weikong_item_v2=0x7f03001c;
        public static final int adapter_weikong_item_v3=0x7f03001d;
        public static final int adapter_yidong_item=0x7f03001e;
        public static final int fragment_config=0x7f03001f;
        public static final int fragment_jingbao=0x7f030020;
        public static final int fragment_project=0x7f030021;
        public static final int fragment_weikong=0x7f030022;
        public static final int fragment_yidong=0x7f030023;
        public static final int listview_head_view=0x7f030024;
        public static final int view_custom_progressdialog=0x7f030025;
        public static final int view_footer=0x7f030026;
        public static final int view_guide_one=0x7f030027;
        public static final int view_guide_three=0x7f030028;
        public static final int view_guide_two=0x7f030029;
        public static final int view_header=0x7f03002a;
        public static final int view_home_depttree=0x7f03002b;
        public static final int view_login_networkserver=0x7f03002c;
        public static final int view_tab_item=0x7f03002d;
        public static final int view_title=0x7f03002e;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080007;
        /**  应用名称
         */
        public static final int app_name=0x7f080006;
        public static final int guid_btn_text=0x7f080008;
        /** 登录界面
         */
        public static final int login_tv_networkServer=0x7f080009;
        public static final int login_tv_password=0x7f08000b;
        public static final int login_tv_username=0x7f08000a;
        public static final int login_networkServerHint=0x7f08000c;
        public static final int login_usernameHint=0x7f08000d;
        public static final int login_passwordHint=0x7f08000e;
        public static final int login_cb_remenber=0x7f08000f;
        /**  配置界面
         */
        public static final int config_networkServerHint=0x7f080011;
        public static final int config_tv_loginName=0x7f080012;
        public static final int config_tv_realName=0x7f080013;
        public static final int config_tv_dept=0x7f080015;
        public static final int config_tv_logoff=0x7f080016;
        public static final int config_tv_networkServer=0x7f080010;
        public static final int config_tv_modifyPwd=0x7f080014;
        public static final int requestError=0x7f080017;
        public static final int loadContent=0x7f080018;
        public static final int network_error=0x7f080019;
        public static final int serverBaseUrl=0x7f08001a;
        public static final int loadTitle=0x7f08001b;
        /** 服务接口
         */
        public static final int fun_mobileLogin=0x7f08001c;
        public static final int fun_GetAllDbServices=0x7f08001d;
        public static final int fun_LoderSensors=0x7f08001e;
        public static final int fun_LoadDeptTree=0x7f08001f;
        public static final int fun_GetSensorAlarmsByPage=0x7f080020;
        public static final int fun_GetSensorTempsForChart=0x7f080021;
        public static final int fun_GetSensorConfigByEquipmentName=0x7f080022;
        public static final int fun_GetSensorCarAndBoxHistory=0x7f080023;
        public static final int fun_GetProjectMstsByDeptId=0x7f080024;
        public static final int fun_GetProjectDtlByProjectMstId=0x7f080025;
        public static final int fun_saveAlarmLogDeal=0x7f080026;
        public static final int fun_getTempCheckByDeptId=0x7f080027;
        public static final int fun_updateCheckUser=0x7f080028;
        public static final int fun_getTempCheckDataById=0x7f080029;
        public static final int fun_getStatisticsData=0x7f08002a;
        public static final int header_pullLabel=0x7f080000;
        public static final int header_refreshingLabel=0x7f080001;
        public static final int header_releaseLabel=0x7f080002;
        public static final int footer_pullLabel=0x7f080003;
        public static final int footer_refreshingLabel=0x7f080004;
        public static final int footer_releaseLabel=0x7f080005;
    }
    public static final class style {
        /**  Application theme.
         */
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppFullScreenTheme=0x7f090001;
        /**  自定义进度条对话框
         */
        public static final int CustomProgressDialog=0x7f090002;
        public static final int PopupAnimation=0x7f090003;
    }
    public static final class styleable {
        /**  Attributes that can be used with a slidingMenu.
         	     <p>Includes the following attributes:</p>
         	     <table>
         	     <colgroup align="left" />
         	     <colgroup align="left" />
         	     <tr><th>Attribute</th><th>Description</th></tr>
         	     <tr><td><code>{@link #slidingMenu_marginRight com.synelin.coldchaincentermobile:marginRight}</code></td><td> 目前只用于左屏幕区域，所以共有一个 marginRight
         	 </td></tr>
         	     </table>
         	     @see #slidingMenu_marginRight
         	   */
        public static final int[] slidingMenu={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.synelin.coldchaincentermobile.view.R.attr#marginRight}
          attribute's value can be found in the {@link #slidingMenu} array.


          @attr name com.synelin.coldchaincentermobile:marginRight
        */
        public static final int slidingMenu_marginRight=0;
    }
}
