/*
 * Gathers integer message codes and string keys, grouped by feature name, along with fixed lookup
 * tables of department, title, time slot, room and weekday labels. Nothing here runs. Every member
 * is a static field. The ints and most strings are final with constant initializers, so callers
 * inline them and see a changed value only after they recompile. Many codes follow a
 * base-plus-digit scheme: a request code such as 1008 pairs with result codes 10081–10083, and a
 * failure detail appends one more digit, as in 100821.
 */
package com.dradetor.mobile.register.common.libary;

public class CommandPool {

    /**
     * Codes 3001–3009 tag task kinds. 30061 is formed by appending a digit to 3006 rather than
     * taking the next free number, so it stays grouped with that reader task.
     */
    public static final int AsyncTask_GetClinicHourTable=3001;
    public static final int AsyncTask_GetClinicHourRestTable=3002;
    public static final int AsyncTask_GetNewRegisterNO=3003;

    public static final int AsyncTask_OnlineBooking_Step1=3004;
    public static final int AsyncTask_OnlineBooking_Step2=3005;
    public static final int AsyncTask_OnlineBookingReader=3006;
    public static final int AsyncTask_OnlineBookingReader_AfterGetDataInput=30061;
    public static final int AsyncTask_OnlineBookingReaderCancal=3007;
    public static final int AsyncTask_ClassrommRegister=3008;
    public static final int AsyncTask_DurgsRegister=3009;

    /**
     * Each value is matched as exact text. Any sender and receiver must hold identical strings, so
     * the spelling must be kept exactly as it is.
     */
    public static final String callActivity= "com.example.mobile.clinic.send.to.userinterface";
    public static final String callService="com.example.mobile.clinic.sned.to.service";

    public static final int SericeStopAndRestart=1902;
    public static final int OnLineBookingUserInfoDataInputData=1901;


    /**
     * These are results for request 1003 below: the base times ten plus 1, 2 or 3, so 1003 gives
     * 10031 (Yes), 10032 (No) and 10033 (finish). The same rule gives 10111–10113 for 1011,
     * 10041–10043 for 1004, 10071–10073 for 1007, 10081–10083 for 1008 and 10091–10093 for 1009.
     */
    public static final int isGetRegisterListData_Yes=10031;
    public static final int isGetRegisterListData_No=10032;
    public static final int isGetRegisterListData_Finsh=10033;

    public static final int isGetRegisterClinicList_Yes=10111;
    public static final int isGetRegisterClinicList_No=10112;
    public static final int isGetRegisterClinicList_Finish=10113;

    public static final int isGetClinicHourListDataReturn_Yes=10041;
    public static final int isGetClinicHourListDataReturn_No=10042;
    public static final int isGetClinicHourListDataReturn_Finsh=10043;

    public static final int isGetClinicHourRestListDataReturn_Yes=10071;
    public static final int isGetClinicHourRestListDataReturn_No=10072;
    public static final int isGetClinicHourRestListDataReturn_Finsh=10073;

    public static final int isGetNewsList_Yes=10081;
    public static final int isGetNewsList_No=10082;
    public static final int isGetNewsList_Finish=10083;
    /**
     * Failure details append a digit to the No code. For example, 10082 becomes 100821 for a
     * network error and 100822 for unknown. Classroom (10092 becomes 100921 and 100922) and baby
     * pictures (10102 becomes 101021 and 101022) follow the same pattern.
     */
    public static final int isGetNewsList_Fail_NetworkError=100821;
    public static final int isGetNewsList_Fail_unknow=100822;

    public static final int isGetClassroomList_Yes=10091;
    public static final int isGetClassroomList_No=10092;
    public static final int isGetClassroomList_Finish=10093;
    /**
     * These extend the classroom family past its Yes/No/Finish triple with 10094 and 10095 for the
     * register step. A further classroom result in this class would start at 10096.
     */
    public static final int isGetClassroomListRegister_Error=10094;
    public static final int isGetClassroomListRegister_Finish=10095;
    public static final int isGetClassroomList_Fail_NetworkError=100921;
    public static final int isGetClassroomList_Fail_unknow=100922;


