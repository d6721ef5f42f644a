/*
 * Shows the signed-in user's profile tab. The stored member record supplies the avatar, nickname,
 * phone, certification and bus-service labels and the balance, and three asynchronous requests
 * refresh the balance, points and unread-message dot each time the tab resumes. onCreateView
 * inflates the layout once and reuses that root view, binds it and fills it; onResume fills it
 * again and sends the requests, whose callbacks skip their work once onDestroyView has unbound the
 * views. onClick opens other screens by tapped id, sending the user to verification first for the
 * balance, real-name and bus-service entries when the stored certification status does not allow
 * them.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.Bus.NaoLingActivity;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.Home.SettingActivity;
import com.le.xuanyuantong.ui.Integral.IntegralActivity;
import com.le.xuanyuantong.ui.Integral.MyPassengerTicketActivity;
import com.le.xuanyuantong.ui.Main.AboutUsActivity;
import com.le.xuanyuantong.ui.Main.MessageActivity;
import com.le.xuanyuantong.ui.Main.SelfInfoActivity;
import com.le.xuanyuantong.ui.Main.ShareActivity;
import com.le.xuanyuantong.ui.Payment.BankInfoActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.Payment.PATrueNameShowActivity;
import com.le.xuanyuantong.ui.Payment.PayRecordActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.CircleImageView;

import java.util.List;

public class TabMineFragment extends BaseFragment {


    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_true_name)
    TextView tvTrueName;
    /**
     * Member record that initView reads from StoreMember. onCreateView calls initView before any
     * click or request, so this is set before they use it.
     */
    private User user;
    /**
     * Certification status copied at the last initView; 0 gates the balance and real-name entries,
     * and only 2 is shown as certified.
     */
    private int nameStatus;
    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    @Bind(R.id.iv_unread)
    ImageView ivUnread;
    @Bind(R.id.tv_bus_service)
    TextView tvBusService;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            rootView = inflater.inflate(R.layout.fragment_self, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // removeAllViewsInLayout detaches every child of the old parent, not only rootView,
            // and does it without requesting a layout pass.
            parent.removeAllViewsInLayout();
        }

        // Binding runs on every call because onDestroyView unbinds; rebinding stores the same
        // cached views back into the fields.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // The stored member is re-read on each call, so data saved elsewhere, such as the balance
        // written by getMyPrice, shows on the next initView.
        user = StoreMember.getInstance().getMember(context);

        // Glide is tied to this fragment's lifecycle, so the load stops with it; the placeholder
        // shows while the avatar loads.
        Glide.with(this)
                .load(user.getPORTRAITURL())
                .asBitmap()
                .placeholder(R.drawable.my_user_head)
                .into(ivHead);
        tvNick.setText(user.getNICKNAME().isEmpty() ? "点击设置昵称" : user.getNICKNAME());
        tvPhone.setText(user.getCELLPHONENUMBER());
        nameStatus = user.getCERTIFICATIONSTATUS();
        // Only status 2 counts as certified; 0 and 1 both show the prompt label.
        if (nameStatus == 2) {
            tvTrueName.setText("已认证");
        } else {
            tvTrueName.setText("去认证");
        }


        // Any value other than this exact string, null included, shows the prompt.
        if ("已开通".equals(user.getBusService())) {
            tvBusService.setText("已开通");
        } else {
            tvBusService.setText("去开通");
        }
        // An empty or null balance shows "0.0" instead of a blank field.
        String money = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
        tvMoney.setText(money);

    }

    @OnClick({R.id.tv_setting
            , R.id.ll_self
            , R.id.ll_money
            , R.id.ll_payment_record
            , R.id.ll_bank
            , R.id.ll_integral
            , R.id.ll_true_name
            , R.id.rel_message
            , R.id.tv_about
            , R.id.tv_busService
            , R.id.tv_shared
            , R.id.tv_naoling
            , R.id.ll_bus_service
            , R.id.tv_passenger_ticket
            , R.id.tv_busrecord
    })
    public void onClick(View view) {
        // Each case opens a screen for the tapped id; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.tv_setting://设置
                startActivity(new Intent(context,SettingActivity.class));
                break;
            case R.id.ll_self://个人信息
                startActivity(new Intent(context, SelfInfoActivity.class));
                break;
            case R.id.ll_money://我的余额
                // Only status 0 is sent to verification here; any other status, for example 1,
                // opens the balance screen.
                if (nameStatus == 0) {
                    showShortToast("请先实名认证");
                    Intent intentName = new Intent(context, VerifiedActivity.class);
                    startActivity(intentName);
                } else {
                    Intent moneyIntent = new Intent(context, MoneyActivity.class);
                    startActivity(moneyIntent);
                }
                break;
            case R.id.ll_bank://银行卡
                startActivity(new Intent(context, BankInfoActivity.class));
                break;
            case R.id.ll_payment_record://支付记录
                startActivity(new Intent(context,PayRecordActivity.class));
                break;
            case R.id.ll_integral://积分
                startActivity(new Intent(context, IntegralActivity.class));
                break;
            case R.id.ll_true_name://实名认证
                if (nameStatus == 0) {
                    Intent intent = new Intent(context, VerifiedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PATrueNameShowActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.ll_bus_service://打开巴士服务入口
                // Unlike the balance and real-name entries, this reads the user's status directly
                // and requires exactly 2: with status 1 the balance entry opens MoneyActivity, but
                // this one shows a toast and opens VerifiedActivity.
                if (2 != user.getCERTIFICATIONSTATUS()) {
                    showShortToast("请先进行实名认证");
                    startActivity(new Intent(context,VerifiedActivity.class));
                }else {
                    startActivity(new Intent(context, BusOpenActivity.class));
                }
                break;
            case R.id.tv_busrecord://巴士记录
                startActivity(new Intent(context,BusRecordActivity.class));
                break;
            case R.id.tv_passenger_ticket: //乘车券
                startActivity(new Intent(context,MyPassengerTicketActivity.class));
                break;
            case R.id.rel_message://消息
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.tv_naoling:
                startActivity(new Intent(context, NaoLingActivity.class));
                break;
            case R.id.tv_shared://分享
                startActivity(new Intent(context, ShareActivity.class));
                break;
            case R.id.tv_about://关于
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
        }
    }


    //获取我的余额
    private void getMyPrice() {
        // Requests the balance for the stored phone number; the result is also saved in the member
        // record, so later initView calls show it without waiting.
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isOk, BaseEntity entity, String errorMsg) {
                        // tvMoney is null once onDestroyView has unbound the fields, so a late
                        // reply writes nothing to a destroyed view.
                        if (tvMoney == null) return errorMsg;
                        if (isOk) {
                            if (entity == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                                // The payload is cast to String. The user is updated and saved
                                // before the text is set, so StoreMember and the screen show the
                                // same value.
                                String balance = (String) entity.getData();
                                user.setAvailableBalance(balance);
                                StoreMember.getInstance().saveMember(context,user);
                                String money = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                                tvMoney.setText(money);
                            }

                        }

                        return errorMsg;
                    }
                });
    }

    private void getIsUnreadMsg() {
        // Fetches one page of messages; any returned item counts as unread and shows the dot.
        Retrofit.getApi().getMessageList(user.getCELLPHONENUMBER(), user.getTOKEN(), "0", 10, 1)
                .enqueue(new ApiCallBack<BaseEntity<List<MessageBean>>>() {
                    @Override
                    public String onResult(boolean isOk, BaseEntity<List<MessageBean>> entity, String errorMsg) {
                        if (ivUnread == null) return errorMsg;
                        if (isOk) {
                            // A null entity, a null list or an empty list hides the dot; a failed
                            // request leaves it as it was.
                            if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                                ivUnread.setVisibility(View.VISIBLE);
                            } else {
                                ivUnread.setVisibility(View.GONE);
                            }
                        }
                        return errorMsg;
                    }
                });


    }

    private void getIntegral() {
        Retrofit.getApi().getIntegral(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isOk, BaseEntity baseEntity, String errorMsg) {
                // Same unbound-view check as the other callbacks, though this one returns null
                // instead of errorMsg.
                if (tvIntegral == null) return null;
                if (isOk) {
                    String data = (String) baseEntity.getData();
                    tvIntegral.setText(data);
                } else {
                    // Unlike getMyPrice, a failed request here shows its error message as a toast.
                    showShortToast(errorMsg);
                }
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request uses the user set by onCreateView's initView; its callback writes to
        // whichever user object is current when it arrives, so the initView that follows does not
        // lose the update.
        getMyPrice();
        // Labels are refreshed each time the tab returns, since other screens may have changed the
        // stored member, such as its certification status.
        initView();
        getIntegral();
        // Has to follow initView, which sets user; on every resume, so messages read meanwhile clear the dot.
        getIsUnreadMsg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which pending callbacks check before touching views;
        // rootView itself stays cached for the next onCreateView.
        ButterKnife.unbind(this);
    }


}
