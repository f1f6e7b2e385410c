/*
 * Holds the custom permission name for MiPush message receiving as a compile-time constant.
 */
package com.android.zhongzhi;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.android.zhongzhi.permission.MIPUSH_RECEIVE";
    }
}
