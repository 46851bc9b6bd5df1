/*
 * Holds the string constants used for tracking events: page names, control names, page spm codes
 * (the _spm or _Spm fields), control spm codes (the _url or _Url fields), and plain event, node
 * and site id strings. As fields of an interface they are implicitly public static final. Being
 * compile-time constant strings, they are inlined into any class that reads them, so a changed
 * value reaches callers only when those callers are recompiled. Where a page has control codes,
 * each extends the page code by two further numeric segments. Many control names repeat across
 * pages, so for those controls the spm code, not the name, separates one page's control from
 * another's.
 */
package com.milavan.cnuni.basic.constants;

/**
 * 埋点（UT）使用的页面名、控件名与 spm 编码。
 * spm 编码由 {@link #SPM_URL_APP} 与各段编号以 {@link #SPM_URL_SEPARATOR} 拼接而成。
 */
public interface StationUTConstants {

    /**
     * Worked example of the dotted form: joining this prefix, the page segment 10362452, 1 and 3
     * with SPM_URL_SEPARATOR gives a2d0i.10362452.1.3, the value of
     * Page_CnStationNewHomepageCommunity_Button_Carousel_url. The codes below are written out as
     * full literals rather than built from this constant, so changing it alters none of them.
     */
    String SPM_URL_APP = "a2d0i";
    /**
     * The dotted literals below hard-code this character, so a different separator here would not
     * reach them.
     */
    String SPM_URL_SEPARATOR = ".";

    /**
     * 校园 入柜页面
     */
    String Page_CnStationInboardCampus = "Page_CnStationInboardCampus";
    /**
     * Unlike the dotted codes further down, this one is the app prefix run straight into the page
     * name and a number with no separator. Its two control codes, Button_ErrorDivideCancel_url and
     * Button_Popum_Jiaoshijian_url, append .1.8 and .1.9 to this exact string, so editing it means
     * editing them too.
     */
    String Page_CnStationInboardCampus_spm = "a2d0iPage_CnStationInboardCampus8912061";

    /**
     * Control names here use a hyphen after Button, while the older pages further down use an
     * underscore, as in Button_Reset; any exact comparison treats the two forms as distinct
     * strings.
     */
    String Button_ErrorDivideCancel = "Button-ErrorDivideCancel";
    String Button_ErrorDivideCancel_url = "a2d0iPage_CnStationInboardCampus8912061.1.8";

    String Button_Popum_Jiaoshijian = "Button-Popum_Jiaoshijian";
    String Button_Popum_Jiaoshijian_url = "a2d0iPage_CnStationInboardCampus8912061.1.9";
    /**
     * 新埋点 社区首页
     */
    String Page_CnStationNewHomepageCommunity = "Page_CnStationNewHomepageCommunity";

    /**
     * Controls of this page take the first numeric segment 1 with positions 1 to 13, and segment 2
     * with positions 1 to 3. Declaration order does not follow position order (Education is 1.1,
     * GetOrder 1.2, Carousel 1.3), so a new control needs a position checked against every code of
     * the page, not just the previous line.
     */
    String Page_CnStationNewHomepageCommunity_spm = "a2d0i.10362452";

    /**
     * Homepage shares the 2 segment with Data and My, apart from the thirteen controls under 1.
     */
    String Page_CnStationNewHomepageCommunity_Button_Homepage = "Button-Homepage";
    String Page_CnStationNewHomepageCommunity_Button_Homepage_url = "a2d0i.10362452.2.1";
    /**
     * The value Button-Carousel is shared with the campus and station homepage carousels; the _url
     * code is what tells the three apart.
     */
    String Page_CnStationNewHomepageCommunity_Button_Carousel = "Button-Carousel";
    String Page_CnStationNewHomepageCommunity_Button_Carousel_url = "a2d0i.10362452.1.3";
    String Page_CnStationNewHomepageCommunity_Button_Education = "Button-Education";
    String Page_CnStationNewHomepageCommunity_Button_Education_url = "a2d0i.10362452.1.1";
    String Page_CnStationNewHomepageCommunity_Button_GetOrder = "Button-GetOrder";
    String Page_CnStationNewHomepageCommunity_Button_GetOrder_url = "a2d0i.10362452.1.2";
    String Page_CnStationNewHomepageCommunity_Button_Scan = "Button-Scan";
    String Page_CnStationNewHomepageCommunity_Button_Scan_url = "a2d0i.10362452.1.4";
    String Page_CnStationNewHomepageCommunity_Button_Search = "Button-Search";
    String Page_CnStationNewHomepageCommunity_Button_Search_url = "a2d0i.10362452.1.5";
    String Page_CnStationNewHomepageCommunity_Button_Notice = "Button-Notice";
    String Page_CnStationNewHomepageCommunity_Button_Notice_url = "a2d0i.10362452.1.6";
    String Page_CnStationNewHomepageCommunity_Button_Inboard = "Button-Inboard";
    String Page_CnStationNewHomepageCommunity_Button_Inboard_url = "a2d0i.10362452.1.7";
    String Page_CnStationNewHomepageCommunity_Button_Outboard = "Button-Outboard";
    String Page_CnStationNewHomepageCommunity_Button_Outboard_url = "a2d0i.10362452.1.8";
    String Page_CnStationNewHomepageCommunity_Button_Move = "Button-Move";
    String Page_CnStationNewHomepageCommunity_Button_Move_url = "a2d0i.10362452.1.9";
    String Page_CnStationNewHomepageCommunity_Button_Trouble = "Button-Trouble";
    /**
     * Positions past 9 have two digits, so comparing these codes as plain strings puts 1.10 before
     * 1.2; ordering by position needs the last segment parsed as a number.
     */
    String Page_CnStationNewHomepageCommunity_Button_Trouble_url = "a2d0i.10362452.1.10";
    String Page_CnStationNewHomepageCommunity_Button_Complain = "Button-Complain";
    String Page_CnStationNewHomepageCommunity_Button_Complain_url = "a2d0i.10362452.1.11";
    String Page_CnStationNewHomepageCommunity_Button_Mail = "Button-Mail";
    String Page_CnStationNewHomepageCommunity_Button_Mail_url = "a2d0i.10362452.1.12";
    String Page_CnStationNewHomepageCommunity_Button_Dashboard = "Button-Dashboard";
    String Page_CnStationNewHomepageCommunity_Button_Dashboard_url = "a2d0i.10362452.1.13";
    String Page_CnStationNewHomepageCommunity_Button_Data = "Button-Data";
    String Page_CnStationNewHomepageCommunity_Button_Data_url = "a2d0i.10362452.2.2";
    String Page_CnStationNewHomepageCommunity_Button_My = "Button-My";
    String Page_CnStationNewHomepageCommunity_Button_My_url = "a2d0i.10362452.2.3";
    /**
     * 新埋点 校园首页
     */
    String Page_CnStationNewHomepageCampus = "Page_CnStationNewHomepageCampus";

