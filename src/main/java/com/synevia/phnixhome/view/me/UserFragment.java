/*
 * Shows and edits the signed-in user's profile as a grouped list: avatar, nickname, account, sex,
 * birthday and address rows, then change-password and logout sections. Profile data lives in
 * userInfo. When userInfo is null, refreshUserInfo loads it from the cached "userInfo" preference,
 * then copies it into the rows and into updateRequest. Each edit dialog changes one field of
 * updateRequest and calls submitUserInfo; UpdateUserInfoCallback then calls fetchUserInfo, and
 * GetUserInfoCallback caches the new data and calls refreshUserInfo again. An avatar change runs
 * permission request, camera or gallery, crop, then upload, and the steps are linked by request
 * codes shared with PermissionResultListener and onActivityResult.
 */
package com.synevia.phnixhome.view.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.synevia.baselib.util.AccountValidator;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.PhotoHelper;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.GlideApp;
import com.synevia.phnixhome.R;
import com.synevia.phnixhome.StoragePaths;
import com.synevia.phnixhome.activity.LoginActivity;
import com.synevia.phnixhome.base.BaseTobBarFragment;
import com.synevia.phnixhome.model.http.bean.GetUserInfoObjectResult;
import com.synevia.phnixhome.model.http.bean.UpdateUserInfoRequestBean;
import com.synevia.phnixhome.model.http.service.UserService;
import com.synevia.phnixhome.widget.DateWheelDialogBuilder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUICenterGravityRefreshOffsetCalculator;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;

import java.io.File;

public class UserFragment extends BaseTobBarFragment {
    private static final String TAG = "UserFragment";
    @BindView(R.id.user_groupListView)
    QMUIGroupListView mGroupListView;
    @BindView(R.id.user_pullrefresh)
    QMUIPullRefreshLayout mPullRefreshLayout;
    private QMUICommonListItemView avatarItem;
    private QMUICommonListItemView nickNameItem;
    private QMUICommonListItemView sexItem;
    private QMUICommonListItemView addressItem;
    private QMUICommonListItemView accountItem;
    private QMUICommonListItemView birthdayItem;
    private QMUICommonListItemView changePasswdItem;
    /**
     * Shown by submitUserInfo and uploadAvatar; UpdateUserInfoCallback dismisses it on both
     * success and error.
     */
    QMUITipDialog loadingDialog;
    /**
     * Holds every editable field, not only the one being changed. refreshUserInfo fills it from
     * userInfo, each dialog overwrites one field, and submitUserInfo sends the whole object. It is
     * package-private so UserBirthdayListener can write the birthday.
     */
    UpdateUserInfoRequestBean updateRequest;
    QMUIRadiusImageView avatarImage;
    /**
     * Shared with GetUserInfoCallback, which writes the cached JSON that refreshUserInfo reads
     * back with this same instance.
     */
    Gson gson = new Gson();
    /**
     * Null until refreshUserInfo reads the cache or GetUserInfoCallback stores a fetched result.
     * The row click handlers read it directly, and refreshUserInfo leaves the fragment when it
     * cannot be set.
     */
    GetUserInfoObjectResult userInfo = null;
    /**
     * Set by takePhoto and read when the camera result arrives; onSaveInstanceState keeps it
     * across recreation.
     */
    private Uri takePhotoUri;
    private Unbinder unbinder;
    /**
     * These are fixed paths under syneviaHomeDir, so each capture and each crop overwrites the previous
     * temp image.
     */
    private File takePhotoFile = new File(StoragePaths.syneviaHomeDir, "temp/take_photo" +
            ".jpg");
    private File cropPhotoFile = new File(StoragePaths.syneviaHomeDir, "temp/crop_photo" +
            ".jpg");
    /**
     * Always the file URI of cropPhotoFile, set in onActivityResult before startCrop so every crop
     * writes to the same file that uploadAvatar sends.
     */
    private Uri cropUri;
    /**
     * One listener serves both the camera request and the storage request and tells them apart by
     * request code, 988 or 749.
     */
    private PermissionListener permissionListener = new PermissionResultListener(this);

