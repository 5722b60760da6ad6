/*
 * Lists the service endpoints the app calls; each method returns a complete request URL string.
 */
package net.zalnemex.bulb.bases.url;

public interface ServicesURL {
    /**
     * Implementations may return null for an endpoint they do not provide, as ServicesURLRelease
     * does for several of them, so callers should check the result.
     */
    String isPassState();
    String loginUrl();
    String isBohui();
    String isChooseSchool();
    String shenPiList();              //等待审批接口
    String ERDirectorList();
    String forgetPass();
    String argreeApprove();
    String getgradeandclass();        //获取老师年级班级信息
    String RecordList();
    String QingJia();
    String changePass();
    String login();
    String sendmess();
    String searchStuList();//查找学生列表
    String waitapprovelist();
    String hadApprovelist();
    String qingjiaTian();
    String singleStuqingjia();
    String revocationStuqingjia();
    String changeStuqingjia();
    String benBanQingjia();
    String getstuListbybanji();
    String approvallist();          //访客记录列表
    String visitorInfo();           //访客记录详情
    String orderInfo();              //台户预约列表
    String approveyes();
    String approveno();
    String leaveApprove();
    String checkVersion();
}
