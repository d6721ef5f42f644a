/*
 * Base fragment that keeps the attached Context for toasts and hands loading-dialog show and close
 * calls to the host activity when it is a BaseActivity, doing nothing otherwise.
 */
package com.le.xuanyuantong.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.le.xuanyuantong.util.ToastUtil;

public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null until onAttach runs; nothing clears it on detach.
        this.context = context;
    }

    public void showShortToast(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * The loading dialog is the host screen's one dialog.
     */
    public void showLodingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLodingDialog();
        }
    }

    public void closeLodingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeLodingDialog();
        }
    }
}