    /**
     * All eleven controls of the campus homepage sit under segment 1, positions 1 to 11. Names
     * match the community homepage but positions do not: Scan is 1.2 here against 1.4 there, so
     * codes cannot be copied between the two pages.
     */
    String Page_CnStationNewHomepageCampus_spm = "a2d0i.10362458";

    String Page_CnStationNewHomepageCampus_Button_Carousel = "Button-Carousel";
    String Page_CnStationNewHomepageCampus_Button_Carousel_url = "a2d0i.10362458.1.1";
    String Page_CnStationNewHomepageCampus_Button_Scan = "Button-Scan";
    String Page_CnStationNewHomepageCampus_Button_Scan_url = "a2d0i.10362458.1.2";
    String Page_CnStationNewHomepageCampus_Button_Search = "Button-Search";
    String Page_CnStationNewHomepageCampus_Button_Search_url = "a2d0i.10362458.1.3";
    String Page_CnStationNewHomepageCampus_Button_Notice = "Button-Notice";
    String Page_CnStationNewHomepageCampus_Button_Notice_url = "a2d0i.10362458.1.4";
    String Page_CnStationNewHomepageCampus_Button_Inboard = "Button-Inboard";
    String Page_CnStationNewHomepageCampus_Button_Inboard_url = "a2d0i.10362458.1.5";
    String Page_CnStationNewHomepageCampus_Button_Outboard = "Button-Outboard";
    String Page_CnStationNewHomepageCampus_Button_Outboard_url = "a2d0i.10362458.1.6";
    String Page_CnStationNewHomepageCampus_Button_Move = "Button-Move";
    String Page_CnStationNewHomepageCampus_Button_Move_url = "a2d0i.10362458.1.7";
    String Page_CnStationNewHomepageCampus_Button_Trouble = "Button-Trouble";
    String Page_CnStationNewHomepageCampus_Button_Trouble_url = "a2d0i.10362458.1.8";
    String Page_CnStationNewHomepageCampus_Button_Complain = "Button-Complain";
    String Page_CnStationNewHomepageCampus_Button_Complain_url = "a2d0i.10362458.1.9";
    /**
     * Education is 1.10 here, while the same name is 1.1 on the community homepage.
     */
    String Page_CnStationNewHomepageCampus_Button_Education = "Button-Education";
    String Page_CnStationNewHomepageCampus_Button_Education_url = "a2d0i.10362458.1.10";
    String Page_CnStationNewHomepageCampus_Button_GetOrder = "Button-GetOrder";
    String Page_CnStationNewHomepageCampus_Button_GetOrder_url = "a2d0i.10362458.1.11";
    /**
     * 新埋点 驿站首页
     */
    String Page_CnStationNewHomepageBas = "Page_CnStationNewHomepageBas";

    /**
     * This page segment starts with the letter b before its digits, as do the super search, home
     * menu and package query pages, so code that splits a code on the separator must keep segments
     * as text rather than parse them as integers.
     */
    String Page_CnStationNewHomepageBas_spm = "a2d0i.b64604337";