    /**
     * Booking groups order the digits differently from the list groups, with 1 for error and 2 for
     * finish. Step 1 (1012) then adds 10123 and 10124. Step 2 (10131/10132), reader (10141/10142),
     * cancel (10151/10152) and drug reader (10161/10162) keep the same 1 and 2 meanings.
     */
    public static final int isGetStartOnlineBookingStep1=1012;
    public static final int isGetStartOnlineBookingStep1_Finish=10122;
    public static final int isGetStartOnlineBookingStep1_Finish_WithPara=10123;
    public static final int isGetStartOnlineBookingStep1_Error=10121;
    public static final int isGetStartOnlineBookingStep1_Error_WrongDate=10124;

    public static final int isGetStartOnlineBookingStep2=1013;
    public static final int isGetStartOnlineBookingStep2_Finish=10132;
    public static final int isGetStartOnlineBookingStep2_Error=10131;

    public static final int isGetStartOnlineBookingReader=1014;
    public static final int isGetStartOnlineBookingReader_Finish=10142;
    public static final int isGetStartOnlineBookingReader_Error=10141;
    /**
     * Reader results span 10141–10147, but 10145 is declared before 10143 and 10144. When adding a
     * code, scan the numbers, not the line order.
     */
    public static final int isGetStartOnLineBookingReader_NoRecorder=10145;
    public static final int isGetStartOnlineBookingReader_init_Finish=10143;
    public static final int isGetStartOnlineBookingReader_init_Error=10144;
    public static final int isGetStartOnlineBookingReader_step1_Finish=10146;
    public static final int isGetStartOnlineBookingReader_step1_Error=10147;

    public static final int isGetStartOnlineBookingCancal=1015;
    public static final int isGetStartOnlineBookingCancal_Error=10151;
    public static final int isGetStartOnlineBookingCancal_Finish=10152;
    public static final int isGetStartOnlineBookingCancal_InternalError=10153;

    public static final int isGetStartDurgsReader=1016;
    public static final int isGetStartDurgsReader_Error=10161;
    public static final int isGetStartDurgsReader_Finish=10162;
    /**
     * These stay under base 1016. 10163 asks for the next page and 10164 reports that there are no
     * records.
     */
    public static final int isGetStartDurgsReader_GetNextPage=10163;
    public static final int isGetStartDurgsReader_NoRecorder=10164;


    /**
     * These are the bases of the result families above. 1008 also owns 10084 and 10085, the news
     * detail codes declared further down.
     */
    public static final int isGetGetRegisterClinicList=1011;
    public static final int isGetClinicHourListData=1004;
    public static final int isGetRegisterListData=1003;
    public static final int isGetClinicHourRestListData=1007;
    public static final int isGetNewsList=1008;

    /**
     * Together with the request codes, these fill the 100x range from 1001 to 1016. 1005 and 1006
     * form a query-and-return pair.
     */
    public static final int keepAlive=1002;
    public static final int isNetworkOn=1005;
    public static final int isNetowrkOnReturn=1006;
    public static final int stopService=1001;

    /**
     * Screen IDs occupy 2001–2032. The page-index commands 2005 and 2006 sit inside this range.
     * Among the constants shown here, 2007–2009 and 2017–2019 are unused.
     */
    public static final int HospitalRegisterMainActivityID=2001;
    public static final int HospitalRegisterInfoActivityID=2002;
    public static final int HospitalRegisterMainMenuActivityID=2003;
    public static final int HospitalRegisterRegisterInfoActivityID=2004;
    public static final int GetPageIndex=2006;
    public static final int SetPageIndex=2005;

