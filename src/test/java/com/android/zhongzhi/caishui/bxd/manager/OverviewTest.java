package com.android.zhongzhi.caishui.bxd.manager;

import android.view.View;

import com.android.zhongzhi.R;
import com.android.zhongzhi.caishui.FinanceTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The overview counts the applicant's claims by state (the approvals row is for approvers only);
 * its rows open the lists (see FollowClaimsTest, FixRejectedClaimTest, ApproveClaimsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest extends FinanceTestBase {

    @Test
    public void countsTheApplicantsClaims() throws Exception {
        claim("BX2").put("status", "30300030"); // now BX1 submitted, BX2 and BX3 finished
        BaoXiaoGuanLiActivity overview = openOverview(LINA);
        assertEquals("1", text(overview, R.id.tv_guanli_submit));
        assertEquals("2", text(overview, R.id.tv_guanli_finish));
        assertEquals("0", text(overview, R.id.tv_guanli_bohui));
        assertEquals(View.GONE, overview.findViewById(R.id.rela_guanli_shenpi).getVisibility());
    }
}