    String Page_CnStationNewHomepageBas_Button_Search = "Button-Search";
    String Page_CnStationNewHomepageBas_Button_Search_url = "a2d0i.b64604337.1.1";
    String Page_CnStationNewHomepageBas_Button_Scan = "Button-Scan";
    String Page_CnStationNewHomepageBas_Button_Scan_url = "a2d0i.b64604337.1.2";
    String Page_CnStationNewHomepageBas_Button_Carousel = "Button-Carousel";
    String Page_CnStationNewHomepageBas_Button_Carousel_url = "a2d0i.b64604337.1.3";
    /**
     * The value is Button-All in mixed case, unlike the upper-case ALL in the constant name; the
     * value is what a caller passes.
     */
    String Page_CnStationNewHomepageBas_Button_ALL = "Button-All";
    String Page_CnStationNewHomepageBas_Button_ALL_url = "a2d0i.b64604337.1.4";
    String Page_CnStationNewHomepageBas_Button_Section = "";
    String Page_CnStationNewHomepageBas_Button_Section_url = "a2d0i.b64604337.1.5";
    String Page_CnStationNewHomepageBas_Button_Copy = "Button-Copy";
    String Page_CnStationNewHomepageBas_Button_Copy_url = "a2d0i.b64604337.1.6";
    String Page_CnStationNewHomepageBas_Button_Exit = "Button-Exit";
    String Page_CnStationNewHomepageBas_Button_Exit_url = "a2d0i.b64604337.1.7";
    String Page_CnStationNewHomepageBas_Button_MessageTab = "Button-MessageTab";
    String Page_CnStationNewHomepageBas_Button_MessageTab_url = "a2d0i.b64604337.1.8";
    /**
     * A view event rather than a Button- control, placed at 1.9, the highest position under
     * segment 1 on this page.
     */
    String Page_CnStationNewHomepageBas_Research_View = "Research_View";
    String Page_CnStationNewHomepageBas_Research_View_url = "a2d0i.b64604337.1.9";
    /**
     * The structured card view and click codes start segment 2 at position 0, then 1, whereas the
     * other pages in this file start their positions at 1.
     */
    String Page_CnStationNewHomepageBas_StructuredCard_View = "Structured_Card_View";
    String Page_CnStationNewHomepageBas_StructuredCard_View_url = "a2d0i.b64604337.2.0";
    String Page_CnStationNewHomepageBas_StructuredCard_Click = "Structured_Card_Click";
    String Page_CnStationNewHomepageBas_StructuredCard_Click_url = "a2d0i.b64604337.2.1";
    /**
     * 新埋点 数据
     */
    /*
    数据监控 社区
     */
    String Page_CnStationNewDataCommunity = "Page_CnStationNewDataCommunity";
    /**
     * The three data pages and the My page each declare Notice at 1.1; the page segment is the
     * part of the code that differs between them.
     */
    String Page_CnStationNewDataCommunity_spm = "a2d0i.10362454";

    /**
     * The constant name omits the Button_ part used by the campus and station data pages, but the
     * value is the same Button-Notice string.
     */
    String Page_CnStationNewDataCommunity_Notice = "Button-Notice";
    String Page_CnStationNewDataCommunity_Notice_url = "a2d0i.10362454.1.1";

    /*
    数据监控 校园
     */
    String Page_CnStationNewDataCampus = "Page_CnStationNewDataCampus";

    String Page_CnStationNewDataCampus_spm = "a2d0i.10362460";

    String Page_CnStationNewDataCampus_Button_Notice = "Button-Notice";
    String Page_CnStationNewDataCampus_Button_Notice_url = "a2d0i.10362460.1.1";

    /*
    数据监控 驿站
     */
    String Page_CnStationNewDataBas = "Page_CnStationNewDataBas";

    String Page_CnStationNewDataBas_spm = "a2d0i.10362463";

    String Page_CnStationNewDataBas_Button_Notice = "Button-Notice";
    String Page_CnStationNewDataBas_Button_Notice_url = "a2d0i.10362463.1.1";

    /*
    我的界面
     */
    String Page_CnStationNewMy = "Page_CnStationNewMy";
    /**
     * Controls of the My page take positions 1.1 to 1.5. The feedback and help codes come before
     * the settings entries while their names are declared after logout, so each code pairs with
     * its name by the shared Feedback or Help suffix, not by adjacency.
     */
    String Page_CnStationNewMy_spm = "a2d0i.10362456";
    String Page_CnStationNewMy_Notice = "Button-Notice";
    String Page_CnStationNewMy_Notice_url = "a2d0i.10362456.1.1";
    String Page_CnStationNewMy_Feedback_url = "a2d0i.10362456.1.2";
    String Page_CnStationNewMy_Help_url = "a2d0i.10362456.1.3";
    String Page_CnStationNewMy__Button_Settings = "Button-Settings";
    String Page_CnStationNewMy__Button_Settings_url = "a2d0i.10362456.1.4";
    String Page_CnStationNewMy_Button_Logout = "Button-Logout";
    String Page_CnStationNewMy_Button_Logout_url = "a2d0i.10362456.1.5";
    String Page_CnStationNewMy_Button_Feedback = "Button-Feedback";
    String Page_CnStationNewMy_Button_Help = "Button-Help";

    /**
     * The WX group differs from the pages above: a page has a name and a page code but no control
     * codes, and its click events carry their own full strings. The value here is upper-case
     * HOMEPAGE, so searches over recorded strings must use the value rather than the constant
     * name.
     */
    String Page_CnStationWX_HomePage = "Page_CnStationWX_HOMEPAGE";//一级按钮 "首页"
    String Page_CnStationWX_HomePage_spm = "a2d0i.8259478";
    String Page_CnStationWX_HomePage_Complain_Click = "Page_CnStationWX_HomePage_Complain";