    public static final int HospitalRegisterBookingClinicHourListActivityID=2011;
    public static final int HospitalRegisterBookingClinicHourRestListActivityID=2012;
    public static final int HospitalRegisterBookingClinicRegisterActivityID=2013;
    public static final int HospitalRegisterBookingClinicRegisterReaderInputerActivityID=2014;
    public static final int HospitalRegisterBookingClinicRegisterReaderActivityID=2015;
    public static final int HospitalRegisterBookingClinicRegisterDataInputActivityID=2016;


    public static final int HospitalRegisterNewsServiceActivityID=2023;
    public static final int HospitalRegisterNewsServiceDetailActivityID=2024;
    public static final int HospitalRegisterClassRoomServiceActivityID=2025;
    public static final int HospitalRegisterClassRoomServiceRegisterActivityID=2026;
    public static final int HospitalRegisterNursingHomeServiceActivityID=2027;
    public static final int HospitalRegisterBabyPictureServiceActivityID=2028;
    public static final int HospitalRegisterDrugsActivityID=2029;
    public static final int HospitalRegisterDrugsListActivityID=2030;

    public static final int HospitalRegisterAboutActivityID=2031;

    public static final int HospitalRegisterBookingSelectActivityID=2010;
    /**
     * This is the only screen ID outside the 2001–2032 block. It sits in the 5000s, just below the
     * QA codes 5030–5033.
     */
    public static final int HospitalRegisterListActivityID=5001;

    public static final int HospitalRegisterServiceListActivityID=2020;
    /**
     * Takes the next free screen ID, so it is not mistaken for the service list's 2020.
     */
    public static final int HospitalRegisterRemindListActivityID=2032;
    public static final int HospitalRegisterMapActivityID=2021;
    public static final int HospitalRegisterTeamServiceActivityID=2022;


    /**
     * 99013 is formed by appending 3 to the isADReady code 9901 declared further down, next to
     * 99011 and 99012. It is declared apart from them.
     */
    public static final int ADisReady=99013;


    /**
     * Dialog codes 9001–9006 are split across two blocks: 9003, 9004 and 9006 here, and 9001, 9002
     * and 9005 just below.
     */
    public static final int showAlertDialog_notGetClinicHourTable=9003;
    public static final int showAlertDialog_notGetRegisterListTable=9004;
    public static final int showNoNextPage=9006;


    public static final int ShowAlertDialog_ServerError=9001;
    public static final int ShowAlertDialog_NetworkError=9002;
    public static final int ShowAlertDialog_UnknowError=9005;

    public static final int ChangeNextAD=9902;

    public static final int HospitalID=1100;

    /**
     * String keys from here on are matched by their exact text. Two keys with equal text would
     * read and write the same entry wherever they are used together. The phrases themselves carry
     * no meaning beyond being distinct.
     */
    public static final String percentArray="show ad percent array list";
    public static final String firstShowIndex="First show ad index";
    public static final String normalTime="Normal AD show Time";
    public static final String allADItem="all ad item";

    public static final String onLineBookingParaValue="Online booking Para Value";
    public static final String onLineBookingRemindParaValue="Online booking para remind Para";
    /**
     * This text differs from onLinebookingReaderResult ("On Line booking result") only by a space
     * and capital L. Keep both texts as they are if the two keys share a container.
     */
    public static final String onLineBookingResult="OnLine booking result";
    public static final String onLineBookingStep1Result="OnLine booking step1 result";
    public static final String onLineBookingInputParaValue="Online booking input Para Value";

    public static final String onLineBookingReaderCancelID="On line booking cancal id";
    public static final String onLineBookingReaderCancelResult="On line booking cancal result";


    public static final String classRoomRegisterPara="Classroom register user input data";
    public static final String classRoomRegisterUrl="Classroom register url string";
    public static final String classRoomRegisterResult="Classroom register result";

    public static final String onLineBookingURL="Online booking UrlString";

    public static final String intenType="Intent.Flag";
    public static final String returnNewsType="Return news type";
    public static final String newsType="Get News type";
    /**
     * The text is the bare word "type", the shortest and most generic key here. Any other entry
     * named "type" in the same container would overlap with it.
     */
    public static final String departSelectType="type";

