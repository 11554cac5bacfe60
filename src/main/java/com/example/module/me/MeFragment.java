/*
 * Shows the signed-in user's profile tab: name, required and earned credits, and rows that open
 * the credit, course, exam, history, comment, feedback, password-search and settings screens. Data
 * comes through two presenters created in loadDatas. UserInfoPresenter fills the view via
 * responseUserInfo and handles logout via responseLoginOut. ChangeUserAvatarPresenter uploads a
 * new avatar and then records its address. A new avatar passes through a chain: album pick, square
 * crop, save to external storage, upload, set photo, delete the saved file. The fragment is
 * registered with EventBus from onStart until onDestroy.
 */
package com.example.module.me;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.common.utils.TimeUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.activity.CommentActivity;
import com.example.module.home.activity.PlayHistoryActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SearchPwdActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.ChangeAvatarCallback;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.ChangeUserAvatarPresenter;
import com.example.module.me.presenter.UserInfoPresenter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and as the callback target for both presenters, so each presenter
 * result lands in one of the response or on... methods below.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, UserInfoInterface, ChangeAvatarCallback {

  /**
   * Clickable rows wired to onClick in initViews; responseUserInfo also shows or hides
   * fg_searchPwdLat.
   */
  private LinearLayout fg_scoreLat, fg_courseLat, fg_testLat, fg_feedbackLat, fg_searchPwdLat, fg_setLat;

  private TextView userNameTv,requireCreditTv, correctedCreditTv;
  private Button quitBtn;
  private UserInfoPresenter userInfoPresenter;
  private TipDialog tipDialog;
  private ImageView scanLoginIv;
  /**
   * Holds the current logout or 401 dialog, so a new one can replace it and onDestroy can dismiss
   * it before the window goes away.
   */
  AlertDialog alertDialog;

  public static MeFragment newInstance() {
    return new MeFragment();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_me, container, false);
  }

  /**
   * Every lookup goes through getView(), so this must run after onCreateView has returned the
   * inflated layout.
   */
  @Override
  public void initViews() {
    quitBtn = getView().findViewById(R.id.quitBtn);
    quitBtn.setOnClickListener(this);
    tipDialog=new TipDialog.Builder(getContext()).setYesClickListener(this).setStrContent("是否退出").create();
    userNameTv=getView().findViewById(R.id.userNameTv);
    requireCreditTv=getView().findViewById(R.id.requireCreditTv);
    correctedCreditTv=getView().findViewById(R.id.correctedCreditTv);
    fg_scoreLat=getView().findViewById(R.id.fg_scoreLat);
    fg_courseLat=getView().findViewById(R.id.fg_courseLat);
    fg_testLat=getView().findViewById(R.id.fg_testLat);
    fg_feedbackLat=getView().findViewById(R.id.fg_feedbackLat);
    fg_searchPwdLat=getView().findViewById(R.id.fg_searchPwdLat);
    fg_setLat=getView().findViewById(R.id.fg_setLat);
    scanLoginIv=getView().findViewById(R.id.scanLoginIv);

    fg_scoreLat.setOnClickListener(this);
    fg_courseLat.setOnClickListener(this);
    fg_testLat.setOnClickListener(this);
    fg_feedbackLat.setOnClickListener(this);
    fg_searchPwdLat.setOnClickListener(this);
    fg_setLat.setOnClickListener(this);
    scanLoginIv.setOnClickListener(this);
    getView().findViewById(R.id.userPhotoIv).setOnClickListener(this);
    getView().findViewById(R.id.fg_historyLat).setOnClickListener(this);
    getView().findViewById(R.id.fg_commentLat).setOnClickListener(this);


  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs on every return to the foreground, and EventBus throws when the same subscriber
    // is registered twice, so the check keeps repeated starts from failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Refreshes the profile each time the tab is shown again; userInfoPresenter is only assigned
    // in loadDatas, so this relies on loadDatas having run first.
    if (!hidden) {
      userInfoPresenter.getUserInfoRequest();
    }
  }

  private ChangeUserAvatarPresenter changeUserAvatarPresenter;

  @Override
  public void loadDatas() {
    userInfoPresenter = new UserInfoPresenter(this, getHoldingActivity());
    userInfoPresenter.getUserInfoRequest();

    // The avatar presenter starts no request here; it is used only after the user picks and crops
    // a new photo.
    changeUserAvatarPresenter = new ChangeUserAvatarPresenter(this, getHoldingActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private static final int CROP_REQUEST_CODE = 3;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserGrade(UserInfo userInfo) {
  }

  private final int REQUEST_SCAN_CODE=100;
  @Override
  public void onClick(View v) {
    // Dispatches on the clicked view's id; ids not listed are ignored.
    int viewId = v.getId();
    if (viewId == R.id.fg_scoreLat) {
      Intent intent_credit = new Intent(getContext(), MyCreditsActivity.class);
      getContext().startActivity(intent_credit);
    } else if (viewId == R.id.fg_courseLat) {
      Intent intent_mycourse = new Intent(getContext(), MyCourseActivity.class);
      getContext().startActivity(intent_mycourse);
    } else if (viewId == R.id.fg_testLat) {
      ARouter.getInstance().build("/exam/ExamListActivity").navigation();
    } else if (viewId == R.id.fg_historyLat) {
      getContext().startActivity(new Intent(getContext(), PlayHistoryActivity.class));
    } else if (viewId == R.id.fg_commentLat) {
      getContext().startActivity(new Intent(getContext(), CommentActivity.class));
    } else if (viewId == R.id.fg_feedbackLat) {
      Intent intent_feedback = new Intent(getContext(), FeedbackActivity.class);
      getContext().startActivity(intent_feedback);
    } else if (viewId == R.id.fg_setLat) {
      Intent intent_set = new Intent(getContext(), SetActivity.class);
      getContext().startActivity(intent_set);
    } else if (viewId == R.id.quitBtn) {
      // The returned dialog replaces the stored one, so a second tap dismisses the old dialog
      // instead of stacking another.
      alertDialog = showExitLogin(alertDialog,getHoldingActivity(),userInfoPresenter);
    } else if (viewId == R.id.fg_searchPwdLat) {
      Intent intent_search = new Intent(getContext(), SearchPwdActivity.class);
      getContext().startActivity(intent_search);
    } else if (viewId == R.id.userPhotoIv) {
      getPicFromAlbm();
    } else if (viewId == R.id.scanLoginIv) {
      // Scanning needs a session; a signed-out user is sent to the login screen instead.
      if(User.getInstance().isLogin()){
        //跳动扫码用户端
        goToScanner();
      }else{
        //未登录，跳转登录
        ARouter.getInstance().build("/main/LoginActivity").navigation();
      }
    }
  }

  private void goToScanner() {
    XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(new OnPermissionCallback() { //请求权限，成功或失败都有回调
              @Override
              public void onGranted(List<String> permissions, boolean all) {
                // Navigates from the holding activity with REQUEST_SCAN_CODE, so the scan result
                // goes to that activity, not to this fragment's onActivityResult.
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation(getHoldingActivity(), REQUEST_SCAN_CODE);
              }

              @Override
              public void onDenied(List<String> permissions, boolean never) {
                // Denial only shows a toast; the request is not repeated.
                ToastUtils.showLongToast("你已拒绝相机权限，无法使用该功能，如需开启，请前往手机设置界面打开相机权限");
              }
            });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps a dialog window from outliving the activity being destroyed; the
    // unregister below pairs with the registration in onStart.
    if(alertDialog!=null)
      alertDialog.dismiss();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void responseUserInfo(UserInfoBean userInfoBean) {
    // Credits always show a decimal: "12" becomes "12.0", while "12.5" is left as it is.
    if(userInfoBean.getNeedCredit().contains("."))
      requireCreditTv.setText("规定学分："+ userInfoBean.getNeedCredit());
    else
      requireCreditTv.setText("规定学分："+ userInfoBean.getNeedCredit()+".0");

    if(userInfoBean.getTotalCredit().contains("."))
      correctedCreditTv.setText("已修学分："+ userInfoBean.getTotalCredit());
    else
      correctedCreditTv.setText("已修学分："+ userInfoBean.getTotalCredit()+".0");

    userNameTv.setText(userInfoBean.getUsername());

    // The password-search row is visible only when the user's roles value is non-null and
    // non-empty.
    if(User.getInstance().getRoles()!=null && !User.getInstance().getRoles().equals(""))
      fg_searchPwdLat.setVisibility(View.VISIBLE);
    else
      fg_searchPwdLat.setVisibility(View.GONE);
  }

  /**
   * Static so other screens can reuse it: pass in the dialog currently held, or null, and keep the
   * one returned.
   */
  public static AlertDialog showExitLogin(AlertDialog alertDialog, Context context, UserInfoPresenter userInfoPresenter) {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    // The new dialog is returned for the caller to keep.
    alertDialog = new AlertDialog.Builder(context)
            .create();
    alertDialog.setCanceledOnTouchOutside(true);
    // show() comes before setContentView because AlertDialog installs its own content when first
    // shown, which would replace a layout set earlier.
    alertDialog.show();
    Window window = alertDialog.getWindow();
    window.setContentView(com.example.module.common.R.layout.dialog_title_cont_can_con);
    TextView dialog_title_tv = window.findViewById(com.example.module.common.R.id.dialog_title_tv);
    dialog_title_tv.setText(com.example.module.common.R.string.dialog_title);
    TextView dialog_content = window.findViewById(com.example.module.common.R.id.dialog_content_tv);
    dialog_content.setText(com.example.module.common.R.string.dialog_exit_login_content);
    final Button btn_cancel = window.findViewById(com.example.module.common.R.id.dialog_cancel_btn);
    final Button btn_confirm = window.findViewById(com.example.module.common.R.id.dialog_confirm_btn);
    // Anonymous listeners can only capture effectively final locals, and the parameter alertDialog
    // is reassigned above, hence this copy.
    final AlertDialog finalAlertDialog = alertDialog;
    btn_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finalAlertDialog.dismiss();
      }
    });

    btn_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finalAlertDialog.dismiss();
        // Logout sends the device MAC address and the session sign; the outcome returns through
        // responseLoginOut.
        userInfoPresenter.loginOut(MacUtil.getAdresseMAC(context), User.getInstance().getSign());
      }
    });
    return alertDialog;
  }

  @Override
  public void responseLoginOut() {
    Log.e("responseLoginOut", "responseLoginOut");
    // The session is cleared and persisted, and the logged-out flag saved, before the login screen
    // opens; finishing the hosting activity then keeps Back from returning to it.
    User.getInstance().reset();
    User.getInstance().save();
    new SaveDataUtil(getHoldingActivity()).setOutLogin(true);

    ARouter.getInstance().build("/main/LoginActivity").navigation();
    getHoldingActivity().finish();

    if(alertDialog!=null)
      alertDialog.dismiss();
  }

  @Override
  public void onUploadUserPhotoSuc(String photoUrl) {
    Log.e("photoUrl", photoUrl);
    changeUserAvatarPresenter.setUserPhoto(photoUrl);
    // Removes the "crop.jpg" that saveImage("crop", ...) wrote to the external storage root, once
    // the upload has succeeded.
    deletePhotoFile("crop.jpg");

  }

  @Override
  public void onUploadUserPhotoFail(int type, String message) {
    // A 401 shows the shared re-login dialog, which replaces the stored one; other codes only show
    // the message.
    if (type == 401) {
      alertDialog = AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
    } else {
      ToastUtils.showShortToast(message);
    }
  }

  @Override
  public void onSetUserPhotoSuc(String photoUrl) {
    ToastUtils.showShortToast("头像修改成功");
    // The stored avatar address is AVATAR_HEAD with photoUrl appended, then persisted.
    User.getInstance().setUserPhoto(Constants.AVATAR_HEAD + photoUrl);
    User.getInstance().save();
  }

  @Override
  public void onSetUserPhotoFail(int type, String message) {
    ToastUtils.showShortToast(message);
  }

  @Override
  public void onSetUserPhotoError(String message) {
    ToastUtils.showShortToast(message);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // An album pick starts cropping, using the chosen image's Uri from the result data.
    if (requestCode == ALBUM_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        Uri uri = data.getData();
        cropPhoto(uri);

      }
    }

    // UCrop reports back under its own request code; data is checked for null before the output
    // Uri is read.
    if (requestCode == UCrop.REQUEST_CROP) {
      if (data != null) {
        Uri uri = UCrop.getOutput(data);
        if (uri != null) {
          try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            // The cropped bitmap is rewritten under a fixed name, so the upload has a File and
            // onUploadUserPhotoSuc can delete it by name.
            String cropfilePath = saveImage("crop", bitmap);
            // A null path means the save failed, and then no upload starts.
            if (cropfilePath != null) {
              File cropfile = new File(cropfilePath);
              changeUserAvatarPresenter.uploadUserPhoto(cropfile, "ImageUser");
            }
          } catch (IOException e) {
            e.printStackTrace();
            // A failed bitmap read shows a failure toast and ends the chain.
            ToastUtils.showShortToast("头像修改失败");
          }

        }
      }
    }
  }


  /**
   * 返回码
   */
  private static final int ALBUM_REQUEST_CODE = 1;

  /**
   * Started from the fragment, so the result comes to this fragment's onActivityResult under
   * ALBUM_REQUEST_CODE.
   */
  private void getPicFromAlbm() {
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
    photoPickerIntent.setType("image/*");
    startActivityForResult(photoPickerIntent, ALBUM_REQUEST_CODE);
  }


  private void cropPhoto(Uri uri) {

    UCrop.Options options = new UCrop.Options();
    // The timestamp gives each crop its own output file in the cache directory; two crops within
    // the same second share a name.
    String cropImageName = "crop_cache" + TimeUtil.getNowTime("yyyyMMddhhmmss");
    Uri destinationUri = Uri.fromFile(new File(getContext().getCacheDir(), cropImageName + ".jpg"));
    UCrop uCrop = UCrop.of(uri, destinationUri);

//头像的大小，正方形
    options.withAspectRatio(1, 1);
//图片取景框的标题
    options.setToolbarTitle("裁剪");
//用户缩放的最大比例
    options.setMaxScaleMultiplier(3.0F);
//是否显示底部控制条
    options.setHideBottomControls(true);
//设置顶部导航栏的颜色
    options.setToolbarColor(Color.parseColor("#B2000C"));
//设置状态栏颜色
    options.setStatusBarColor(Color.parseColor("#B2000C"));
    // Options take effect only once applied here; the 1:1 ratio forces a square avatar, and zoom
    // is capped at 3x.
    uCrop.withOptions(options);
    // Starting with the fragment routes the crop result to this fragment's onActivityResult under
    // UCrop.REQUEST_CROP.
    uCrop.start(getContext(), MeFragment.this);
  }


  public String saveImage(String fileName, Bitmap bmp) {
    // Writes directly into the external storage root; the mkdir only runs if that root is missing.
    File appDir = new File(Environment.getExternalStorageDirectory().getPath());
    if (!appDir.exists()) {
      appDir.mkdir();
    }
    fileName = fileName + ".jpg";
    File file = new File(appDir, fileName);
    try (FileOutputStream fos = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument 100 has no effect; try-with-resources closes the
      // stream on both success and failure.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      return file.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Reached only after an IOException; the caller treats null as no file.
    return null;
  }

  /**
   * Static and quiet: for a missing file, delete() returns false, which is ignored, and any
   * exception is only printed.
   */
  public static void deletePhotoFile(String fileName) {
    try {
      File file = new File(Environment.getExternalStorageDirectory(), fileName);
      file.delete();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