    String Page_CnStationWX_Slide = "Page_CnStationWX_Slide";
    String Page_CnStationWX_Slide_spm = "a2d0i.8284678";
    String Page_CnStationWX_Slide_Education_Click = "Page_CnStationWX_Slide_Education";

    /**
     * The five click values below all begin with this page's name value followed by an underscore,
     * so they can be grouped by that prefix.
     */
    String Page_CnStationWX_HOMESEARCH = "Page_CnStationWX_HOMESEARCH";
    String Page_CnStationWX_HOMESEARCH_spm = "a2d0i.8284712";//首页
    String Page_CnStationWX_HOMESEARCH_Scan_Click = "Page_CnStationWX_HOMESEARCH_Scan";//扫码
    String Page_CnStationWX_HOMESEARCH_Search_Click = "Page_CnStationWX_HOMESEARCH_Search";//单号搜索
    String Page_CnStationWX_HOMESEARCH_Slide_Click = "Page_CnStationWX_HOMESEARCH_Slide";
    String Page_CnStationWX_HOMESEARCH_Notice_Click = "Page_CnStationWX_HOMESEARCH_Notice";
    String Page_CnStationWX_HOMESEARCH_Carousel_Click = "Page_CnStationWX_HOMESEARCH_Carousel";//首页轮播

    String Page_CnStationWX_HOMEPAGEbasic = "Page_CnStationWX_HOMEPAGEbasic";
    String Page_CnStationWX_HOMEPAGEbasic_spm = "a2d0i.8283873";
    String Page_CnStationWX_HOMEPAGEbasic_Complain_Click = "Page_CnStationWX_HOMEPAGEbasic_Complain";

    /**
     * The six popup values under this page begin with Page_CnStationWX_IN_Popum_ and have no codes
     * of their own; they are told apart by the suffix alone.
     */
    String Page_CnStationWX_IN = "Page_CnStationWX_IN";//二级按钮 "提件"
    String Page_CnStationWX_IN_spm = "a2d0i.8259480";//二级按钮 "提件"
    String Page_CnStationWX_IN_Popum_Jinzhi = "Page_CnStationWX_IN_Popum_Jinzhi";//二级按钮弹窗
    String Page_CnStationWX_IN_Popum_Yinan = "Page_CnStationWX_IN_Popum_Yinan";//二级按钮弹窗
    String Page_CnStationWX_IN_Popum_Jiaoshijian = "Page_CnStationWX_IN_Popum_Jiaoshijian";//二级按钮弹窗
    String Page_CnStationWX_IN_Popum_Tishi = "Page_CnStationWX_IN_Popum_Tishi";//二级按钮弹窗
    String Page_CnStationWX_IN_Popum_Tousu = "Page_CnStationWX_IN_Popum_Tousu";//二级按钮弹窗
    String Page_CnStationWX_IN_Popum_Tousu_Jichu = "Page_CnStationWX_IN_Popum_Tousu_Jichu";//二级按钮弹窗

    String Page_CnStationWX_GET = "Page_CnStationWX_GET";
    String Page_CnStationWX_GET_spm = "a2d0i.8259482";
    /**
     * This short value does not embed any page name, unlike the click values of the neighbouring
     * WX pages, so the string by itself does not show which page it belongs to.
     */
    String Page_CnStationWX_GET_Out = "GET_Out";

    /**
     * The constant name ends in _Home but the value is Page_CnStationWX_BGCK; the value is the
     * string any caller passes on.
     */
    String Page_CnStationWX_BGCK_Home = "Page_CnStationWX_BGCK";
    String Page_CnStationWX_BGCK_Home_spm = "a2d0i.8255628";
    /**
     * Control values on this page are bare words such as Remove or All_Select with no page prefix;
     * Pick_Up further down belongs to the order query entry, not to this page.
     */
    String Page_CnStationWX_BGCK_Remove_Click = "Remove";
    String Page_CnStationWX_BGCK_All_Select = "All_Select";//全选
    String Page_CnStationWX_BGCK_Scan_Fold = "Scan_Fold";
    String Page_CnStationWX_BGCK_Scan_Unfold = "Scan_Unfold";
    String Page_CnStationWX_BGCK_Pick_Up_Click = "Pick_Up_Click ";
    String Page_CnStationWX_BGCK_Edit_Input = "Edit_Input";//输入框
    String Page_CnStationWX_BGCK_Pick_Up_Scan = "Pick_Up_Scan";
    String Page_CnStationWX_BGCK_Pick_Up_onEditorAction = "Pick_Up_onEditorAction";//搜索按钮
    String Page_CnStationWX_BGCK_Pick_Up_KeyBoard = "Pick_Up_KeyBoard";//键盘
    String Page_CnStationWX_BGCK_Pick_Up_Scan_Component = "Scan_Component";//扫码