    public static final String pageIndex="Page Index";
    public static final String newStringForDetail="Target News String";
    public static final String newNewsList="new News list";
    public static final String classRoomList="new classroom list";
    public static final String drugsResult="new drugs list";
    public static final String newClinicHourRestList="new Clinic Hour Rest list";
    public static final String newClinicHourList="new Clinic Hour list";
    public static final String questionList="a list of user ask";
    public static final String questionBack="a answer after post ask";
    /**
     * Unlike its neighbours, this field is not final. Any code can reassign it at run time, and
     * callers read the current value instead of an inlined copy. A reader that fetched it before a
     * change and a writer using it after would use different texts.
     */
    public static String newRegisterList="new Register List";
    public static final String newRegisterClinicHourList="new Register Clinic Hour List";
    public static final String newRegisterClinicHourList_Month="new Register Clinic Hour List Month";
    public static final String newRegisterClinicHourList_Day="new Register Clinic Hour List Day";
    public static final String newRegisterClinicHourList_Year="new Register Clinic Hour List Year";
    public static final String babyPictureIndex="baby picture index";
    public static final String drugsIndex="drugs index";
    public static final String newRegisterClinicHourList_maxDate="new Register Clinic Hour List maxDate";


    public static final String babyPictureTotalPage="Total page of baby picture";
    public static final String babyPictureList="new baby picture list";
    public static final String babyPictureYearMonthIndex="new year and month of baby picture";


    public static final int countDown=3000;
    public static final int keepAliveSecondCountdown=10;

    /**
     * 9901 is the ad-ready base. Appending 1 or 2 gives 99011 and 99012, and 99013, declared
     * above, completes the set.
     */
    public static final int isADReady=9901;
    public static final int isADReady_Yes=99011;
    public static final int isADReady_No=99012;


    /**
     * 1009 and 1010 continue the request-code run after 1008. Their results are 10091–10095 and
     * 10101–10103.
     */
    public static final int GetBabyPictureList=1010;
    public static final int GetClassroomList=1009;

    /**
     * These two are variants built from base 1010, like 10104 for the next page declared below.
     */
    public static final int GetBabyPictureListAtIndex=10101;
    public static final int GetBabyPictureListByNewYearAndMonth=10105;

    /**
     * Codes 4001–4005 are not declared in numeric order: 4003 comes first and 4004 sits between
     * 4002 and 4005.
     */
    public static final int getClinicHourRestListData=4003;
    public static final int getClinicHourListData=4001;
    public static final int getRegisterListData=4002;
    public static final int getRemindListData=4004;
    public static final int getRegisterClinicList=4005;

    public static final int isGetBabyPictureList_Yes=10101;
    public static final int isGetBabyPictureList_No=10102;
    public static final int isGetBabyPictureList_Fail_NetworkError=101021;
    public static final int isGetBabyPictureList_Fail_unknow=101022;
    public static final int isGetBabyPictureList_Finish=10103;


    /**
     * Next-page results append a digit to 10104: 101041 for finish, 101042 for network error,
     * 101043 for unknown and 101044 for no next page.
     */
    public static final int GetBabyPageNextPage=10104;
    public static final int GetBabypageNextPage_finiish=101041;
    public static final int GetBabypageNextPage_Fail_NetworkError=101042;
    public static final int GetBabypageNextPage_Fail_unknow=101043;
    public static final int GetBabypageNextPage_noNext=101044;

