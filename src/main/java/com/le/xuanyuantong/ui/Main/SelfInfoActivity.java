/*
 * Shows and edits the signed-in user's profile. onCreate binds views and fills them from the
 * stored User through initUserInfo, and onClick sends each tap to its editor. The nickname opens
 * SelfNameActivity as request 101, and city and birthday use picker dialogs; the photo and gender
 * dialogs get this activity as their listener, so their buttons come back into onClick. Each edit
 * is written into userInfo and then sent by updateUserInfo, which saves and reloads on success. A
 * new portrait goes from camera or gallery through the crop activity to uploadFile, and its temp
 * path is kept in fields and under the stored key mytemfile.
 */
package com.le.xuanyuantong.ui.Main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.BitmapUtils;
import com.le.xuanyuantong.util.FileTool;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.CircleImageView;
import com.le.xuanyuantong.view.CityPickerDialog;
import com.le.xuanyuantong.view.DateDialog;
import com.le.xuanyuantong.view.PhotoPickerDialog;
import com.le.xuanyuantong.view.SexDialog;

import java.io.File;
import java.util.Calendar;

/**
 * Description:个人信息界面
 */

public class SelfInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;//标题


    /**
     * Glide fills this from PORTRAITURL, and uploadFile sets the cropped bitmap on it directly
     * after a successful upload.
     */
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.ll_head)
    LinearLayout llHead;


    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.ll_nick)
    LinearLayout llNick;

    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;

    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;


    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.ll_birth)
    LinearLayout llBirth;

    /**
     * The member every editor changes before calling updateUserInfo; initUserInfo replaces it with
     * a new read from StoreMember.
     */
    private User userInfo;

    /**
     * Bitmap decoded from the crop output in onActivityResult; uploadFile encodes it and, on
     * success, shows it.
     */
    private Bitmap photo;

    //头像
    private final int CAPTURE = 1;//图库
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, next to 101
     * for the nickname screen, so every code must be distinct.
     */
    private final int CROP = 3;//截图
    private final int CAMERA = 2;//从相机
    /**
     * getCameraTempFile sets both of these; getUploadTempFile changes cropUri when given a source
     * Uri. origUri is where the camera writes its photo.
     */
    private Uri cropUri;//裁剪的Uri
    private Uri origUri;//拍照的Uri
    /**
     * Path of the crop output that the CROP branch decodes; set by both temp-file methods or
     * restored from mytemfile.
     */
    private String protraitPath;//截后的路径
    private File protraitFile;//图片本地路径
    private File file;
    /**
     * Path of the gallery pick; onActivityResult treats null and empty as two separate failures.
     */
    private String img_path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info);
        // ButterKnife.bind must come before initUserInfo, which writes to the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("个人信息");
        initUserInfo();
    }

    public void initUserInfo() {
        // Reads the persisted member each time, so a nickname that SelfNameActivity saved shows up
        // when this runs again.
        userInfo = StoreMember.getInstance().getMember(this);
        Glide.with(this)
                .load(userInfo.getPORTRAITURL())
                .asBitmap()
                .placeholder(R.drawable.my_user_head)
                .into(ivHead);

        tvNick.setText(userInfo.getNICKNAME());

        // Shown joined by a space, e.g. "P C" for province P and city C, while the city update
        // sends "P,C".
        tvCity.setText(userInfo.getPROVINCENAME() + " " + userInfo.getCITYNAME());

        // Only "1" shows male; any other value, such as "0", shows female.
        if (userInfo.getGENDER().equals("1")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }

        tvBirth.setText(userInfo.getBIRTHDAY());

    }


    @OnClick({R.id.tv_back, R.id.ll_head, R.id.ll_nick, R.id.ll_city, R.id.ll_sex, R.id.ll_birth})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_head:
                PhotoPickerDialog dialog = new PhotoPickerDialog(context);
                dialog.setListener(this);
                dialog.show();
                break;
            case R.id.ll_nick:
                //昵称
                Intent intent = new Intent(this, SelfNameActivity.class);
                // onActivityResult reloads the profile for this request only when the result code
                // is 10011.
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_city:
                //城市
                showDirectDialog();
                break;
            case R.id.ll_sex:
                SexDialog sexDialog = new SexDialog(context);
                sexDialog.setListener(this);
                sexDialog.show();
                break;
            case R.id.ll_birth:
                //生日
                showTimeDialog();
                break;


            case R.id.tv_camera:
                takePhoto();
                break;
            case R.id.tv_pic:
                getPhoto();
                break;

            case R.id.tv_boy:
                tvSex.setText("男");
                userInfo.setGENDER("1");
                // State 1 marks a gender update. The label and userInfo are changed before the
                // call, so on failure they keep the new value until the next initUserInfo.
                updateUserInfo(userInfo, 1, "1");
                break;
            case R.id.tv_girl:
                tvSex.setText("女");
                userInfo.setGENDER("0");
                updateUserInfo(userInfo, 1, "0");
                break;
            default:
                break;
        }
    }

    //生日
    private void showTimeDialog() {
        // The picker opens on the current date.
        Calendar now = Calendar.getInstance();
        final DateDialog dateDialog = new DateDialog(this, now);
        dateDialog.setOnConfirmListner(new DateDialog.OnConfirmListner() {

            @Override
            public void select(String date) {
                tvBirth.setText(date);
                userInfo.setBIRTHDAY(date);
                // State 3 marks a birthday, and the date goes out as the dialog formatted it.
                updateUserInfo(userInfo, 3, date);

            }
        });


        dateDialog.setOnCancelListner(new DateDialog.onCancelListner() {

            @Override
            public void select() {
                // Cancel restores the label from userInfo, which changes only on confirm.
                tvBirth.setText(userInfo.getBIRTHDAY());
            }
        });
        dateDialog.show();
    }

    //城市
    private void showDirectDialog() {
        final CityPickerDialog threeDialog = new CityPickerDialog(this);
        threeDialog.setListener(new CityPickerDialog.OnConfirmListener() {

            @Override
            public void selectString(String provice, String city, String county) {
                tvCity.setText(provice + " " + city);
                userInfo.setPROVINCENAME(provice);
                userInfo.setCITYNAME(city);
                // State 2 sends "province,city"; the county the picker returns is dropped.
                updateUserInfo(userInfo, 2, provice + "," + city);

            }
        });
        threeDialog.show();
    }


    /*************************** start 上传头像 ***************************/


    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        // On success the CAMERA branch crops origUri, the file named here.
        startActivityForResult(intent, CAMERA);
    }

    /**
     * 从图库选择图片
     */
    private void getPhoto() {
        Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
        startActivityForResult(intent, CAPTURE);
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int size) {
        /* 此处调用了Android内置的功能 */
        Intent intent = new Intent("com.android.camera.action.CROP");

		/* crop==true是设置在开启的Intent中设置显示的view可以剪切 */
        intent.setDataAndType(uri, "image/*");
        // Extras read by the crop activity: equal aspect values give a square, and the output
        // values set its pixel size, e.g. 150 gives a 150x150 image.
        intent.putExtra("crop", "true");
		/* aspectX aspectY 是宽高的比例 */
        intent.putExtra("aspectX", size);
        intent.putExtra("aspectY", size);
		/* outputX OutputY 是裁剪图片宽高 */
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // The CROP branch ignores any returned data and decodes the file at the output Uri
        // instead.
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // getUploadTempFile also resets protraitPath to head.<ext>, which is where the CROP branch
        // later reads the result.
        intent.putExtra("output", getUploadTempFile(uri));
        startActivityForResult(intent, CROP);
    }

    /**
     * 拍照后照片的保存路径
     */
    private Uri getCameraTempFile() {
        Uri cropUri;
        String cropFileName;
        // Without mounted external storage a toast is shown, no field changes and null is
        // returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(Constant.FILE_SAVEPATH);

            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            showShortToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        // 照片命名
        cropFileName = "head.jpg";

        // 裁剪头像的绝对路径
        protraitPath = Constant.FILE_SAVEPATH + "/" + cropFileName;
        // Saved under mytemfile so that the CAMERA and CROP branches can rebuild the path when
        // these fields are null on return.
        SharedUtils.put(SelfInfoActivity.this, "mytemfile", protraitPath);//储存图片路径

        protraitFile = new File(protraitPath);
        cropUri = Uri.fromFile(protraitFile);
        this.cropUri = cropUri;
        // Both Uris name the same head.jpg, so cropping a camera photo writes its output over its
        // own source file.
        this.origUri = this.cropUri;
        return this.cropUri;
    }

    /**
     * 裁剪图片的绝对路径
     */
    private Uri getUploadTempFile(Uri uri) {
        Uri cropUri;
        String cropFileName;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(Constant.FILE_SAVEPATH);

            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            showShortToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        // The extension comes from the source's resolved path, first as a non-standard Uri and
        // then through the image lookup; e.g. a .png source gives head.png, and no extension gives
        // head.jpg.
        if (uri != null) {
            String thePath = FileTool.getAbsolutePathFromNoStandardUri(uri);
            if (Utils.isEmpty(thePath)) {
                thePath = FileTool.getAbsoluteImagePath(SelfInfoActivity.this, uri);
            }
            String ext = FileTool.getFileFormat(thePath);
            ext = Utils.isEmpty(ext) ? "jpg" : ext;
            // 照片命名
            cropFileName = "head." + ext;
            // 裁剪头像的绝对路径
            protraitPath = Constant.FILE_SAVEPATH + "/" + cropFileName;
            protraitFile = new File(protraitPath);

            cropUri = Uri.fromFile(protraitFile);
            this.cropUri = cropUri;
        } else {
            // With a null uri the last cropUri is reused and protraitPath stays as it was.
            cropUri = this.cropUri;
        }
        return cropUri;
    }

    /**
     * 处理选图、拍照和裁剪的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imgUri = data.getData();
                    img_path = FileTool.getFilePath(this, imgUri);
                    // null means the Uri could not be turned into a path and empty means nothing
                    // was chosen; both stop without cropping.
                    if (img_path == null) {
                        showShortToast("选择图片失败");
                        return;
                    }
                    if ("".equals(img_path)) {
                        showShortToast("还没有选择图片");
                        return;
                    }
                    File file = new File(img_path);
                    // 150 sets both the square ratio and the output size of the crop.
                    startPhotoZoom(Uri.fromFile(file), 150);
                }
                break;
            case CAMERA://拍照
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (origUri == null) {
                            // Falls back to the path saved under mytemfile when origUri is null.
                            protraitFile = new File((String) SharedUtils.get(this, "mytemfile", ""));
                            origUri = Uri.fromFile(protraitFile);
                        }
                        startPhotoZoom(origUri, 150);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CROP:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // protraitPath is rebuilt from mytemfile only when protraitFile is null;
                        // otherwise the path set by getUploadTempFile is used.
                        if (protraitFile == null) {
                            protraitPath = (String) SharedUtils.get(this, "mytemfile", "");
                            protraitFile = new File(protraitPath);
                            origUri = Uri.fromFile(protraitFile);
                        }
                        // Any exception thrown while decoding or starting the upload is only
                        // printed, and no toast is shown.
                        photo = FileTool.getBitmapByPath(protraitPath, null);
                        uploadFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


            case 101:
                // 10011 is the code SelfNameActivity sets after a saved nickname; other codes,
                // such as the cancel from a back press, leave the screen unchanged.
                if (resultCode == 10011) {
                    initUserInfo();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 上传服务器
     */
    public void uploadFile() {
        // The cropped bitmap is sent as a base64 string with the user's phone number and token.
        String portraitBit = BitmapUtils.bitmapToBase64(photo);
        showLodingDialog();
        Retrofit.getApi().uploadPortrait(userInfo.getCELLPHONENUMBER(), userInfo.getTOKEN(), portraitBit).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity entity, String msg) {
                // The loading dialog closes on every outcome before the result is checked.
                closeLodingDialog();
                if (success) {
                    if (entity == null) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        // The response data becomes the new portrait URL and is persisted, so the
                        // next initUserInfo loads it through Glide.
                        userInfo.setPORTRAITURL(entity.getData().toString());
                        StoreMember.getInstance().saveMember(SelfInfoActivity.this, userInfo);
                        //头像传输成功
                        if (photo != null) {
                            // The local bitmap is shown at once instead of being reloaded from the
                            // URL.
                            ivHead.setImageBitmap(photo);
                        }
                    }
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }


    /**
     * 更新性别 昵称  生日  地址
     */

    public void updateUserInfo(final User user, int state, String value) {
        // state picks the field: 1 gender, 2 city as "province,city", 3 birthday; SelfNameActivity
        // uses 0 for the nickname.
        showLodingDialog();
        Retrofit.getApi().updateUserInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), state, value).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    // Callers pass userInfo after changing it, so saving persists that change and
                    // initUserInfo reads it back from storage.
                    StoreMember.getInstance().saveMember(SelfInfoActivity.this, user);
                    initUserInfo();
                    showShortToast("修改成功");
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

}
