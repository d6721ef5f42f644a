/*
 * Reads a contactless card's transaction history over NFC and lists it as HTML, while a card image
 * swings back and forth. Foreground dispatch, enabled in onResume and removed in onPause, routes a
 * tapped tag back to this activity through pendingIntent. onNewIntent then connects IsoDep, runs
 * readRecords and closes the connection afterwards. readRecords sends a select command and then
 * each record command, cutting fixed hex ranges out of every reply into one line per non-zero
 * amount.
 */
package com.le.xuanyuantong.ui.Main;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.util.DateTool;
import com.le.xuanyuantong.util.NFCUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class NFCRecordsActivity extends BaseActivity {
    @Bind(R.id.card_img)
    ImageView ivCardImage;
    @Bind(R.id.success_img)
    ImageView ivSuccessImg;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.content_info)
    TextView tvInfo;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;
    /**
     * Holds the tag extra of the latest intent; onNewIntent overwrites it on every call and
     * returns early while it is null.
     */
    private Parcelable parcelable = null;
    private IsoDep isoDep;
    protected Context context;
    /**
     * Null when the device has no NFC hardware; then no dispatch is set up, no toast appears and
     * no card can be read.
     */
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private RotateAnimation rotate_right;
    private RotateAnimation rotate_left;
    @Bind(R.id.text_tips)
    TextView tvTips;
    @Bind(R.id.nfc_shuoming)
    TextView tvShuoMing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge);
        ButterKnife.bind(this);
        context = this;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Targets this same class with FLAG_ACTIVITY_SINGLE_TOP so that, while the activity is on
        // top, a dispatched tag arrives in onNewIntent instead of starting a new instance.
        pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0);

        initView();
        // A normal launch carries no tag extra, so this call only logs and returns unless a tag
        // started the activity.
        onNewIntent(getIntent()); //处理该intent
    }

    private void initView() {
        tvTitle.setText("交易记录");
        btnRecharge.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        tvShuoMing.setVisibility(View.GONE);
        rotate_right = new RotateAnimation(0, 70, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f);//设置翻转角度，以自身右下角为支点
        rotate_right.setDuration(1500);//翻转的时间
        rotate_right.setInterpolator(new AccelerateDecelerateInterpolator());//设置加速器
        rotate_right.setFillAfter(true);//停在翻转70°的位置
        rotate_left = new RotateAnimation(70, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f);//设置翻转角度，以自身右下角为支点
        rotate_left.setDuration(1500);//翻转的时间
        rotate_left.setInterpolator(new AccelerateDecelerateInterpolator());//设置加速器
        rotate_left.setFillAfter(true);//停在翻转回0°的位置
        ivCardImage.startAnimation(rotate_right);
        initAnimation();
    }

    @OnClick({R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Chains the two rotations into an endless loop, because the end of each starts the other. The
     * card image swings out 70 degrees and back repeatedly; the success image is hidden during
     * each swing back and shown again before the next swing out.
     */
    private void initAnimation() {
        rotate_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCardImage.startAnimation(rotate_left);
                ivSuccessImg.setVisibility(View.GONE);
                // The first swing out starts at once; setting the offset here delays every later
                // swing out by 500 ms.
                rotate_right.setStartOffset(500);
            }
        });
        rotate_left.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                rotate_left.setStartOffset(500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCardImage.startAnimation(rotate_right);
                ivSuccessImg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dispatch must be removed before the activity leaves the foreground, which pairs with
     * enableForegroundDispatch in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With NFC switched off only a toast is shown, and dispatch stays off until a later
        // onResume finds NFC enabled.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            showShortToast("请在系统设置中先启用NFC功能！");
        } else if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    NFCUtil.FILTERS, NFCUtil.TECHLISTS);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            Logger.e("NFCTAG", "没有intent");
            return;
        }
        parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (parcelable == null) {
            Logger.e("NFCTAG", "没有parcelable");
            return;
        }
        Tag tag = (Tag) parcelable;
        isoDep = IsoDep.get(tag);
        // A failed connect is only printed. The null check below covers a tag without IsoDep, and
        // readRecords tries connect again when the connection is not open.
        try {
            if (isoDep != null) {
                isoDep.connect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isoDep == null) {
            showShortToast("连接失败");
            return;
        }
        // Errors from reading are printed, and close runs whether reading finished or threw.
        try {
            readRecords(isoDep);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects the wallet application and then reads up to ten records in order; a card holding
     * fewer answers the next one with a status word alone, which ends the reading. A "6F00" reply
     * aborts with a toast and leaves tvInfo blank, and so does any exception, because the outer
     * catch swallows it.
     */
    private void readRecords(IsoDep isoDep) {
        //读取交易记录的命令
        String[] CMD_RECORDS = new String[]{"00B201C417", "00B202C417", "00B203C417", "00B204C417",
                "00B205C417", "00B206C417", "00B207C417", "00B208C417", "00B209C417", "00B20AC417"};
        try {
            // Clears the previous card's output first, so an early return leaves the view blank
            // instead of showing stale records.
            tvInfo.setText("");

            //读卡
            if (!isoDep.isConnected()) {
                showShortToast("isoDep连接失败");
                if (isoDep != null) {
                    try {
                        isoDep.connect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            byte[] transceive;
            //选择电子钱包应用
            {
                String CMD_SELECT = "00A4040008A000000632010105";
                transceive = NFCUtil.transceive(isoDep, NFCUtil.HexStringToByteArray(CMD_SELECT));
                Logger.e(String.format("选择电子钱包应用命令是 %s %n" +
                        "选择电子钱包应用命令返回的数据是 %s", CMD_SELECT, NFCUtil.bytesToHexString(transceive)));
                // A reply of 6F00, in either letter case, counts as a failed read, here and for
                // every record; any other reply, including other status words, lets reading go on.
                if ("6F00".equals(NFCUtil.bytesToHexString(transceive)) || "6f00".equals(NFCUtil.bytesToHexString(transceive))) {
                    showShortToast("读卡失败");
                    return;
                }
            }
            String string_info = "<b>交易记录:</b>";
            for (int i = 0; i < CMD_RECORDS.length; i++) {
                String sCMD = CMD_RECORDS[i];
                transceive = NFCUtil.transceive(isoDep, NFCUtil.HexStringToByteArray(sCMD));
                Logger.e(String.format("读取第" + i + "交易记录命令是 %s %n" +
                        "命令返回的数据是 %s", "805C000204", NFCUtil.bytesToHexString(transceive)));
                if ("6F00".equals(NFCUtil.bytesToHexString(transceive)) || "6f00".equals(NFCUtil.bytesToHexString(transceive))) {
                    showShortToast("读卡失败");
                    return;
                }
                if (transceive != null && transceive.length > 0) {
                    if (transceive.length == 2) {
                        break; // no such record (e.g. 6A83): the card holds no more
                    }
                    // Offsets count hex characters, two per byte. Characters 10 to 18 are bytes 5
                    // to 8, holding the amount; 18 to 20 is byte 9, the type; 20 to 32 are bytes
                    // 10 to 15, the number; and 32 to 46 are bytes 16 to 22, the time. A reply
                    // shorter than 46 characters makes substring throw, and the outer catch
                    // swallows that.
                    String str_money = NFCUtil.bytesToHexString(transceive).substring(10, 18);//交易金额
                    String str_type = NFCUtil.bytesToHexString(transceive).substring(18, 20);//+ -
                    String str_no = NFCUtil.bytesToHexString(transceive).substring(20, 32);//交易序号
                    String str_date = NFCUtil.bytesToHexString(transceive).substring(32, 46);//交易时间
                    // Type 02 gives plus, 09 or 06 give minus, and any other code keeps the plus
                    // default.
                    String type = "+";

                    if (str_type.equals("02")) {
                        type = "+";
                    } else if (str_type.equals("09") || str_type.equals("06")) {
                        type = "-";
                    }

                    // The amount hex is parsed in base 16, so 00000064 becomes 100. Records whose
                    // changeF2Y result is 0.00 are left out of the list.
                    if (!NFCUtil.changeF2Y(Integer.parseInt("" + Long.parseLong(str_money, 16))).equals("0.00")) {
                        // Each line holds the bracketed number, then the time reformatted by
                        // DateTool, then the signed amount followed by 元.
                        string_info += "<br/>[" + str_no + "]   " + DateTool.getStringDate(str_date, "yyyy.MM.dd HH:mm") + "   "
                                + type + NFCUtil.changeF2Y(Integer.parseInt(Long.parseLong(str_money, 16) + "")) + "元";
                    }
                } else {
                    // A null or empty reply is taken to mean the card has left the field, so
                    // reading stops and nothing is shown.
                    showShortToast("请将卡片放在NFC感应区");
                    return;
                }
            }
            // When no line was appended, the header is shown with the none-yet text. That happens
            // if the first record command got only a status word, or if every amount was zero.
            if (!string_info.equals("<b>交易记录:</b>")) {
                tvInfo.setText(Html.fromHtml(string_info));
            } else {
                tvInfo.setText(Html.fromHtml("<b>交易记录:</b> 暂无"));
            }
        } catch (Exception e) {
        }
    }
}