    /**
     * None of these five entries has a spm code, and Multiple_Packages and Pick_Up lack the Page_
     * prefix that the other three values carry.
     */
    String Page_CnStationWX_Multiple_Packages = "Multiple_Packages";
    String Page_CnStationWX_Multiple_Search = "Page_CnStationWX_Multiple_Search";
    String Page_CnStationWX_Multipls_Print = "Page_CnStationWX_Multipls_Print";
    String Page_CnStationWX_Query_Order = "Page_CnStationWX_Query_Order";
    String Page_CnStationWX_Query_Order_Pick_Up = "Pick_Up";

    String Page_CnStationWxFragment = "Page_CnSationWxFragment";
    String Page_CnSaasMessageListPage = "Page_CnSaasMessageListPage";
    /**
     * The message list page has a dotted page code but no control entries.
     */
    String Page_CnSaasMessageListPage_spm = "a2d0i.24396040";
    /*
    社区APP投诉广场
     */
    String Page_CnStationWX_Complainlist = "Page_CnStationWX_Complainlist";
    /**
     * Each of the seven click values is the page name value, an underscore and a suffix; the last
     * one repeats Complainlist as its suffix, giving Page_CnStationWX_Complainlist_Complainlist.
     */
    String Page_CnStationWX_Complainlist_spm = "a2d0i.8283700";
    String Page_CnStationWX_Complainlist_all_Click = "Page_CnStationWX_Complainlist_all";
    String Page_CnStationWX_Complainlist_todo_Click = "Page_CnStationWX_Complainlist_todo";
    String Page_CnStationWX_Complainlist_time_Click = "Page_CnStationWX_Complainlist_time";
    String Page_CnStationWX_Complainlist_handling_Click = "Page_CnStationWX_Complainlist_handling";
    String Page_CnStationWX_Complainlist_call_Click = "Page_CnStationWX_Complainlist_call";
    String Page_CnStationWX_Complainlist_message_Click = "Page_CnStationWX_Complainlist_message";
    String Page_CnStationWX_Complainlist_Complainlist_Click = "Page_CnStationWX_Complainlist_Complainlist";
    /*
    投诉处理
     */
    String Page_CnStationWX_ComplainHandling = "Page_CnStationWX_ComplainHandling";
    /**
     * Handling and Complainlogic are separate pages with separate page codes; Complainlogic
     * declares no click values.
     */
    String Page_CnStationWX_ComplainHandling_spm = "a2d0i.8283705";
    String Page_CnStationWX_ComplainHandling_upload_Click = "Page_CnStationWX_ComplainHandling_upload";
    String Page_CnStationWX_ComplainHandling_remove_Click = "Page_CnStationWX_ComplainHandling_remove";
    String Page_CnStationWX_ComplainHandling_suggest_Click = "Page_CnStationWX_ComplainHandling_suggest";
    String Page_CnStationWX_Complainlogic = "Page_CnStationWX_Complainlogic";
    String Page_CnStationWX_Complainlogic_spm = "a2d0i.8283704";
    /*
    投诉详情
     */
    String Page_CnStationWX_ComplainProfile = "Page_CnStationWX_ComplainProfile";
    /**
     * The four click values follow the same page name plus suffix pattern as the complaint list.
     */
    String Page_CnStationWX_ComplainProfile_spm = "a2d0i.8283702";
    String Page_CnStationWX_ComplainProfile_logic_Click = "Page_CnStationWX_ComplainProfile_logic";
    String Page_CnStationWX_ComplainProfile_handling_Click = "Page_CnStationWX_ComplainProfile_handling";
    String Page_CnStationWX_ComplainProfile_message_Click = "Page_CnStationWX_ComplainProfile_message";
    String Page_CnStationWX_ComplainProfile_call_Click = "Page_CnStationWX_ComplainProfile_call";


    /**
     * Several constant names here differ from their values, for instance
     * Page_cnStationPackageQuery holds Page_CnPackageQuery and Page_cnStationSaasHomepage holds
     * Page_CnSaasHomePage, so anything matching on recorded strings needs the values. None of
     * these entries has a spm code.
     */
    String Page_cnStationPackageQuery = "Page_CnPackageQuery";
    String Page_cnStationMailMobile = "Page_cnStationMailMobile";
    String Page_cnStationSendHomeAutoUpload = "Page_cnStationSendHomeAutoUpload";
    String Page_cnStationMultiPackageListPage = "Page_CnMultiPackageList";
    String Page_cnStationSaasHomepage = "Page_CnSaasHomePage";
    /**
     * tts_blocked and sign_one are bare lower-case strings with no Page_ prefix and no spm code.
     */
    String Page_cnStation_tts_blocked = "tts_blocked";

    String Page_cnStationSendHomeAutoUpload_sign_one = "sign_one";

    /**
     * 扫码页面
     */
    String Page_CNStationScanner_Barcode_spm = "a2d0i.8288713341";
    String Page_CNStationScanner_Barcode = "Page_CNStationScanner_Barcode";

    /**
     * 超级搜索  首页
     */