    /**
     * Must run after ButterKnife binding, since it uses mGroupListView and mPullRefreshLayout. It
     * builds the rows, attaches the click handlers, installs the pull listener, and finally shows
     * the cached data.
     */
    private void initViews() {
        setTopBarTitleRes(R.string.personal_info);
        // Created once and reused for every profile save and every avatar upload.
        loadingDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.wating)).create();
        mPullRefreshLayout.setRefreshOffsetCalculator(new QMUICenterGravityRefreshOffsetCalculator());
        updateRequest = new UpdateUserInfoRequestBean();
        avatarImage = new QMUIRadiusImageView(getContext());
        avatarImage.setCircle(false);
        // The avatar is a 70dp square with 4dp corners inside a 100dp-tall row; the other fixed
        // rows are 45dp tall.
        avatarImage.setCornerRadius(DensityUtils.dp2px(getContext(), 4));
        avatarImage.setBorderWidth(0);
        int size70dp = DensityUtils.dp2px(getContext(), 70);
        int size45dp = DensityUtils.dp2px(getContext(), 45);
        avatarImage.setLayoutParams(new ViewGroup.LayoutParams(size70dp, size70dp));
        avatarItem = mGroupListView.createItemView(getString(R.string.avatar));
        avatarItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        avatarItem.addAccessoryCustomView(avatarImage);
        avatarItem.getLayoutParams().height = DensityUtils.dp2px(getContext(), 100);

        nickNameItem = mGroupListView.createItemView(getString(R.string.nick_name));
        nickNameItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        nickNameItem.getLayoutParams().height = size45dp;
        nickNameItem.getDetailTextView().setTextColor(
                ContextCompat.getColor(getContext(), R.color.text));

        accountItem = mGroupListView.createItemView(getString(R.string.account));
        accountItem.getDetailTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.text));
        accountItem.getLayoutParams().height = size45dp;

        sexItem = mGroupListView.createItemView(getString(R.string.sex));
        sexItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        sexItem.getDetailTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.text));
        sexItem.getLayoutParams().height = size45dp;

        birthdayItem = mGroupListView.createItemView(getString(R.string.birthday));
        birthdayItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        birthdayItem.getDetailTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.text));
        birthdayItem.getLayoutParams().height = size45dp;

        addressItem = mGroupListView.createItemView(getString(R.string.home_address));
        addressItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        addressItem.getDetailTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.text));
        // The address row grows with its text. Its height wraps content with a 45dp minimum. The
        // label keeps its natural width (weight 0) and the detail text takes the rest (width 0,
        // weight 1), so a long address wraps onto several lines aligned to the end.
        addressItem.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        addressItem.setMinimumHeight(size45dp);
        addressItem.getDetailTextView().setSingleLine(false);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) addressItem.getTextView().getLayoutParams();
        ll.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        ll.weight = 0;
        ll = (LinearLayout.LayoutParams) addressItem.getDetailTextView().getLayoutParams();
        ll.width = 0;
        ll.weight = 1;
        addressItem.getDetailTextView().setGravity(Gravity.END);

        changePasswdItem = mGroupListView.createItemView(getString(R.string.change_passwd));
        changePasswdItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        changePasswdItem.getLayoutParams().height = size45dp;

        QMUICommonListItemView logout = mGroupListView.createItemView(getString(R.string.btn_logout));
        ll = (LinearLayout.LayoutParams) logout.getTextView().getLayoutParams();
        ll.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        ll.weight = 0;
        ll = (LinearLayout.LayoutParams) logout.getDetailTextView().getLayoutParams();
        ll.width = 0;
        ll.weight = 1;
        logout.getTextView().setGravity(Gravity.CENTER);
        logout.getTextView().setTextColor(
                ContextCompat.getColor(getContext(), R.color.main));
        logout.getLayoutParams().height = size45dp;

        // The first section holds the profile rows. The account row gets a null handler, so it is
        // display-only.
        QMUIGroupListView.newSection(getContext())
                .addItemView(avatarItem, view -> {
                    final QMUIBottomSheet sheet = new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                            .addItem(getString(R.string.take_photo))
                            .addItem(getString(R.string.open_album))
                            .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                                dialog.dismiss();
                                Request permissionRequest;
                                RationaleListener rationale;
                                // Sheet position 0 is the camera item and 1 the album item,
                                // following the order of the addItem calls. Codes 988 and 749 must
                                // match the switch in PermissionResultListener, which then calls
                                // takePhoto or starts the gallery pick.
                                switch (position) {
                                    case 0:
                                        // 相机权限
                                        permissionRequest = AndPermission.with(this)
                                                .requestCode(988)
                                                .permission(android.Manifest.permission.CAMERA).callback(permissionListener);
                                        // When AndPermission reports that a rationale is needed,
                                        // its stock rationale dialog is shown for this request.
                                        rationale = (requestCode, permissionRationale) -> AndPermission
                                                .rationaleDialog(getContext(), permissionRationale).show();
                                        permissionRequest.rationale(rationale).start();

                                        break;
                                    case 1:
                                        // 存储权限
                                        permissionRequest = AndPermission.with(this)
                                                .requestCode(749)
                                                .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .callback(permissionListener);
                                        rationale = (requestCode, permissionRationale) -> AndPermission
                                                .rationaleDialog(getContext(), permissionRationale).show();
                                        permissionRequest.rationale(rationale).start();
                                        break;

                                }

                            }).build();
                    sheet.show();
                }).addItemView(nickNameItem, view -> {
                    QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog
                            .EditTextDialogBuilder(getContext());
                    // The current nickname is set only as the placeholder, so the input itself
                    // starts empty.
                    builder.setTitle(R.string.change_nick_name).setPlaceholder(userInfo.getNickName())
                            .setInputType(InputType.TYPE_CLASS_TEXT)
                            .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.btn_ok, (dialog, index) -> {

                                // Blank input is ignored but still closes the dialog, so the
                                // nickname cannot be submitted as empty.
                                if (!TextUtils.isEmpty(builder.getEditText().getText())) {
                                    updateRequest.getUser().setNick_name(builder.getEditText().getText().toString());
                                    submitUserInfo();
                                }
                                dialog.dismiss();
                            })
                            .show();
                }).addItemView(accountItem, null).addItemView(sexItem, view -> {
                    String[] items = new String[]{getString(R.string.male), getString(R.string.famale)};
                    QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog
                            .CheckableDialogBuilder(getActivity());
                    // The checked index is the stored sex code, or -1 when it is empty so that no
                    // item is checked. For example, sex "1" checks the second item.
                    int index = !TextUtils.isEmpty(userInfo.getSex()) ? Integer.valueOf
                            (userInfo.getSex()) : -1;
                    builder.setCheckedIndex(index)
                            .addItems(items, (dialog, which) -> {

                                // Tapping the item that is already checked does nothing and leaves
                                // the dialog open. A different choice stores its index, 0 or 1, as
                                // the sex code, submits, and closes.
                                if (index != which) {
                                    updateRequest.getUser().setSex(String.valueOf
                                            (which));
                                    submitUserInfo();
                                    dialog.dismiss();
                                }
                            }).show();
                }).addItemView(birthdayItem, view -> {
                    DateWheelDialogBuilder datePicker = new DateWheelDialogBuilder(getContext());
                    // With no stored birthday the picker keeps its own default selection.
                    if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                        // This expects "year-month-day" with three numeric parts. For example,
                        // "1990-5-12" gives setSelectedDate(1990, 5, 12), and any other shape throws here.
                        String[] values = userInfo.getBirthday().split("-");
                        datePicker.setSelectedDate(Integer.valueOf(values[0]), Integer.valueOf(values[1]), Integer.valueOf(values[2]));
                    }

                    // UserBirthdayListener rewrites updateRequest's birthday on every wheel
                    // change, so the OK action only has to submit.
                    datePicker.setTitle(R.string.change_birthday)
                            .setOnDateSelectedListener(new UserBirthdayListener(this,

                            datePicker)).addAction(R.string
                            .btn_cancel, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.btn_ok, (dialog, index) -> {
                                // If the wheel was never moved, updateRequest still holds the
                                // birthday that refreshUserInfo copied from userInfo.
                                dialog.dismiss();
                                submitUserInfo();
                            }).show();
                }
        ).addItemView(addressItem, view -> {
            QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog
                    .EditTextDialogBuilder(getContext());
            // Unlike the nickname dialog, this field is prefilled with the current address.
            builder.getEditText().setText(userInfo.getAddress());
            QMUIDialog dialog = builder.setTitle(R.string.change_address)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(R.string.btn_cancel, (dia, index) -> dia.dismiss())
                    .addAction(R.string.btn_ok, (dia, index) -> {
                        dia.dismiss();
                        // Blank input is not submitted, so the stored address stays unchanged.
                        if (!TextUtils.isEmpty(builder.getEditText().getText())) {
                            updateRequest.getUser().setAddress(builder.getEditText().getText().toString());
                            submitUserInfo();
                        }
                    }).create();
            // This styling runs between create() and show(), so the input appears bordered,
            // top-aligned, multi-line, padded by 5dp and 100dp tall.
            builder.getEditText().setBackgroundResource(R.drawable.edittext_border_bg);
            builder.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            builder.getEditText().setGravity(Gravity.TOP);
            builder.getEditText().setSingleLine(false);
            builder.getEditText().setPadding(
                    QMUIDisplayHelper.dpToPx(5),
                    QMUIDisplayHelper.dpToPx(5),
                    QMUIDisplayHelper.dpToPx(5),
                    QMUIDisplayHelper.dpToPx(5));
            builder.getEditText().getLayoutParams().height = DensityUtils.dp2px(getContext(), 100);
            dialog.show();
        }).addTo(mGroupListView);
        // The second section only opens ChangePasswdFragment; it does not touch updateRequest.
        QMUIGroupListView.newSection(getContext())
                .addItemView(changePasswdItem, view -> {
                    startFragment(new ChangePasswdFragment());
                })
                .addTo(mGroupListView);
        QMUIGroupListView.newSection(getContext())
                .addItemView(logout, view -> {
                    new QMUIDialog.MessageDialogBuilder(getContext())
                            .setTitle(R.string.btn_logout)
                            .setMessage(R.string.tips_logout)
                            .addAction(R.string.btn_cancel, (dialog, index) -> dialog.dismiss())
                            .addAction(0, R.string.btn_ok, QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                    (dialog, index) -> {
                                        dialog.dismiss();
                                        // Clears the cached profile, the token and the per-user
                                        // keys. userid is read before its own key is removed
                                        // because the gizUid- and gizToken- keys embed it; for
                                        // userid "42" this removes "gizUid-42" and "gizToken-42".
                                        PreferenceStoreProvider.getInstance(getContext()).remove("userInfo");
                                        PreferenceStoreProvider.getInstance(getContext())
                                                .put("loginState", false);
                                        PreferenceStoreProvider.getInstance(getContext()).remove("token");
                                        String userid = PreferenceStoreProvider.getInstance(getContext()).getString("userid");
                                        PreferenceStoreProvider.getInstance(getContext()).remove("gizUid-" + userid);
                                        PreferenceStoreProvider.getInstance(getContext()).remove("gizToken-" + userid);
                                        PreferenceStoreProvider.getInstance(getContext()).remove("userid");
                                        Intent intent = new Intent(getContext(), LoginActivity.class);
                                        // NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh
                                        // task and finishes the existing activities, so Back
                                        // cannot return to this screen.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }).create().show();

                })
                .addTo(mGroupListView);
        // A pull calls fetchUserInfo, and GetUserInfoCallback stops the spinner.
        mPullRefreshLayout.setOnPullListener(new PullRefreshListener(this));

        // Shows the cached profile at once. Nothing here fetches from the server until a pull or a
        // successful save.
        refreshUserInfo();
    }

    /**
     * Called at the end of initViews and after each successful fetch. It puts userInfo into the
     * rows and resets updateRequest to match, so a later single-field edit sends the other fields
     * unchanged.
     */
    final void refreshUserInfo() {
        if (null == userInfo) {
            String userInfoStr = PreferenceStoreProvider.getInstance(getContext())
                    .getString("userInfo");
            if (TextUtils.isEmpty(userInfoStr)) {
                // Without a cached profile the fragment closes itself and returns before any row
                // or updateRequest field is touched.
                popBackStack();
                return;
            }
            userInfo = gson.fromJson(userInfoStr, GetUserInfoObjectResult.class);
        }
        updateRequest.getUser().setAddress(userInfo.getAddress());
        updateRequest.getUser().setBirthday(userInfo.getBirthday());
        updateRequest.getUser().setNick_name(userInfo.getNickName());
        // A sex value that AccountValidator.isValid rejects is cleared to null. The sheet then
        // opens with nothing checked, and the sex row text is left as it was.
        if (!AccountValidator.isValid(userInfo.getSex())) {
            userInfo.setSex(null);
        }
        updateRequest.getUser().setSex(userInfo.getSex());
        updateRequest.getUser().setUser_name(userInfo.getUserName());
        // Glide shows ic_default_accout while loading, on a load error, and when the image URL is
        // null.
        GlideApp.with(this).load(userInfo.getImg())
                .placeholderRes(R.drawable.ic_default_accout).errorRes(R.drawable.ic_default_accout).fallbackRes(R.drawable.ic_default_accout).
                into(avatarImage);
        nickNameItem.setDetailText(userInfo.getNickName());
        // The account row shows the phone number, falling back to the email when the phone is
        // empty.
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            accountItem.setDetailText(userInfo.getPhone());
        } else {
            accountItem.setDetailText(userInfo.getEmail());
        }

        if (!TextUtils.isEmpty(userInfo.getSex())) {
            // Code 1 shows R.string.famale and any other number shows R.string.male, matching the
            // sex sheet, which stores the chosen item index as the code.
            if (Integer.valueOf(userInfo.getSex()) != 1) {
                sexItem.setDetailText(getString(R.string.male));
            } else {
                sexItem.setDetailText(getString(R.string.famale));

            }
        }
        birthdayItem.setDetailText(userInfo.getBirthday());
        addressItem.setDetailText(userInfo.getAddress());
    }

    /**
     * Sends the whole updateRequest. The loading dialog stays up until UpdateUserInfoCallback
     * dismisses it, and on success that callback reloads the profile. The call is bound to the
     * DESTROY_VIEW lifecycle event.
     */
    private void submitUserInfo() {
        loadingDialog.show();
        UserService.getInstance().updateUserAsync(updateRequest,
                new UpdateUserInfoCallback(this),
                bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * Used by pull-to-refresh and after a successful save; GetUserInfoCallback caches and displays
     * the result.
     */
    final void fetchUserInfo() {
        UserService.getInstance().getUserInfoAsync(new GetUserInfoCallback(this), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    /**
     * Called from PermissionResultListener once the camera permission is held.
     */
    final void takePhoto() {
        // 必须确保目录已创建
        if (!takePhotoFile.getParentFile().exists()) {
            // cropPhotoFile lives in the same temp directory, so creating it here also covers the
            // crop output on the camera path, which creates no directory itself.
            takePhotoFile.getParentFile().mkdirs();
        }
        // 指定拍照结果存放地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", takePhotoFile);
        } else {
            takePhotoUri = Uri.fromFile(takePhotoFile);
        }
        // 347 is the code that onActivityResult matches for the camera result.
        PhotoHelper.startCamera(this, takePhotoUri, 347);
    }

    /**
     * Sends the cropped image in cropPhotoFile; it is reached only from the crop result in
     * onActivityResult.
     */
    private void uploadAvatar() {
        loadingDialog.show();
        UserService.getInstance().uploadHeadIconAsync(cropPhotoFile,
                new AvatarUploadCallback(this),
                bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_user, null);
        // Binding comes before initViews, which reads the bound views; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }


    /**
     * 处理拍照、相册选图和裁剪的返回结果。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK == resultCode) {
            Uri photoUri;
            switch (requestCode) {
                case 347:
                    // 拍照返回
                    photoUri = takePhotoUri;
                    // Camera and gallery both crop into cropPhotoFile; only the source URI
                    // differs.
                    cropUri = Uri.fromFile(cropPhotoFile);
                    break;
                case 765:
                    // 相册选图返回
                    cropUri = Uri.fromFile(cropPhotoFile);
                    if (!cropPhotoFile.getParentFile().exists()) {
                        cropPhotoFile.getParentFile().mkdirs();
                    }
                    // The picked URI is resolved to a file path. A null path shows a toast and
                    // stops without cropping.
                    String path = PhotoHelper.getRealPath(getContext(), data.getData());
                    if (path == null) {
                        Toast.makeText(getContext(), "File path null", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        Uri uri = Uri.parse(path);
                        // 从文件中创建uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // As in takePhoto, from Android N the file is wrapped in a
                            // FileProvider URI before it is passed to the crop app.
                            photoUri = FileProvider.getUriForFile(getContext(),
                                    getContext().getPackageName() +
                                            ".fileprovider", new File(uri.getPath()));
                        } else {
                            photoUri = uri;
                        }
                        Logger.info(TAG, "cropUri: " + cropUri.toString());
                        Logger.info(TAG, "newUri: " + photoUri.toString());
                    }
                    break;
                // The crop result uploads the file and returns, so startCrop below does not run
                // again.
                case 666:
                    // 裁剪返回
                    uploadAvatar();
                    return;
                default:
                    // Other request codes return without cropping.
                    return;
            }
            // Reached only from the camera and gallery cases; 666 is the code that the crop result
            // comes back with.
            PhotoHelper.startCrop(this, photoUri, cropUri, 1, 1, 300,
                    300, 666);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields mGroupListView and mPullRefreshLayout.
        unbinder.unbind();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "takephontUri" must match the one in onViewStateRestored, or a camera result
        // that arrives after recreation finds takePhotoUri null.
        outState.putParcelable("takephontUri", takePhotoUri);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null != savedInstanceState) {
            // Restores the URI saved before the camera app ran, so case 347 still knows which file
            // to crop.
            takePhotoUri = (Uri) savedInstanceState.get("takephontUri");
        }
    }

}