    /**
     * The twenty entries read as four records of five fields. Record k starts at index 5k. Each
     * holds "0", a department label, a code such as d01, a name, and a number from 0 to 2, the
     * same range as TitleName's indexes. For example, record 2 spans indexes 10–14 and ends in
     * "1".
     */
    public static final String[] DocListString={"0","婦產科","d01","王大明","0","0","婦產科","d02","陳美華","2","0","婦產科","d03","張志強","1","0","婦產科","d06","黃建國","1"};
    public static final String[] TitleName={"院長","主治醫師","主治醫師(女)"};
    public static final String[] DeptList={"婦產科"};
    /**
     * These are three labels for morning, afternoon and evening at indexes 0–2.
     */
    public static final String[] timeList={"上午","下午","晚上"};
    /**
     * These are ten room labels at indexes 0–9, so room number n is read at index n minus 1.
     */
    public static final String[] roomList={"一診","二診","三診","四診","五診","六診","七診","八診","九診","十診"};
    /**
     * Index 0 is an empty filler, so indexes 1–7 give Sunday through Saturday. This matches
     * java.util.Calendar's DAY_OF_WEEK values with no offset.
     */
    public static final String[] weekday={"","星期日","星期一","星期二","星期三","星期四","星期五","星期六"};


    /**
     * QA codes use two bases: 5103 for the list, with 51031–51034, and 5201 for adding, with
     * 52011–52022. A fail code appends 2 to a finish code, for example 52011 to 520112.
     */
    public static final int GetQA=5103;
    public static final int GetQA_Fail_NetworkError=51032;
    public static final int GetQA_Fail_Unknow=51033;
    public static final int GetQA_NextPage=51034;
    public static final int GetQA_Finish=51031;
    public static final int GetQA_AddNew=5201;
    public static final int GetQA_AddNew_Finish=52011;
    public static final int GetQA_AddNew_Fail_NetworkError=52013;
    public static final int GetQA_AddNew_Fail_Unknow=52014;
    public static final int GetQA_AddNew_Get_VideoCod=52015;
    public static final int GetQA_AddNew_Get_VideoCod_NetworkError=52016;
    public static final int GetQA_AddNew_Get_VideoCod_Unknow=52017;
    public static final int GetQA_AddNew_AskQuestion=52018;
    public static final int GetQA_AddNew_AskQuestion_Finish=52019;
    public static final int GetQA_AddNew_Fail=520112;
    public static final int GetQA_AddNew_AskQuestion_NetworkError=52021;
    public static final int GetQA_AddNew_AskQuestion_Unknow=52022;

    /**
     * Detail (5301) and reply (5401) repeat the pattern. Detail uses 53011 for finish, 53012 for
     * network error and 53013 for unknown. Reply uses 54011 for finish, 540112 for fail, and 54013
     * and 54014 for errors.
     */
    public static final int GetQADetail=5301;
    public static final int GetQADetail_Finish=53011;
    public static final int GetQADetail_Fail_NetworkError=53012;
    public static final int GetQADetail_Fail_Unknow=53013;

    public static final int  GetQA_Reply=5401;
    public static final int  GetQA_Reply_Finish=54011;
    public static final int  GetQA_Reply_Fail=540112;
    public static final int  GetQA_Reply_Fail_NetworkError=54013;
    public static final int  GetQA_Reply_Fail_Unknow=54014;
    public static final String  qaDetailUrl="url string of QA detail";

    public static final int GetNewsDetail=10084;
    public static final int GetNewsDetailBack=10085;

    public static final String qaList="all QAList";
    public static final String qaReplyList="all QA reply List";
    public static final String qaNowIndex="Index of qa detail";

    /**
     * These are four consecutive codes, 5030–5033, kept apart from the five- and six-digit QA
     * result codes above.
     */
    public static final int qa=5030;
    public static final int qaAddNew=5031;
    public static final int qaDetail=5032;
    public static final int qaReply=5033;

    /**
     * The text equals the field name, unlike most keys here, which are free phrases.
     */
    public static final String remindSetupDataString="remindSetupDataString";
    public static final String remindNotificationString="notification content";


    public static final String drugsPara="drugs para";

    /**
     * Reference these keys by field, not by retyping their text. The result text repeats
     * onLineBookingResult's words with a different space and capitalisation, so a retyped copy
     * could match the wrong key.
     */
    public static final String onLinebookingReaderParams="On Line query paramemter";
    public static final String onLinebookingReaderResult="On Line booking result";

}
