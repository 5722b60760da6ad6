/*
 * Builds production request URLs by appending "?action=" and an action name from string resources
 * to one of three base addresses. Two bases come from string resources, and the third, used by
 * most endpoints, comes from the system configuration. All three are read once in the constructor,
 * while action names are looked up on every call. Several endpoints share an action and so return
 * identical URLs, and four return null.
 */
package net.zalnemex.bulb.bases.url;

import android.content.Context;

import net.zalnemex.bulb.system.SystemConfigFactory;
import net.zalnemex.iemsbase.R;

/**
 * 生产环境服务URL
 */
public class ServicesURLRelease implements ServicesURL {

    /**
     * Kept so that each method can look up its action name from resources when it is called.
     */
    private Context ctx;

    /**
     * Base read from the preurl resource; only isChooseSchool uses it.
     */
    private String urlPre = "";

    /**
     * Base from the system configuration, used by every non-null endpoint except isChooseSchool
     * and checkVersion.
     */
    private String urlSchool = "";
    /**
     * Base from the preurl1 resource; only checkVersion uses it.
     */
    private String schoolInfo = "";

    /**
     * The bases are fixed here, so a later change to the configured address needs a new instance,
     * which UrlFactory creates on each call.
     */
    public ServicesURLRelease(Context ctx) {
        this.ctx = ctx;
        this.urlPre = ctx.getResources().getString(R.string.preurl);
        this.schoolInfo = ctx.getResources().getString(R.string.preurl1);
        // Read through SystemConfigFactory, so the configuration must be reachable from this
        // context when the object is constructed.
        this.urlSchool = SystemConfigFactory.getInstance(ctx).getSystemConfig().geturlLoad();
    }

    @Override
    public String isPassState() {
        // No address is defined for this endpoint, so callers get null.
        return null;
    }

    @Override
    public String loginUrl() {
        StringBuilder url = new StringBuilder();
        // If urlSchool is X and the login resource is Y, the result is X?action=Y. A null base
        // would be appended as the text "null".
        url.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.login));
        return url.toString();
    }

    @Override
    public String isBohui() {
        StringBuilder url = new StringBuilder();
        // This uses the same approve action as argreeApprove and leaveApprove, so all three return
        // the same URL.
        url.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.approve));
        return url.toString();
    }

    @Override
    public String isChooseSchool() {
        StringBuilder url = new StringBuilder();
        // This is the only endpoint built on urlPre, so it does not depend on the system
        // configuration.
        url.append(urlPre).append("?action=").append(ctx.getResources().getString(R.string.ChooseSchool));
        return url.toString();
    }

    @Override
    public String shenPiList() {
        StringBuilder url = new StringBuilder();
        // This is identical to waitapprovelist; both use the waitapprovelist action.
        url.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.waitapprovelist));
        return url.toString();
    }

    @Override
    public String ERDirectorList() {
        // Returns null because no action is mapped for this endpoint.
        return null;
    }

    @Override
    public String forgetPass() {
        StringBuilder url = new StringBuilder();
        // This uses the modpass action, the same as changePass, so the two URLs match.
        url.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.modpass));
        return url.toString();
    }

    @Override
    public String argreeApprove() {
        StringBuilder url = new StringBuilder();
        url.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.approve));
        return url.toString();
    }

    @Override
    public String RecordList() {
        // Also returns null, like QingJia below.
        return null;
    }

    @Override
    public String QingJia() {
        return null;
    }

    @Override
    public String changePass() {
        StringBuilder url = new StringBuilder();
        url.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.modpass));
        return url.toString();
    }

    @Override
    public String login() {
        StringBuilder url = new StringBuilder();
        // This gives the same URL as loginUrl.
        url.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.login));
        return url.toString();
    }

    @Override
    public String checkVersion() {
        StringBuilder url = new StringBuilder();
        // This is built on schoolInfo rather than urlSchool, so version checks use the preurl1
        // base.
        url.append(schoolInfo).append("?action=").append(ctx.getResources().getString(R.string.getupapk));
        return url.toString();
    }

    @Override
    public String sendmess() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.sendmess));
        return sb.toString();
    }

    @Override
    public String searchStuList() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.stuinfo));
        return sb.toString();
    }

    @Override
    public String qingjiaTian() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.leave));
        return sb.toString();
    }

    @Override
    public String singleStuqingjia() {
        StringBuilder sb = new StringBuilder();
        // This uses the onestuapprovelist action, which is distinct from the stuapprovelist action
        // used by benBanQingjia.
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.onestuapprovelist));
        return sb.toString();
    }

    @Override
    public String revocationStuqingjia() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.delapprove));
        return sb.toString();
    }

    @Override
    public String changeStuqingjia() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.modifyleave));
        return sb.toString();
    }

    @Override
    public String benBanQingjia() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.stuapprovelist));
        return sb.toString();
    }

    @Override
    public String leaveApprove() {
        StringBuilder sb = new StringBuilder();
        // This uses the same approve action as isBohui.
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.approve));
        return sb.toString();
    }

    @Override
    public String waitapprovelist() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.waitapprovelist));
        return sb.toString();
    }

    @Override
    public String hadApprovelist() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.hadapprovelist));
        return sb.toString();
    }

    @Override
    public String getgradeandclass() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.getgradeandclass));
        return sb.toString();
    }

    @Override
    public String getstuListbybanji() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.getstulist));
        return sb.toString();
    }

    @Override
    public String approvallist() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.approvallist));
        return sb.toString();
    }

    @Override
    public String visitorInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.visitorInfo));
        return sb.toString();
    }

    @Override
    public String approveyes() {
        StringBuilder sb = new StringBuilder();
        // This is paired with approveno; the two URLs differ only in the action name.
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.approveyes));
        return sb.toString();
    }

    @Override
    public String approveno() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.approveno));
        return sb.toString();
    }

    @Override
    public String orderInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(urlSchool).append("?action=").append(ctx.getResources().getString(R.string.orderInfo));
        return sb.toString();
    }
}
