package com.android.zhongzhi.net;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.util.NetJsonConstant;

/**
 * Checks the envelope of a server reply.
 */
public class NetworkUtil {

    /** statusCode the servers send when the session token is no longer valid. */
    public static final String STATUS_SESSION_INVALID = "401";

    /** Local broadcast BaseActivity listens for to send the user back to login. */
    public static final String ACTION_LOGIN_STATE_LOSE = "ciic.broadcast.action.login.state.lose";

    /**
     * True when the reply reports success. Otherwise shows its msg and, for an expired session,
     * tells the open screens to return to login.
     */
    public static boolean checkNetworkResponse(Context context, BaseResponse response) {
        if (response.success) {
            return true;
        }
        onFailure(context, response.statusCode, response.msg);
        return false;
    }

    /**
     * The same check for replies read as a JSON object.
     */
    public static boolean checkNetworkResponse(Context context, JSONObject response) {
        if (response.getBooleanValue(NetJsonConstant.JSON_RESP_SUCCESS)) {
            return true;
        }
        onFailure(context, response.getString(NetJsonConstant.JSON_RESP_STATUS_CODE),
                response.getString(NetJsonConstant.JSON_RESP_MSG));
        return false;
    }

    private static void onFailure(Context context, String statusCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        if (STATUS_SESSION_INVALID.equals(statusCode)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN_STATE_LOSE));
        }
    }
}
