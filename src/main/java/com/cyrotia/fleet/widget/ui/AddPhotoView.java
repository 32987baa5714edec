/*
 * Lets the user pick a photo by camera or album, uploads a scaled copy and shows it. A tap clears
 * the old thumbnail, calls the optional ChoosePhotoListener and opens a two-row dialog; the chosen
 * row starts an activity from the hosting BaseActivity. That activity must forward its results to
 * onActivityResult, which acts only while isCheck is true, then decodes a thumbnail, saves it to a
 * temp file and uploads that file. On success photoPath becomes the first returned url and the
 * thumbnail is shown; setImgPath shows an already stored image instead.
 */
package com.cyrotia.fleet.widget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.event.BlockDialogEvent;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.manager.EventBusManager;
import com.cyrotia.fleet.picker.PictureChooseActivity;
import com.cyrotia.fleet.picker.SinglePickActivity;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.ActivityIntentHelper;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.provider.TempFileProvider;
import com.cyrotia.fleet.round.RoundedImageView;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.CommonDataWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.UploadFileTask;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPhotoView extends RelativeLayout {
    /**
     * Request codes that the host activity must pass unchanged to onActivityResult; they must not
     * clash with the activity's other request codes.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;
    private final Context mContext;
    private final RoundedImageView photoImg;
    private final TextView title1;
    private final TextView title2;
    private final RelativeLayout photoView;
    /**
     * Empty until an upload succeeds or setImgPath runs; after an upload it holds the url returned
     * by the server, not a local file path.
     */
    private String photoPath = "";
    /**
     * Reset to null on each tap and set from the decoded thumbnail; showPhoto displays it once the
     * upload succeeds.
     */
    private Bitmap bitmap;
    /**
     * Created on the first tap and reused for every later tap.
     */
    private CommonActionDialog mChooseDialog;
    /**
     * Gate for onActivityResult: while false, every result is ignored, so the owner must set it
     * before the picked image comes back.
     */
    private boolean isCheck = false;
    private ChoosePhotoListener mChoosePhotoListener;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setChoosePhotoListener(ChoosePhotoListener listener) {
        mChoosePhotoListener = listener;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public AddPhotoView(Context context) {
        this(context, null);
    }

    public AddPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.add_photo_view, this);
        photoView = (RelativeLayout) contentView.findViewById(R.id.photo_view);
        title1 = (TextView) contentView.findViewById(R.id.title1);
        title2 = (TextView) contentView.findViewById(R.id.title2);
        photoImg = (RoundedImageView) contentView.findViewById(R.id.photo_scr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddPhotoView, defStyleAttr, 0);
        // The title is null if unset, leaving both titles empty.
        String value = a.getString(R.styleable.AddPhotoView_photoTitle);
        title1.setText(value);
        title2.setText(value);

        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drop the previous thumbnail before a new pick starts.
                bitmap = null;

                // The listener is optional and fires before the dialog appears.
                if (mChoosePhotoListener != null) {
                    mChoosePhotoListener.choosePhoto();
                }
                showImagesProcessDialog();

            }
        });
        a.recycle();
    }

    /**
     * Action ids stored in mList; a tapped dialog row position is mapped through mList to one of
     * these.
     */
    private final int TYPE_TAKE_PHOTO = 0;
    private final int TYPE_ALBUM = 1;
    /**
     * Parallel lists rebuilt on each show: row i of the dialog displays mColorStrList entry i and
     * acts on mList entry i, so row 0 is camera and row 1 is album.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();


    private void showImagesProcessDialog() {
        // Clear first, because both lists are fields and would otherwise grow by two entries on
        // every tap.
        mColorStrList.clear();
        mList.clear();
        mColorStrList.add(new ActionDialogAdapter.FontColor(
                mContext.getString(R.string.takephoto), R.color.white, R.drawable.page_middle_important_btn_bg));
        mList.add(TYPE_TAKE_PHOTO);
        mList.add(TYPE_ALBUM);
        mColorStrList.add(new ActionDialogAdapter.FontColor(mContext.getString(R.string.album), R.color.white,
                R.drawable.page_middle_important_btn_bg));

        // The click listener is attached only once; it reads mList at click time, so it always
        // sees the latest rebuild.
        if (mChooseDialog == null) {
            mChooseDialog = new CommonActionDialog(mContext);
            mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mChooseDialog.dismiss();

                    // The view's context must be a BaseActivity; any other context throws
                    // ClassCastException here.
                    BaseActivity mBaseActivity = (BaseActivity) mContext;
                    switch (mList.get(position)) {
                        case TYPE_TAKE_PHOTO:
                            // A missing permission leads only to a permission request; the capture
                            // is not started in this branch, and the user has to choose again.
                            if (mBaseActivity.mPermissionsChecker.lacksPermissions(mBaseActivity.cameraPermissions)) {
                                mBaseActivity.checkPermissions(mBaseActivity.cameraPermissions);
                            } else {
                                mBaseActivity.startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mContext), REQUEST_CAPTURE_IMAGE);
                            }
                            break;
                        case TYPE_ALBUM:
                            if (mBaseActivity.mPermissionsChecker.lacksPermissions(mBaseActivity.readPermissions)) {
                                mBaseActivity.checkPermissions(mBaseActivity.readPermissions);
                            } else {
                                Intent mIntent = new Intent(mBaseActivity, SinglePickActivity.class);
                                mIntent.putExtra(PictureChooseActivity.INTENT_EXTRA_PREVIEW_PIC, true);
                                mBaseActivity.startActivityForResult(mIntent, REQUEST_SELECT_IMAGE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        mChooseDialog.setTopPrompt("上传图片", "");
        mChooseDialog.addDialogContent(mColorStrList);
        mChooseDialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return early unless this view was armed, so other views receiving the same forwarded
        // results ignore them.
        if (!isCheck){
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is read back from the capture temp path, not from the result
                    // intent, so the capture must have written its image there.
                    String filePath = TempFileProvider.getTempFilePath(mContext, TempFileProvider.CODE_CAPTURE_IMAGE);
                    File file = new File(filePath);
                    // Decodes a scaled thumbnail using 300 and 200 dp sizes converted to pixels
                    // for this screen.
                    bitmap = ImageUtils.getImageThumbnail(mContext, file.getPath(), ImageUtils.dip2px(mContext, 300.0f),
                            ImageUtils.dip2px(mContext, 200.0f),
                            ImageUtils.dip2px(mContext, 300.0f),
                            ImageUtils.dip2px(mContext, 200.0f));
                    // A null thumbnail ends handling with no upload and no message.
                    if (bitmap == null) {
                        return;
                    }
                    // The scaled bitmap, not the original file, is what gets uploaded: it is
                    // written to the share temp file and that path is sent.
                    ImageUtils.saveShareImageToTempFile(mContext, bitmap);

                    uploadImage(ImageUtils.getShareImageTempFilePath(mContext));
                }
                break;
            case REQUEST_SELECT_IMAGE:
                // Only result code 91 from the picker counts as a selection; RESULT_OK is not
                // checked in this branch.
                if (resultCode == 91) {
                    if (data == null) {
                        return;
                    }
                    // The picker returns the chosen image as a PictureModel whose picUrl is opened
                    // as a local file path.
                    PictureModel model = data.getParcelableExtra(SinglePickActivity.PICTURE_MODEL);
                    File file = new File(model.getPicUrl());
                    bitmap = ImageUtils.getImageThumbnail(mContext, file.getPath(), ImageUtils.dip2px(mContext, 300.0f),
                            ImageUtils.dip2px(mContext, 200.0f),
                            ImageUtils.dip2px(mContext, 300.0f),
                            ImageUtils.dip2px(mContext, 200.0f));
                    if (bitmap == null) {
                        return;
                    }
                    ImageUtils.saveShareImageToTempFile(mContext, bitmap);

                    uploadImage(ImageUtils.getShareImageTempFilePath(mContext));
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage(String filePath) {
        // Block the UI with a dialog event before uploading; the success path and both failure
        // paths each post the matching unblock event.
        EventBusManager.global().post(new BlockDialogEvent(true));
        CommonDataWebService.getInstance().uploadFilePrivate(true, filePath, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> obj) {
                EventBusManager.global().post(new BlockDialogEvent(false));

                // Only the first returned entry's url is kept as photoPath.
                photoPath = obj.get(0).url;
                showPhoto();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                failProcess();
            }

            @Override
            public void onFailed(Throwable e) {
                failProcess();
            }
        });
    }

    private void showPhoto() {

        // Shows the local thumbnail rather than reloading the image from the uploaded url.
        photoImg.setImageBitmap(bitmap);
        ViewUtils.visible(title2);
    }

    /**
     * Shared by both failure callbacks: unblock the UI, then show a failure toast on the hosting
     * activity.
     */
    private void failProcess() {
        EventBusManager.global().post(new BlockDialogEvent(false));
        ToastUtils.showFailure((BaseActivity) mContext, "上传失败");
    }

    public void setHeight(int height) {
        // The cast needs photo_view's parent in the layout to be a RelativeLayout.
        LayoutParams params = (LayoutParams) photoView.getLayoutParams();
        params.height = height;
        photoView.setLayoutParams(params);
    }

    public interface ChoosePhotoListener {
        public void choosePhoto();
    }

    /**
     * Displays an already stored image through the image loader without uploading anything; bitmap
     * is left untouched.
     */
    public void setImgPath(String path) {
        photoPath = path;
        ImageLoaderHelper.displayAvatar(photoPath, photoImg);

        if (MyTextUtils.isNotEmpty(photoPath))
            ViewUtils.visible(title2);
    }
}