    String Page_CNStationSuperSearchPage = "Page_CNStationSuperSearchPage";
    /**
     * Super search controls take positions 1.1 to 1.4, but the declarations run 1.4, 1.1, 1.2,
     * 1.3, so Super_Search holds the last position despite being declared first.
     */
    String Page_CNStationSuperSearchPage_Spm = "a2d0i.b70110144";
    String Page_CNStationSuperSearchPage_Button_Super_Search = "Button-Super-Search";
    String Page_CNStationSuperSearchPage_Button_Super_Search_Url = "a2d0i.b70110144.1.4";
    String Page_CNStationSuperSearchPage_Button_All = "Button-All";
    String Page_CNStationSuperSearchPage_Button_All_Url = "a2d0i.b70110144.1.1";
    String Page_CNStationSuperSearchPage_Keyboard = "";
    String Page_CNStationSuperSearchPage_Keyboard_Url = "a2d0i.b70110144.1.2";
    String Page_CNStationSuperSearchPage_Operation = "";
    String Page_CNStationSuperSearchPage_Operation_Url = "a2d0i.b70110144.1.3";
    /**
     * 首页菜单
     */

    String Page_CNStationHomeMenuPage = "Page_CNStationHomeMenuPage";

    /**
     * The home menu's three controls take positions 1.1 to 1.3 in declaration order.
     */
    String Page_CNStationHomeMenuPage_Spm = "a2d0i.b67999635";
    String Page_CNStationHomeMenuPage_Button_Edit = "Button-Edit";
    String Page_CNStationHomeMenuPage_Button_Edit_Url = "a2d0i.b67999635.1.1";
    String Page_CNStationHomeMenuPage_Button_Save = "Button-Save";
    String Page_CNStationHomeMenuPage_Button_Save_Url = "a2d0i.b67999635.1.2";
    String Page_CNStationHomeMenuPage_Section = "";
    String Page_CNStationHomeMenuPage_Section_Url = "a2d0i.b67999635.1.3";

    /**
     * 包裹查询  首页
     */

    String Page_CNStationQueryPackage = "Page_CNStationQueryPackage";
    /**
     * Package query controls take positions 1.1 to 1.4 in declaration order, and their names are
     * plain words without the Button- prefix.
     */
    String Page_CNStationQueryPackage_Spm = "a2d0i.b82442359";
    String Page_CNStationQueryPackage_SearchClick = "SearchClick";
    String Page_CNStationQueryPackage_SearchClick_Url = "a2d0i.b82442359.1.1";
    String Page_CNStationQueryPackage_Search = "Search";
    String Page_CNStationQueryPackage_Search_Url = "a2d0i.b82442359.1.2";
    String Page_CNStationQueryPackage_AllSelect = "AllSelect";
    String Page_CNStationQueryPackage_AllSelect_Url = "a2d0i.b82442359.1.3";
    String Page_CNStationQueryPackage_BatchCheckout = "BatchCheckout";
    String Page_CNStationQueryPackage_BatchCheckout_Url = "a2d0i.b82442359.1.4";


    //包裹管理
    String PackageManager_OperateToHome = "PackageManager_OperateToHome";


    /**
     * These three checkout tip event names have no page or spm code attached here; exposure and
     * click share the checkout_tips suffix, and the trigger name adds _risk.
     */
    String EXPOSURE_CHECKOUT_TIPS = "exposure_checkout_tips";
    String CLICK_CHECKOUT_TIPS = "click_checkout_tips";
    String TRIGGER_CHECKOUT_TIPS_RISK = "trigger_checkout_tips_risk";
    /**
     * This code is the same string as Page_CnStationInboardCommunity_spm, so events under the two
     * page names carry an identical page code; the control codes under 8297750 are declared with
     * the community page name.
     */
    String Page_CabinetCnStationInboardCommunity_spm = "a2d0i.8297750"; //社区 入柜页面 埋点编码

    String Page_CabinetCnStationInboardCommunity = "Page_CabinetCnStationInboardCommunity";

    /**
     * 社区 入柜页面 5个控件的埋点
     */
    String Page_CnStationInboardCommunity = "Page_CnStationInboardCommunity";

    String Page_CnStationInboardCommunity_spm = "a2d0i.8297750";

    /**
     * Positions are 1.1 for ExpressCompany, 1.2 for Reset, 1.3 for inboard, 1.4 for SmartNumSearch
     * and 1.5 for NumSearch; Reset is declared first but holds position 2.
     */
    String Page_CnStationInboardCommunity_Button_Reset = "Button_Reset";

    String Page_CnStationInboardCommunity_Button_Reset_url = "a2d0i.8297750.1.2";

    String Page_CnStationInboardCommunity_Button_ExpressCompany = "Button_ExpressCompany";

    String Page_CnStationInboardCommunity_Button_ExpressCompany_url = "a2d0i.8297750.1.1";

    /**
     * The value has a lower-case inboard, whereas the station inboard page uses Button_Inboard;
     * exact comparisons treat them as different names.
     */
    String Page_CnStationInboardCommunity_Button_inboard = "Button_inboard";

    String Page_CnStationInboardCommunity_Button_inboard_url = "a2d0i.8297750.1.3";

    String Page_CnStationInboardCommunity_Button_SmartNumSearch = "Button_SmartNumSearch";

    String Page_CnStationInboardCommunity_Button_SmartNumSearch_url = "a2d0i.8297750.1.4";

    String Page_CnStationInboardCommunity_Button_NumSearch = "Button_NumSearch";

