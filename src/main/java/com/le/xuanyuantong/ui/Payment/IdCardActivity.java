/*
 * Runs a real-name verification form. The user types personal, ID-card and bank details and picks
 * sex, nationality, bank, occupation, validity date and issuing region through dialogs or a child
 * activity. The user also captures both card sides as photos, requests an SMS code, and submits
 * everything in one call. Picker results land in code fields (sexCode, nationalityCode,
 * bankNumber, jobCode, organ, ValidityText) kept apart from the displayed text, and commit checks
 * those codes before calling openCertification. Network list callbacks fill shared lists, then
 * post a message to handler, which builds and shows the list dialog; photos travel through imgUri
 * and photoType, set before the camera or gallery opens and read in onActivityResult.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BankInfoBean;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.NationalityBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.CameraActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.BitmapUtils;
import com.le.xuanyuantong.util.FileTool;
import com.le.xuanyuantong.util.MD5Utils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.AddressPickerDialog;
import com.le.xuanyuantong.view.AddressPickerView;
import com.le.xuanyuantong.view.BankListDialog;
import com.le.xuanyuantong.view.PhotoPickerDialog;
import com.le.xuanyuantong.view.ValidityDateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IdCardActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_back)
    TextView tvBack;

    @Bind(R.id.et_true_name)
    EditText et_true_name;               //真实姓名
    @Bind(R.id.et_card_number)
    EditText et_card_number;              //身份证号
    @Bind(R.id.ll_bank)
    LinearLayout llBank;
    @Bind(R.id.et_bank_number)
    EditText et_bank_number;         //银行卡号
    @Bind(R.id.et_pay_pwd)
    EditText et_pay_pwd;             //支付密码
    @Bind(R.id.et_cell_phone)
    EditText et_cell_phone;          //手机号
    @Bind(R.id.et_valicode)
    EditText et_valicode;                //验证码
    @Bind(R.id.btn_code)
    Button btnCode;                               //验证码按钮
    @Bind(R.id.btn_commit)
    Button btn_commit;         //提交按钮
    @Bind(R.id.iv_card_front)
    ImageView ivCardFront;               //身份证正面
    @Bind(R.id.iv_card_back)
    ImageView ivCardBack;               //身份证反面
    @Bind(R.id.tv_bank)
    TextView tvBank;                   //银行
    @Bind(R.id.ll_card_front)
    LinearLayout llCardFront;
    @Bind(R.id.ll_card_back)
    LinearLayout llCardBack;
    @Bind(R.id.iv_card_front_result)
    ImageView ivCardFrontRes;
    @Bind(R.id.iv_card_back_result)
    ImageView ivCardBackRes;
    @Bind(R.id.tv_card_back)
    TextView tvCradBack;
    @Bind(R.id.iv_card_add_back)
    ImageView ivCardAddBack;
    @Bind(R.id.tv_card_front)
    TextView tvCradFront;
    @Bind(R.id.iv_card_add_front)
    ImageView ivCardAddFront;
    @Bind(R.id.iv_pwd_status)
    ImageView ivStatus;
    @Bind(R.id.cb_protocol)
    CheckBox cbProtocol;
    @Bind(R.id.tv_sex)
    TextView tvSex;                    //性别
    @Bind(R.id.tv_occupation)
    TextView tvOccupation;              //职业
    @Bind(R.id.tv_nationality)
    TextView tvNationality;                  //国籍
    @Bind(R.id.et_true_address)
    EditText etTrueAddress;
    @Bind(R.id.tv_validity)
    TextView tvValidity;                   //有效期
    @Bind(R.id.tv_organ)
    TextView tvOrgan;                   //签发机关
    private User user;
    private String custName;         //真实姓名
    private String cardNumber;        //身份证号
    private String cellPhone;             //手机号
    private String bankCardNumber;       //银行卡号
    private String bankName;        //银行
    private String payPwd;             //支付密码
    private String bankNumber;
    private String valicode;                //验证码
    /**
     * Set to 0 for the front and 1 for the back by showPhotoDialog. It is used both as an index
     * into imgpathName and as the branch in setPhotoToView, so it must stay within 0..1.
     */
    private int photoType;
    /**
     * File-name suffixes indexed by photoType; the chosen name also becomes the view tag that
     * marks a photo as present.
     */
    private String[] imgpathName = {
            "cardFront.jpg",
            "cardBack.jpg"
    };
    /**
     * Set by takePhoto before the camera opens, or by the gallery result, and then read by
     * setPhotoToView; it holds only the latest capture.
     */
    Uri imgUri;        //图片Uri
    private BankListDialog bankListDialog;
    /**
     * bankList and bankNumberList are parallel lists filled in the same loop, so one dialog
     * position picks the name and the code at the same index; nationalityList and
     * nationalityCodeList work the same way.
     */
    private List<String> bankList = new ArrayList<>();
    private List<String> sexList = new ArrayList<>();
    private List<String> nationalityList = new ArrayList<>();
    private List<String> nationalityCodeList = new ArrayList<>();
    private List<String> bankNumberList = new ArrayList<>();
    /**
     * Whether the payment password is currently shown in clear text; only changePwdVisibleStatus
     * flips it.
     */
    private boolean isShow = false;
    /**
     * Message codes for handler: BANK_INFO opens the bank picker and NATIONALITY_INFO opens the
     * nationality picker.
     */
    private static int BANK_INFO = 200;
    private static int NATIONALITY_INFO = 201;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it delivers
     * on that thread's looper. It reads the shared lists directly rather than msg.obj, so the
     * lists must be filled before the message is sent. Each message replaces bankListDialog with a
     * fresh dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BANK_INFO) {
                bankListDialog = new BankListDialog(context, "BANK");
                bankListDialog.setBankListBean(bankList);
                bankListDialog.setOnConfirmListner(listner);
            } else if (msg.what == NATIONALITY_INFO) {
                bankListDialog = new BankListDialog(context, "NATIONALITY");
                bankListDialog.setBankListBean(nationalityList);
                bankListDialog.setOnConfirmListner(listner);
            }
            bankListDialog.show();
        }
    };
    private String sex;     //性别
    private String job;        //职业
    private String nationality;        //国籍
    private String trueAddress;
    /**
     * Digit-only date sent to the server; only the validity dialog sets it.
     */
    private String ValidityText; //选择有效期
    private String validity;
    /**
     * Region code of the issuing authority, set by the address picker; commit treats it as
     * required.
     */
    private String organ;
    /**
     * sexCode, jobCode and nationalityCode are the values sent to the server; the pickers fill
     * them, and commit checks them instead of the visible text.
     */
    private String sexCode;
    private String jobCode;
    private String nationalityCode;
    private static final int JOB_REQUEST_CODE = 112;
    /**
     * Three-minute countdown with one-second ticks, started after an SMS code is sent. Each tick
     * keeps btnCode unclickable and shows whole seconds left; for example, 45500 ms remaining
     * shows 45秒. On finish the button gets a retry label and becomes clickable again.
     */
    private CountDownTimer time = new CountDownTimer(180000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setClickable(false);
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnCode.setText("重新获取");
            btnCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the binder looks up every view in
        // the inflated layout and throws if one is missing.
        setContentView(R.layout.activity_idcard);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
        initData();
        initEvent();
    }
    protected void initData() {
    }

    /**
     * Reloads the stored member each time the screen comes to the foreground, so actions that read
     * user see the latest saved data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = StoreMember.getInstance().getMember(this);
    }

    /**
     * Fetches the bank list with the user's token behind a loading dialog, which is closed first
     * in every outcome. A successful call with a non-empty data list refills both parallel lists
     * and sends BANK_INFO so handler shows the picker. A null or empty data list gives a retry
     * toast, and a failed call gives a generic failure toast.
     */
    private void getBankInfo(String token) {
        showLodingDialog();
        Retrofit.getApi().GetBankList(token)
                .enqueue(new ApiCallBack<BaseEntity<List<BankInfoBean>>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<List<BankInfoBean>> bankInfoBeanBaseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            if (bankInfoBeanBaseEntity != null) {
                                List<BankInfoBean> list = bankInfoBeanBaseEntity.getData();
                                if (list != null && list.size() > 0) {
                                    bankList.clear();
                                    bankNumberList.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        bankList.add(list.get(i).getBANKNAME());
                                        bankNumberList.add(list.get(i).getBANKNUMBER());
                                    }
                                    if (bankNumberList.size() == 0) {
                                        showShortToast("获取银行信息失败，请稍后重试");
                                    } else {
                                        Message bankListMessage = new Message();
                                        bankListMessage.obj = bankList;
                                        bankListMessage.what = BANK_INFO;
                                        handler.sendMessage(bankListMessage);
                                    }
                                } else {
                                    showShortToast("获取银行信息失败，请稍后重试");
                                }
                            }
                        } else {
                            showShortToast("获取数据失败，请稍后重试");
                        }
                        return message;
                    }
                });
    }

    protected void initEvent() {
    }

    /**
     * Single handler for every bound click. The binder calls it with the clicked view, and the
     * view id picks the action.
     */
    @Override
    @OnClick({R.id.tv_back, R.id.ll_bank, R.id.ll_card_front, R.id.ll_card_back, R.id.tv_protocol_one,
            R.id.tv_protocol_two, R.id.tv_protocol_three, R.id.tv_protocol_four, R.id.btn_commit,
            R.id.btn_code, R.id.iv_pwd_status,
            R.id.ll_sex, R.id.ll_ccupation, R.id.ll_nationality, R.id.ll_idcard_validity, R.id.ll_idcard_organ})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_pwd_status:
                changePwdVisibleStatus();
                break;
            case R.id.ll_idcard_validity:
                // The validity dialog opens at the current date.
                Calendar now = Calendar.getInstance();
                ValidityDateDialog dateDialog = new ValidityDateDialog(this, now);
                dateDialog.setOnConfirmListner(new ValidityDateDialog.OnConfirmListner() {
                    @Override
                    public void select(String date) {
                        tvValidity.setText(date);
                        // 长期有效 is sent as 99991231; any other date has its dashes removed, so
                        // 2030-05-01 becomes 20300501. The shown text goes to tvValidity, which
                        // commit checks, while ValidityText is what gets sent.
                        if (date.equals("长期有效")){
                            ValidityText = "99991231";
                        }else {
                            ValidityText = date.replace("-", "");
                        }
                        Log.e("date", ValidityText);
                    }
                });
                dateDialog.show();
                break;
            case R.id.ll_idcard_organ:
                showAddressPickerPop();
                break;
            case R.id.ll_sex: //性别
                showSexDialog();
                break;
            case R.id.ll_ccupation://职业
                // The chosen occupation comes back through onActivityResult under
                // JOB_REQUEST_CODE.
                Intent intent = new Intent(context, OccupationActivity.class);
                startActivityForResult(intent, JOB_REQUEST_CODE);
                break;
            case R.id.ll_nationality://国籍
                showNationalityDialog();
                break;
            case R.id.ll_bank:
                // The bank request needs the token, so nothing is fetched until a user has been
                // loaded.
                if (user == null) {
                    showShortToast("用户信息为空，请稍后重试");
                    return;
                }
                getBankInfo(user.getTOKEN());
                break;
            case R.id.btn_code:
                getValicode();
                break;
            // Both card rows share showPhotoDialog, which turns the id into photoType before the
            // picker opens.
            case R.id.ll_card_front:
                showPhotoDialog(view.getId());
                break;
            case R.id.ll_card_back:
                showPhotoDialog(view.getId());
                break;
            case R.id.tv_protocol_one:

                // Each protocol link fetches help content by its own key and opens the first entry
                // in WebActivity.
                getProtocol("CZBankEcard");

                break;
            case R.id.tv_protocol_two:

                getProtocol("CZBankRevenue");

                break;
            case R.id.tv_protocol_three:

                getProtocol("CZBankAccount");

                break;
            case R.id.tv_protocol_four:

                getProtocol("CZBankRealAuthent");

                break;
            case R.id.btn_commit:
                //开通行认证
                commit();
                break;
            // tv_camera and tv_pic are not in the @OnClick list. They can only arrive through a
            // listener set up outside the binder, such as the PhotoPickerDialog that
            // showPhotoDialog gives this activity to.
            case R.id.tv_camera:
                // photoType was set when the dialog opened, so the file suffix matches the card
                // side being captured.
                takePhoto(imgpathName[photoType]);
                break;
            case R.id.tv_pic:
                getPhoto();
                break;
        }
    }

    //国籍
    private void showNationalityDialog() {
        // Fetches the country list behind a loading dialog. On success, a non-empty list refills
        // the parallel name and code lists and sends NATIONALITY_INFO so handler shows the picker.
        // An empty list gives a toast, and a failed call only closes the loading dialog.
        showLodingDialog();
        Retrofit.getApi().GetCountryInfomation()
                .enqueue(new ApiCallBack<BaseEntity<List<NationalityBean>>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<List<NationalityBean>> listBaseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            List<NationalityBean> nationalityBeanList = listBaseEntity.getData();
                            if (nationalityBeanList.size() > 0) {
                                nationalityList.clear();
                                nationalityCodeList.clear();
                                for (int i = 0; i < nationalityBeanList.size(); i++) {
                                    nationalityList.add(nationalityBeanList.get(i).getNAME());
                                    nationalityCodeList.add(nationalityBeanList.get(i).getCode());
                                }
                                Message nationalityListMessage = new Message();
                                nationalityListMessage.obj = nationalityList;
                                nationalityListMessage.what = NATIONALITY_INFO;
                                handler.sendMessage(nationalityListMessage);
                            } else {
                                showShortToast("获取国籍信息失败");
                            }
                        }
                        return message;
                    }
                });
    }

    /**
     * Clears sexList and refills it with the two fixed entries on each call, so repeated opens do
     * not duplicate them. It then shows a local dialog tagged SEX, and listner handles the choice.
     */
    private void showSexDialog() {
        sexList.clear();
        BankListDialog bankListDialog = new BankListDialog(context, "SEX");
        sexList.add("男");
        sexList.add("女");
        bankListDialog.setBankListBean(sexList);
        bankListDialog.setOnConfirmListner(listner);
        bankListDialog.show();
    }

    /**
     * Shared by all three list dialogs. It compares name against the same strings given to each
     * dialog constructor and uses position as an index into the list that dialog was built from.
     * Choosing 男 sets sexCode to 1; anything else sets it to 2.
     */
    private BankListDialog.OnConfirmListner listner = new BankListDialog.OnConfirmListner() {
        @Override
        public void selectItem(int position, String name) {
            if (name.equals("BANK")) {
                tvBank.setText(bankList.get(position));
                bankNumber = bankNumberList.get(position);
            } else if (name.equals("SEX")) {
                tvSex.setText(sexList.get(position));
                if (sexList.get(position).equals("男")) {
                    sexCode = "1";
                } else {
                    sexCode = "2";
                }
            } else if (name.equals("NATIONALITY")) {
                tvNationality.setText(nationalityList.get(position));
                nationalityCode = nationalityCodeList.get(position);
            }
        }
    };

    /**
     * Requests help entries for the given key, with 0 as the first argument. A success with data
     * opens WebActivity on the first entry, and a null entity shows the no-data string. An empty
     * list does nothing, and a failure shows the server message.
     */
    private void getProtocol(String object) {
        showLodingDialog();
        Retrofit.getApi().getHelpInfo(0, object)
                .enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<List<InfoBean>> listBaseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            if (listBaseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                                List<InfoBean> listinfo = listBaseEntity.getData();
                                if (listinfo != null && !listinfo.isEmpty()) {
                                    Intent intent = new Intent(context, WebActivity.class);
                                    intent.putExtra("infoBean", listinfo.get(0));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /**
     * Switches the input between the visible-password and masked types and swaps the eye icon.
     * Setting the selection to the text length keeps the cursor at the end after the input type
     * changes.
     */
    public void changePwdVisibleStatus() {
        if (!isShow) {
            isShow = true;
            et_pay_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_pay_pwd.setSelection(et_pay_pwd.getText().toString().length());
            ivStatus.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isShow = false;
            et_pay_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_pay_pwd.setSelection(et_pay_pwd.getText().toString().length());
            ivStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * Checks name, ID number, bank card number and phone in that order, stopping at the first
     * empty one with a toast. It then requires a loaded user, and only after that is an SMS code
     * requested.
     */
    private void getValicode() {
        cellPhone = et_cell_phone.getText().toString().trim();
        custName = et_true_name.getText().toString().trim();
        cardNumber = et_card_number.getText().toString().trim();
        bankCardNumber = et_bank_number.getText().toString().trim();

        if (TextUtils.isEmpty(custName)) {
            showShortToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            showShortToast("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showShortToast("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(cellPhone)) {
            showShortToast("银行预留手机号不能为空");
            return;
        }

        if (user == null) {
            showShortToast("用户信息为空，请稍后重试");
            return;
        }
        getSmsCode(user.getCELLPHONENUMBER(), user.getTOKEN(), cellPhone, custName, cardNumber, bankCardNumber);
    }

    /**
     * accountnumber is the logged-in user's phone, while cellPhone is the one reserved at the
     * bank. The API call takes custName and cardNumber before cellPhone, unlike this method's
     * parameter order. Success starts the countdown that locks the code button.
     */
    private void getSmsCode(String accountnumber, String token, String cellPhone, String custName,
                            String cardNumber, String bankCardNumber) {
        showLodingDialog();
        Retrofit.getApi().GetMsgCheckCode(accountnumber, token, custName, cardNumber, cellPhone, bankCardNumber)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity entity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            showShortToast("验证码已发送");
                            time.start();
                        } else {
                            showShortToast("发送验证码失败");
                        }
                        return message;
                    }
                });
    }

    /**
     * Builds a unique path under the app's root folder by prefixing the suffix with the current
     * time in milliseconds, such as <root><millis>cardFront.jpg. It stores the path's Uri in
     * imgUri for setPhotoToView and opens CameraActivity with the path and side; the result
     * arrives under request code 2.
     */
    private void takePhoto(String imgpathName) {
        String img_path = FileTool.getRootFilePath("ChengShiTong") +
                System.currentTimeMillis() + imgpathName;
        final File file = new File(img_path);
        this.imgUri = Uri.fromFile(file);
        Intent scannerIntent = new Intent(this.context, CameraActivity.class);
        scannerIntent.putExtra("path", img_path);
        scannerIntent.putExtra("type", photoType);
        startActivityForResult(scannerIntent, 2);
    }

    /**
     * Opens the system image picker; the chosen Uri comes back under request code 1.
     */
    private void getPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Any id other than the two card rows leaves photoType unchanged before the dialog opens.
     */
    private void showPhotoDialog(int viewid) {
        switch (viewid) {
            case R.id.ll_card_front:
                photoType = 0;
                break;
            case R.id.ll_card_back:
                photoType = 1;
                break;
        }
        PhotoPickerDialog dialog = new PhotoPickerDialog(this.context);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * Reads every field fresh, then checks them in a fixed order and stops at the first failure
     * with a toast. The order is name, ID number, validity text, organ, the sex, job and
     * nationality codes, bank card, phone, bank name, password, SMS code, both photo tags,
     * password length, the protocol checkbox, and finally a loaded user.
     */
    public void commit() {
        bankName = tvBank.getText().toString().trim();
        payPwd = et_pay_pwd.getText().toString().trim();
        valicode = et_valicode.getText().toString().trim();
        cellPhone = et_cell_phone.getText().toString().trim();
        custName = et_true_name.getText().toString().trim();
        cardNumber = et_card_number.getText().toString().trim();
        bankCardNumber = et_bank_number.getText().toString().trim();
        sex = tvSex.getText().toString().trim();
        job = tvOccupation.getText().toString().trim();
        nationality = tvNationality.getText().toString().trim();
        trueAddress = etTrueAddress.getText().toString().trim();
        validity = tvValidity.getText().toString().trim();

        if (TextUtils.isEmpty(custName)) {
            showShortToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            showShortToast("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(validity)) {
            showShortToast("证件有效期不能为空");
            return;
        }
        if (TextUtils.isEmpty(organ)) {
            showShortToast("身份证签发机关不能为空");
            return;
        }
        if (TextUtils.isEmpty(trueAddress)) {
            showShortToast("居住地不能为空");
            return;
        }
        if (TextUtils.isEmpty(sexCode)) {
            showShortToast("性别不能为空");
            return;
        }
        if (TextUtils.isEmpty(jobCode)) {
            showShortToast("职业不能为空");
            return;
        }
        if (TextUtils.isEmpty(nationalityCode)) {
            showShortToast("国籍不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showShortToast("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(cellPhone)) {
            showShortToast("银行预留手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            showShortToast("请选择银行");
            return;
        }
        if (TextUtils.isEmpty(payPwd)) {
            showShortToast("支付密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(valicode)) {
            showShortToast("请输入验证码");
            return;
        }
        // Only setPhotoToView sets this tag, once a bitmap has loaded, so a non-null tag means a
        // photo exists for that side.
        if (ivCardFrontRes.getTag() == null) {
            showShortToast("身份证正面照片不能为空");
            return;
        }

        if (ivCardBackRes.getTag() == null) {
            showShortToast("身份证反面照片不能为空");
            return;
        }

        // Passwords shorter than six characters are rejected; longer ones pass this check.
        if (payPwd.length() < 6) {
            showShortToast("支付密码必须为六位");
            return;
        }
        if (!cbProtocol.isChecked()) {
            showShortToast("请同意开通协议");
            return;
        }

        if (user == null) {
            showShortToast("用户信息为空，请稍后重试");
            return;
        }
        openCertification(payPwd, user.getCELLPHONENUMBER(), user.getTOKEN(), custName,
                cellPhone, cardNumber, bankCardNumber, bankNumber, valicode, sexCode,
                jobCode, nationalityCode, trueAddress, ValidityText, organ);
    }

    /**
     * Encodes both displayed card images to Base64 and sends all fields in one request. The
     * BitmapDrawable casts hold because setPhotoToView fills these views through setImageBitmap.
     * On success it stores the name, ID number and certification status 2 on the cached user,
     * saves it, opens PATrueNameShowActivity with isFlag true and closes this screen. On failure
     * it shows the server message.
     */
    private void openCertification(String payPwd, String cellPhoneNumber, String token,
                                   String custName, String cellPhone, String cardNumber,
                                   String bankCardNumber, String BANKNUMBER, String valicode,
                                   String sexCode, String jobCode, String nationalityCode,
                                   String trueAddress, String ValidityText, String organ) {
        String cardFront = BitmapUtils.bitmapToBase64(((BitmapDrawable) ivCardFrontRes
                .getDrawable()).getBitmap());       //身份证正面
        String cardBack = BitmapUtils.bitmapToBase64(((BitmapDrawable) ivCardBackRes
                .getDrawable()).getBitmap());       //身份证反面
        // Reassigns the parameter, so the value returned by MD5Utils.encrypt is what goes into the
        // request.
        payPwd = MD5Utils.encrypt(payPwd);
        showLodingDialog();
        Retrofit.getApi().
                OpenAccout(payPwd, cellPhoneNumber, token, custName, cardNumber, cellPhone,
                        bankCardNumber, BANKNUMBER, valicode, cardFront, cardBack, sexCode, jobCode,
                        nationalityCode, trueAddress, ValidityText, organ)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity entity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            showShortToast("实名认证开通成功");
                            user.setREALNAME(custName);
                            user.setIDCARDNUMBER(cardNumber);
                            user.setCERTIFICATIONSTATUS(2);
                            StoreMember.getInstance().saveMember(context, user);
                            Intent intent = new Intent(context, PATrueNameShowActivity.class);
                            intent.putExtra("isFlag", true);
                            startActivity(intent);
                            finish();
                        } else {
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /**
     * Request 1 is the gallery pick, whose Uri replaces imgUri; request 2 is the camera, which
     * wrote to the path takePhoto already stored in imgUri. Occupation results must carry
     * OccupationActivity.JOB_RESULT_CODE and bring the name and code as extras. Any other result
     * code leaves state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    imgUri = data.getData();
                    setPhotoToView();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    setPhotoToView();
                }
                break;
            case JOB_REQUEST_CODE:
                if (resultCode == OccupationActivity.JOB_RESULT_CODE) {
                    String name = data.getStringExtra("jobName");
                    String code = data.getStringExtra("jobCode");
                    tvOccupation.setText(name);
                    jobCode = code;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the bitmap for imgUri and places it on the side chosen by photoType, clearing that
     * side's label and placeholder backgrounds. A null Uri or an unreadable image leaves the views
     * as they were.
     */
    private void setPhotoToView() {
        if (imgUri == null) {
            return;
        }
        Bitmap photo = BitmapUtils.getBitmapFromUri(imgUri, context);
        if (photo == null) {
            return;
        }
        switch (photoType) {
            case 0:
                tvCradFront.setText("");
                ivCardFront.setBackgroundResource(0);
                ivCardAddFront.setBackgroundResource(0);
                ivCardFrontRes.setImageBitmap(photo);
                ivCardFrontRes.setTag(imgpathName[0]);
                break;
            case 1:
                tvCradBack.setText("");
                ivCardBack.setBackgroundResource(0);
                ivCardAddBack.setBackgroundResource(0);
                ivCardBackRes.setImageBitmap(photo);
                ivCardBackRes.setTag(imgpathName[1]);
                break;
        }
    }

    /**
     * Shows the region picker. On confirm, the address text goes to tvOrgan and organ takes the
     * district code, or the city code when the district code is null or empty. Tapping outside
     * dismisses the picker without changing organ.
     */
    private void showAddressPickerPop() {
        final AddressPickerDialog dialog = new AddressPickerDialog(this);
        dialog.getView().setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                tvOrgan.setText(address);
                if (districtCode == null || "".equals(districtCode)) {
                    organ = cityCode;
                } else {
                    organ = districtCode;
                }
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
