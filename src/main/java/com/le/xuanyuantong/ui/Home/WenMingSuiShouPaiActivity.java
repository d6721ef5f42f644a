/*
 * Collects a report and submits it as JSON: praise or complaint type, date, place, line and bus
 * numbers, phone, remark and up to five uploaded files. Clicks from the bound views and from the
 * photo picker dialog all pass through onClick, which starts the camera, the video recorder, the
 * gallery or the date dialog. Each capture or pick comes back in onActivityResult, which uploads
 * the file at once through uploadFile. A successful upload appends a PictureBaseBean to list,
 * which the grid adapter shows. commit later copies list and the form fields into requestBody and
 * posts it; the radio group and date dialog also write into that one object.
 */
package com.le.xuanyuantong.ui.Home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.GridViewPictureAdapter;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BasePhotoEntity;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.PictureBaseBean;
import com.le.xuanyuantong.bean.PictureRequestBody;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.PictureApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.DateTool;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.FileTool;
import com.le.xuanyuantong.util.MD5Utils;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.DateDialog;
import com.le.xuanyuantong.view.MyGridView;
import com.le.xuanyuantong.view.PhotoPickerDialog;
import com.le.xuanyuantong.view.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WenMingSuiShouPaiActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.text_right)
    TextView tvRight;
    @Bind(R.id.rg_type)
    RadioGroup radioGroup;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.et_adress)
    EditText etAdress;
    @Bind(R.id.et_lineNo)
    EditText etLineNo;
    @Bind(R.id.et_busNo)
    EditText etBusNo;
    @Bind(R.id.et_phoneNo)
    EditText etPhone;
    @Bind(R.id.et_remark)
    EditText etRemarks;
    @Bind(R.id.mygridview)
    MyGridView myGridView;
    @Bind(R.id.cb_open)
    CheckBox ckOpen;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to know which
     * source returned.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int TAKE_CROP = 2;
    private static final int TAKE_IMAGE = 3;
    private static final int TAKE_VIDEO = 4;
    private static final int IMAGE_X = 600;
    private static final int IMAGE_Y = 600;
    private Uri origUri;
    private Uri cropUri;
    /**
     * File the camera photo or crop result is written to. onActivityResult uploads it, rebuilding
     * it from the stored mytemfile path when it is null.
     */
    private File protraitFile;
    private Bitmap photo;
    private String protraitPath;
    private String shootPath;
    /**
     * Video target file, rebuilt from the myCameraFile preference in the TAKE_VIDEO branch when
     * null.
     */
    private File shootFile;
    private Uri shootUri;
    /**
     * Local path of the last gallery pick. Null means the Uri could not be resolved, and empty
     * means nothing was chosen.
     */
    private String img_path = "";
    private GridViewPictureAdapter adapter;
    /**
     * Successfully uploaded files in arrival order. Three parts read it: the grid adapter displays
     * it, the add_pic five-item cap counts it, and commit turns it into fileNames.
     */
    private List<PictureBaseBean> list = new ArrayList<>();
    /**
     * The single report payload for this screen. Type and date are set as the user changes them;
     * the rest is filled in commit just before sending.
     */
    PictureRequestBody requestBody = new PictureRequestBody();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wmssp);
        ButterKnife.bind(this);
        initView();
        // Keeps the keyboard closed when the screen opens, even though the form starts with
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        tvTitle.setText("文明随手拍");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("查询");
        // The shown date starts as today, and commit sends whatever text tvDate holds, so today is
        // also the default report date.
        tvDate.setText(DateTool.getCurrentDate("yyyy-MM-dd"));
        // Type 1 matches rb_praise and holds until the radio group reports rb_complaint (type 2).
        // Any other checked id leaves the type unchanged.
        requestBody.setType(1);
        adapter = new GridViewPictureAdapter(this,list);
        myGridView.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_praise:
                        requestBody.setType(1);
                        break;
                    case R.id.rb_complaint:
                        requestBody.setType(2);
                        break;
                }
            }
        });
    }

    /**
     * Also handles the picker dialog's tv_camera, tv_shoot_video and tv_pic, because that dialog
     * is given this activity as its listener.
     */
    @OnClick({R.id.tv_back,R.id.tv_protocol,R.id.tv_date,R.id.add_pic,R.id.commit,R.id.text_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_protocol:
                getProtocolInfo();
                break;
            case R.id.tv_date:
                showTimeDialog();
                break;
            case R.id.add_pic:
                // Only finished uploads are in list. With five there the picker is not shown, but
                // uploads still in flight are not counted.
                if(list!=null&&list.size()>=5){
                    showShortToast("上传资料不能超过5张");
                }else {
                    PhotoPickerDialog dialog = new PhotoPickerDialog(context);
                    dialog.type = 1;
                    dialog.setListener(this);
                    dialog.show();
                }
                break;
            case R.id.commit:
                commit();
                break;
            case R.id.text_right:
                openActivity(WenMingSuiShouPaiSearchActivity.class,null);
                break;
            case R.id.tv_camera:
                takePhoto();
                break;
            case R.id.tv_shoot_video:
                shootVideo();
                break;
            case R.id.tv_pic:
                getPhoto();
                break;
        }
    }

    /**
     * Confirm writes the picked date to both tvDate and requestBody. Cancel resets both to today
     * instead of keeping the previous choice.
     */
    private void showTimeDialog() {
        Calendar now = Calendar.getInstance();
        DateDialog dateDialog = new DateDialog(this,now);
        dateDialog.setOnConfirmListner(new DateDialog.OnConfirmListner() {
            @Override
            public void select(String date) {
                tvDate.setText(date);
                requestBody.setDate(date);
            }
        });
        dateDialog.setOnCancelListner(new DateDialog.onCancelListner() {
            @Override
            public void select() {
                tvDate.setText(DateTool.getCurrentDate("yyyy-MM-dd"));
                requestBody.setDate(DateTool.getCurrentDate("yyyy-MM-dd"));
            }
        });
        dateDialog.show();
    }


    /*
     * 打开相机拍照
     */
    private void takePhoto() {
        // The camera writes the full image to the Uri from getCameraTempFile rather than returning
        // it in the intent, and the TAKE_PHOTO branch uploads that file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /*
     * 打开相机拍摄视频，获取视频
     */
    private void shootVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraFile());
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,2621440000L);// limit file size
        startActivityForResult(intent, TAKE_VIDEO);
    }

    /*
     * 打开相册，选择图片或视频
     */
    private void getPhoto() {
        Intent intent = new Intent();
        intent.setType("*/*");//资源类型：图片或视频
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, TAKE_IMAGE);
    }

    /*
 * 裁剪原始的图片
 */
    private void startPhotoZoom(Uri uri, int size) {
        // Equal aspect and output extras give a square crop of size by size pixels. The result is
        // written to the Uri from getUploadTempFile, and the TAKE_CROP branch uploads that file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", size);
        intent.putExtra("aspectY", size);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        intent.putExtra("return-data", true);//这个属性决定我们的剪切的图是否保存在返回的data中如果设置为true则在onActivityResult返回的intent中会有我们剪切后的图
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(uri));
        startActivityForResult(intent, TAKE_CROP);

    }

    /**
     * target file for the camera photo.
     */
    private Uri getCameraTempFile() {
        // Returns null after a toast when external storage is not mounted. Otherwise it creates
        // FILE_SAVEPATH if needed and points protraitFile, cropUri and origUri at
        // FILE_SAVEPATH/my.jpg. Every capture reuses that one name, so each overwrites the
        // previous photo. The path is also saved under mytemfile so TAKE_PHOTO can rebuild the
        // file when origUri is null on return.
        Uri result = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            File savedir = new File(Constant.FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

        } else {
            showShortToast("无法保存上传的头像，请检查SD卡是否挂载");
            return result;
        }


        String cropFileName = "my.jpg";
        protraitPath = Constant.FILE_SAVEPATH + "/" + cropFileName;
        SharedUtils.put(WenMingSuiShouPaiActivity.this, "mytemfile", protraitPath);
        protraitFile = new File(protraitPath);
        cropUri = Uri.fromFile(protraitFile);

        result = cropUri;
        this.origUri = this.cropUri;
        return result;
    }

    /**
     * target file for the camera video.
     */
    private Uri getCameraFile() {
        // Same storage check as getCameraTempFile, but for FILE_SAVEPATH/my.mp4 saved under
        // myCameraFile. It sets shootPath, shootFile and shootUri and leaves the photo fields
        // alone.
        Uri result = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            File savedir = new File(Constant.FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

        } else {
            showShortToast("无法保存上传的头像，请检查SD卡是否挂载");
            return result;
        }


        String cropFileName = "my.mp4";
        shootPath = Constant.FILE_SAVEPATH + "/" + cropFileName;
        SharedUtils.put(WenMingSuiShouPaiActivity.this, "myCameraFile", shootPath);
        shootFile = new File(shootPath);
        shootUri = Uri.fromFile(shootFile);
        result = shootUri;
        return result;
    }

    /**
     * target file for the cropped image.
     *
     * @param uri source image, or null to reuse the current crop target
     */
    private Uri getUploadTempFile(Uri uri) {
        // A non-null uri is first resolved to a path: getAbsolutePathFromNoStandardUri, then
        // getAbsoluteImagePath when that is empty. Its format becomes the extension, with jpg as
        // the fallback, and protraitFile and cropUri are retargeted at head.<format>. For example,
        // if the format comes back as png, the target is FILE_SAVEPATH/head.png. With a null uri
        // the current cropUri is returned unchanged.
        Uri result = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {

            File savedir = new File(Constant.FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

        } else {
            showShortToast("无法保存上传的头像，请检查SD卡是否挂载");
            return result;
        }

        if (uri != null) {
            String thePath = FileTool.getAbsolutePathFromNoStandardUri(uri);
            if (Utils.isEmpty(thePath)) {
                thePath = FileTool.getAbsoluteImagePath(WenMingSuiShouPaiActivity.this, uri);
            }
            String endImageName = FileTool.getFileFormat(thePath);
            if (Utils.isEmpty(endImageName)) {
                endImageName = "jpg";
            }
            String cropFileName = "head." + endImageName;
            protraitPath = Constant.FILE_SAVEPATH + "/" + cropFileName;

            protraitFile = new File(protraitPath);
            cropUri = Uri.fromFile(protraitFile);
        }
        result = cropUri;
        return result;
    }

    /*
  * 处理拍照、裁剪、选择资源和录像的返回结果，并上传文件
  */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every branch, but super is still called for all codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_IMAGE://获取相册资源
                    Uri img_uri = data.getData();
                    img_path = FileTool.getFilePath(WenMingSuiShouPaiActivity.this, img_uri);
                    // Null means the Uri could not be turned into a path, and empty means nothing
                    // was picked. Both stop here without uploading.
                    if(img_path == null) {
                        showShortToast("选择资源失败");
                        return;
                    } else if(img_path.equals("")) {
                        showShortToast("还没有选择资源");
                        return;
                    }else if(img_path.endsWith(".mp4")){//选择视频资源
                        File file = new File(img_path);
                        Log.e("----file.length()---",file.length()/1024/1024+"");
                        // Whole MiB after truncation: 52,428,800 bytes gives 50 and is accepted,
                        // as is anything up to one byte short of 51 MiB. 53,477,376 bytes gives 51
                        // and is rejected.
                        if(file.length()/1024/1024>50){
                            showShortToast("超过视频文件上传限制，可先剪切再重新上传");
                        }else{
                            uploadFile(file);
                        }
                        return;
                    }else {
                        File file = new File(img_path);
                        uploadFile(file);
                    }
                    break;
                case TAKE_PHOTO://获取拍照保存的图片
                    try {
                        // A null origUri means the state set by getCameraTempFile is gone, so the
                        // file is rebuilt from the path saved under mytemfile.
                        if (origUri == null) {
                            protraitFile = new File((String) SharedUtils.get(WenMingSuiShouPaiActivity.this,"mytemfile", ""));
                            origUri = Uri.fromFile(protraitFile);
                        }
                        uploadFile(protraitFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TAKE_CROP://获取裁剪后的图片
                    try {
                        // Falls back to the mytemfile path when protraitFile is null. The file
                        // itself is uploaded; photo only holds a decoded copy.
                        if (protraitFile == null) {
                            protraitPath = (String) SharedUtils.get(WenMingSuiShouPaiActivity.this, "mytemfile", "");
                            protraitFile = new File(protraitPath);
                            origUri = Uri.fromFile(protraitFile);
                        }

                        photo = FileTool.getBitmapByPath(protraitPath, null);
                        uploadFile(protraitFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TAKE_VIDEO://获取录制的视频
                    // The camera may return no intent: the video is in the output file given to it.
                    try {
                        // Rebuilds the video file from the myCameraFile path when shootFile is
                        // null.
                        if (shootFile == null) {
                            shootPath = (String) SharedUtils.get(WenMingSuiShouPaiActivity.this, "myCameraFile", "");
                            shootFile = new File(shootPath);
                        }
                        uploadFile(shootFile);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the remark is required; every other field is sent as typed, possibly empty.
     */
    private void commit() {
        if(ETUtil.isEmpty(etRemarks)) {
            showShortToast("请输入情况说明");
        } else {
            List<String> imgList = new ArrayList<>();
            // Each uploaded item contributes one name: linkUrl when set, else imageUrl. Both cases
            // carry the upload response's message. For example, message A with model B gives
            // linkUrl A and imageUrl B, and A is sent.
            if(list!=null&&list.size()>0){
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getLinkUrl()==null||"".equals(list.get(i).getLinkUrl())){
                        imgList.add(list.get(i).getImageUrl());
                    }else{
                        imgList.add(list.get(i).getLinkUrl());
                    }
                }
            }
            // The date is read from tvDate's text, replacing any value the date dialog stored in
            // requestBody.
            requestBody.setDate(ETUtil.getString(tvDate));
            requestBody.setPlace(ETUtil.getString(etAdress));
            // The line number field fills busNo and the bus number field fills busLicense.
            requestBody.setBusNo(ETUtil.getString(etLineNo));
            requestBody.setBusLicense(ETUtil.getString(etBusNo));
            requestBody.setTel(ETUtil.getString(etPhone));
            requestBody.setRemark(ETUtil.getString(etRemarks));
            requestBody.setFileNames(imgList.toArray(new String[imgList.size()]));

            requestBody.setAppId("YOUR_APP_ID");

            // The timestamp and MD5Utils.encrypt of the timestamp plus the app id travel together,
            // so both must come from this same time value.
            String time = DateTool.getCurrentTime();
            requestBody.setTimestamp(time);
            requestBody.setEncrypted(MD5Utils.encrypt(time+"YOUR_APP_ID"));
            RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestBody));
            showLodingDialog("提交中，请稍候...");
            // The reply's message is shown as the feedback number on success and as the error text
            // otherwise. Confirming the success dialog closes the screen.
            Retrofit.getApi("http://api.example/").submitForm(reqBody).enqueue(new PictureApiCallBack<BasePhotoEntity>() {
                @Override
                public void onResult(boolean success, BasePhotoEntity basePhotoEntity, String msg) {
                    closeLodingDialogWhitTips();
                    try{
                        if(success){
                            new TipsDialog(WenMingSuiShouPaiActivity.this).showCallBack("提交成功，您的反馈编号是"+basePhotoEntity.getMessage()+"，请妥善保管，可作为查询依据!", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    if(isConfirm){
                                        finish();
                                    }
                                }
                            });
                        }else{
                            showShortToast(basePhotoEntity.getMessage());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取须知
     */
    private void getProtocolInfo() {
        showLodingDialog();
        // On success it opens WebActivity with only the first InfoBean. A null entity shows the
        // no-data toast, while a null or empty list does nothing.
        Retrofit.getApi().getHelpInfo(0,"CivilizationNotice").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<InfoBean>> listBaseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    if (listBaseEntity == null) showShortToast(context.getString(R.string.no_data));
                    else {
                        List<InfoBean> listinfo = listBaseEntity.getData();
                        if(listinfo!=null && !listinfo.isEmpty()) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("infoBean", listinfo.get(0));
                            startActivity(intent);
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
     * 单文件上传
     * @param file 要上传的文件
     */
    private void uploadFile(File file){
        // Uploads one file right after it is captured or picked, as form field myfile plus the
        // timestamp, encrypted and appid map. On success the response becomes a PictureBaseBean.
        // Without a model, the message is its imageUrl; with one, the message is its linkUrl and
        // the model its imageUrl. The item is appended to list and the grid refreshed; a failure
        // only shows the message.
        showLodingDialog("文件上传中...");
        MultipartBody.Part part = filesToMultipartBodyParts(file);
        Map<String, RequestBody> map = requestBodyMap();
        Retrofit.getApi("http://api.example/").uploadFile(part, map).enqueue(new PictureApiCallBack<BasePhotoEntity>() {
            @Override
            public void onResult(boolean success, BasePhotoEntity basePhotoEntity, String msg) {
                closeLodingDialogWhitTips();
                try{
                    if(success){
                        PictureBaseBean item = new PictureBaseBean();
                        if(basePhotoEntity.getModel()==null||"".equals(basePhotoEntity.getModel())){
                            item.setImageUrl(basePhotoEntity.getMessage());
                        }else{
                            item.setLinkUrl(basePhotoEntity.getMessage());
                            item.setImageUrl((String) basePhotoEntity.getModel());
                        }
                        list.add(item);
                        adapter.notifyDataSetChanged();
                    }else{
                        showShortToast(basePhotoEntity.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * requestbody: timestamp, signature and appid fields
     */
    private Map<String, RequestBody> requestBodyMap(){
        // Each upload gets a fresh timestamp. encrypted is the upper-cased MD5Utils.encrypt of
        // timestamp plus app id, and every value is wrapped as a text/plain part.
        String time = DateTool.getCurrentTime();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("timestamp", convertToRequestBody(time));
        map.put("encrypted", convertToRequestBody(MD5Utils.encrypt(time+ "YOUR_APP_ID").toUpperCase()));
        map.put("appid", convertToRequestBody("YOUR_APP_ID"));
        return map;
    }

    /**
     * convert String to requestbody
     */
    private RequestBody convertToRequestBody(String param){
        RequestBody requestBody=RequestBody.
                create(MediaType.parse("text/plain"),param);
        return requestBody;
    }

    /**
     * 单文件
     */
    private MultipartBody.Part filesToMultipartBodyParts(File file) {
        // The part is labelled image/png for every file, videos included, and sent under form
        // field myfile with the file's own name.
        RequestBody requestBody=RequestBody.
                create(MediaType.parse("image/png"),file);
        MultipartBody.Part part= MultipartBody.Part.
                createFormData("myfile", file.getName(), requestBody);
        return part;
    }
}