    String Page_CnStationInboardCommunity_Button_NumSearch_url = "a2d0i.8297750.1.5";

    /**
     * 驿站 入柜页面
     */
    String Page_CnStationInboardCommunityBas = "Page_CnStationInboardCommunityBas";

    /**
     * The station inboard page has three controls at 1.1 to 1.3; its ExpressCompany and Reset
     * names equal those of the community inboard page, and the page segment 8297813 is what sets
     * them apart.
     */
    String Page_CnStationInboardCommunityBas_spm = "a2d0i.8297813";

    String Page_CnStationInboardCommunityBas_Button_ExpressCompany = "Button_ExpressCompany";

    String Page_CnStationInboardCommunityBas_Button_ExpressCompany_url = "a2d0i.8297813.1.1";

    String Page_CnStationInboardCommunityBas_Button_Reset = "Button_Reset";

    String Page_CnStationInboardCommunityBas_Button_Reset_url = "a2d0i.8297813.1.2";

    String Page_CnStationInboardCommunityBas_Button_Inboard = "Button_Inboard";

    String Page_CnStationInboardCommunityBas_Button_Inboard_url = "a2d0i.8297813.1.3";

    /**
     * 社区首页
     */
    String Page_CnStationHomepageCommunity = "Page_CnStationHomepageCommunity";
    /**
     * Segment 1 holds Slide, Carousel, Scan, Search and Notice at positions 1 to 5, and segment 2
     * holds Inboard, Outboard, Move, Trouble and Complain at 1 to 5. These names use an
     * underscore, so Button_Scan here and Button-Scan on the new community homepage are different
     * strings.
     */
    String Page_CnStationHomepageCommunity_spm = "a2d0i.8297729";
    String Page_CnStationHomepageCommunity_Button_Slide = "Button_Slide";
    String Page_CnStationHomepageCommunity_Button_Slide_url = "a2d0i.8297729.1.1";
    String Page_CnStationHomepageCommunity_Button_Carousel = "Button_Carousel";
    String Page_CnStationHomepageCommunity_Button_Carousel_url = "a2d0i.8297729.1.2";
    String Page_CnStationHomepageCommunity_Button_Scan = "Button_Scan";
    String Page_CnStationHomepageCommunity_Button_Scan_url = "a2d0i.8297729.1.3";
    String Page_CnStationHomepageCommunity_Button_Search = "Button_Search";
    String Page_CnStationHomepageCommunity_Button_Search_url = "a2d0i.8297729.1.4";
    String Page_CnStationHomepageCommunity_Button_Notice = "Button_Notice";
    String Page_CnStationHomepageCommunity_Button_Notice_url = "a2d0i.8297729.1.5";
    String Page_CnStationHomepageCommunity_Button_Inboard = "Button_Inboard";
    String Page_CnStationHomepageCommunity_Button_Inboard_url = "a2d0i.8297729.2.1";
    String Page_CnStationHomepageCommunity_Button_Outboard = "Button_Outboard";
    String Page_CnStationHomepageCommunity_Button_Outboard_url = "a2d0i.8297729.2.2";
    String Page_CnStationHomepageCommunity_Button_Move = "Button_Move";
    String Page_CnStationHomepageCommunity_Button_Move_url = "a2d0i.8297729.2.3";
    String Page_CnStationHomepageCommunity_Button_Trouble = "Button_Trouble";
    String Page_CnStationHomepageCommunity_Button_Trouble_url = "a2d0i.8297729.2.4";
    String Page_CnStationHomepageCommunity_Button_Complain = "Button_Complain";
    String Page_CnStationHomepageCommunity_Button_Complain_url = "a2d0i.8297729.2.5";

    /**
     * 驿站首页
     */
    String Page_CnStationHomepageCommunityBas = "Page_CnStationHomepageCommunityBas";
    /**
     * Segment 1 repeats the five names and positions of the community homepage above; segment 2
     * differs, holding Inboard, Refuse, Data and Complain at positions 1 to 4.
     */
    String Page_CnStationHomepageCommunityBas_spm = "a2d0i.8297809";
    String Page_CnStationHomepageCommunityBas_Button_Slide = "Button_Slide";
    String Page_CnStationHomepageCommunityBas_Button_Slide_url = "a2d0i.8297809.1.1";
    String Page_CnStationHomepageCommunityBas_Button_Carousel = "Button_Carousel";
    String Page_CnStationHomepageCommunityBas_Button_Carousel_url = "a2d0i.8297809.1.2";
    String Page_CnStationHomepageCommunityBas_Button_Scan = "Button_Scan";
    String Page_CnStationHomepageCommunityBas_Button_Scan_url = "a2d0i.8297809.1.3";
    String Page_CnStationHomepageCommunityBas_Button_Search = "Button_Search";
    String Page_CnStationHomepageCommunityBas_Button_Search_url = "a2d0i.8297809.1.4";
    String Page_CnStationHomepageCommunityBas_Button_Notice = "Button_Notice";
    String Page_CnStationHomepageCommunityBas_Button_Notice_url = "a2d0i.8297809.1.5";
    String Page_CnStationHomepageCommunityBas_Button_Inboard = "Button_Inboard";
    String Page_CnStationHomepageCommunityBas_Button_Inboard_url = "a2d0i.8297809.2.1";
    String Page_CnStationHomepageCommunityBas_Button_Refuse = "Button_Refuse";
    String Page_CnStationHomepageCommunityBas_Button_Refuse_url = "a2d0i.8297809.2.2";
    String Page_CnStationHomepageCommunityBas_Button_Data = "Button_Data";
    String Page_CnStationHomepageCommunityBas_Button_Data_url = "a2d0i.8297809.2.3";
    String Page_CnStationHomepageCommunityBas_Button_Complain = "Button_Complain";
    String Page_CnStationHomepageCommunityBas_Button_Complain_url = "a2d0i.8297809.2.4";


