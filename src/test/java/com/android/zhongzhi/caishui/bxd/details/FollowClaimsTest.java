/*
 * Takes the applicant account from the management overview into the finished list, then the
 * submitted list, then one claim's details and one record's details, checking the values each
 * screen shows for the seeded claims. The finished list holds one claim of 710.00, and the
 * submitted list holds one claim. That claim's details show the department and name, the payment
 * type and a total of 120.00. The last step checks only that the record's photo button starts the
 * photo viewer.
 */
package com.android.zhongzhi.caishui.bxd.details;

import android.widget.ListView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.caishui.FinanceTestBase;
import com.android.zhongzhi.caishui.bxd.manager.BXDXiaoFeiJiLuDetailsActivity;
import com.android.zhongzhi.caishui.bxd.manager.BaoXiaoGuanLiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Follow my submitted and finished claims: a claim shows its header and records; a record shows its photos. */
@RunWith(RobolectricTestRunner.class)
public class FollowClaimsTest extends FinanceTestBase {

    @Test
    public void submittedAndFinishedClaimsOpenToTheirRecordsAndPhotos() throws Exception {
        BaoXiaoGuanLiActivity overview = openOverview(LINA);
        click(screen(overview), R.id.rela_guanli_finish);
        YiWanChengListActivity finished = next(overview, YiWanChengListActivity.class);
        final ListView finishedRows = rows(finished, R.id.list_yitijiao);
        waitFor(() -> count(finishedRows) == 1);
        assertEquals("710.00", text(row(finishedRows, 0), R.id.listitem_tv_yishenpi_price));

        // The test goes back to the same overview instance for the submitted row; the finished
        // list is not closed first.
        click(screen(overview), R.id.rela_guanli_submit);
        YiTiJiaoListActivity submitted = next(overview, YiTiJiaoListActivity.class);
        final ListView rows = rows(submitted, R.id.list_yitijiao);
        waitFor(() -> count(rows) == 1);
        assertEquals("日常报销", text(row(rows, 0), R.id.listitem_tv_caogao_miangmu));
        assertEquals("张伟", text(row(rows, 0), R.id.listitem_tv_yishenpi_name));
        row(rows, 0).findViewById(R.id.listitem_rela_yishenpi).performClick();

        final BaoXiaoDanDetailsActivity claim = next(submitted, BaoXiaoDanDetailsActivity.class);
        final ListView records = claim.findViewById(R.id.list_baoxiaodan_baoxiaodan);
        // The claim's record list fills after a reply arrives; this claim should have exactly one
        // record row.
        waitFor(() -> count(records) == 1);
        assertEquals("研发部-李娜", text(claim, R.id.tv_baoxiaodan_name));
        assertEquals("银行转账", text(claim, R.id.tv_baoxiaodan_zhifu));
        assertEquals("120.00", text(claim, R.id.tv_baoxiaodan_jine));
        row(records, 0).findViewById(R.id.listitem_rela_xiaofeimingxi).performClick();

        BXDXiaoFeiJiLuDetailsActivity record = next(claim, BXDXiaoFeiJiLuDetailsActivity.class);
        assertEquals("出租车", text(record, R.id.tv_addxiaofeijilu_xiangmu));
        // The count text shows that the record has one photo, which the camera button then opens.
        assertEquals("1", text(record, R.id.txt_addxiaofeijilu_num));
        click(screen(record), R.id.btn_addxiaofeijilu_camera);
        // waitFor polls until the record screen has started some activity, and next then checks
        // that it is the photo viewer.
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
        assertNotNull(next(record, BigPhotoActivity.class));
    }
}