    /**
     * Declared apart from the other building nodes (dismiss, cancel, confirm) near the end; like
     * them it is a bare node string with no spm code.
     */
    String NODE_CHECK_IN_OPTIMIZE_CLICK_BUILDING_SHOW = "click_building_show";

    String Page_CnStationOffline_Offline_SignUp = "Page_CnStationOffline_Offline_SignUp";
    String Page_CnStationFeature_Feature_Fetch = "Page_CnStationFeature_Feature_Fetch";
    /**
     * Both values use hyphens, unlike the underscore style elsewhere, and differ only in their cnt
     * or url suffix; whatever reads these keys must use the same spelling.
     */
    String PARAM_SPM_CNT = "spm-cnt";
    String PARAM_SPM_URL = "spm-url";

    /**
     * A camelCase event string with no page or spm code.
     */
    String FETCH_OFFLINE_DATA_MANUALLY = "fetchOfflineDataManually";

    /**
     * Site ids are strings, not numbers. In each pre and online pair the online value is one more
     * than the pre value (48 and 49, 70 and 71, 72 and 73), but nothing here derives one from the
     * other, so changing one leaves its partner unchanged.
     */
    String SiteId_Pre_StructuredCard = "48"; //结构化卡片
    String SiteId_Online_StructuredCard = "49"; //结构化卡片
    String SiteId_Pre_Banner = "70"; //轮播
    String SiteId_Online_Banner = "71"; //轮播
    String SiteId_Pre_OpenScreen = "72"; //开屏
    String SiteId_Online_OpenScreen = "73"; //开屏

    /**
     * Lower-case exposure and click event names that share the delivery_ prefix.
     */
    String delivery_exposure = "delivery_exposure"; //曝光
    String delivery_click = "delivery_click"; //点击

    ////////////////////////////////////////////////////////////////////////////////////////////
    //入柜 埋点
    // 总的父cnt
    String CHAIN_CHECK_IN_OPTIMIZE = "checkInOptimize_";

    // 入柜页面 智能识别节点
    String NODE_CHECK_IN_OPTIMIZE_CLICK_PRE_CHECK_IN = "click_pre_check_in";
    // 入柜页面  获取码节点
    String NODE_CHECK_IN_OPTIMIZE_CLICK_FRESH_TAG = "click_fresh_tag";
    /**
     * The chain prefix declared just above, checkInOptimize_, already ends in an underscore, so
     * plain concatenation with a node such as click_pre_check_in gives
     * checkInOptimize_click_pre_check_in without adding a separator.
     */
    String NODE_CHECK_IN_OPTIMIZE_CLICK_TITLE_BAR_SETTINGS = "click_title_bar_settings";
    String NODE_CHECK_IN_OPTIMIZE_CLICK_TECH_SERVICE_COUNT = "click_tech_service_count";
    String NODE_CHECK_IN_OPTIMIZE_CLICK_SEND_MESSAGE = "click_send_message";
    String NODE_CHECK_IN_OPTIMIZE_CLICK_REPLENISH_IMAGE = "click_replenish_image";
    String NODE_CHECK_IN_OPTIMIZE_CLICK_REPLENISH_IMAGE_DONE = "click_replenish_image_done";
    String NODE_CHECK_IN_OPTIMIZE_CLICK_BUILDING_DISMISS = "click_building_dismiss";
    String NODE_CHECK_IN_OPTIMIZE_CLICK_BUILDING_CANCEL = "click_building_cancel";
    String NODE_CHECK_IN_OPTIMIZE_CLICK_BUILDING_CONFIRM = "click_building_confirm";
    /**
     * The two exposure nodes mirror click_replenish_image and click_replenish_image_done,
     * differing only in the exposure_ or click_ prefix.
     */
    String NODE_CHECK_IN_OPTIMIZE_EXPOSURE_REPLENISH_IMAGE = "exposure_replenish_image";
    String NODE_CHECK_IN_OPTIMIZE_EXPOSURE_REPLENISH_IMAGE_DONE = "exposure_replenish_image_done";

    // 取件码重复时 正常入柜
    String NODE_CHECK_IN_OPTIMIZE_RESPONSE_DUPLICATED_CODE_NORMAL = "response_duplicated_code_normal";
    // 取件码重复时 拣货并发送
    String NODE_CHECK_IN_OPTIMIZE_RESPONSE_DUPLICATED_CODE_PICK_AND_SEND = "response_duplicated_code_pick_and_send";
}
