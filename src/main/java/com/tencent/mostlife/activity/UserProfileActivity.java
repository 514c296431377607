/*
 * Shows the signed-in user's avatar, nickname, phone, birth date and gender, and lets the user
 * change them. The labels are always painted from AccountManager's LoginInfo by refreshUserInfo.
 * UserInfoTask fetches fresh data, and ModifyUserInfoTask submits birth or gender choices made in
 * bottom wheel dialogs. A successful change, or a matching result from the nickname or phone
 * screens, starts another fetch. The shared loadingDialog is shown before each request and
 * dismissed when a user-info, error or result callback arrives. Both tasks take this activity as
 * listener in onCreate and drop it in onDestroy.
 */
package com.tencent.mostlife.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.account.LoginInfo;
import com.tencent.mostlife.api.ModifyUserInfoTask;
import com.tencent.mostlife.api.UserInfoTask;
import com.tencent.mostlife.service.callback.ActionCallback;
import com.tencent.mostlife.service.callback.UserInfoCallback;
import com.tencent.mostlife.commonbase.protocol.mostlife.ModifyUserInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.CircleImageView;
import com.tencent.mostlife.component.NaviBarView;
import com.tencent.mostlife.component.wheel.DatePickerWheel;
import com.tencent.mostlife.component.wheel.OptionPickerWheel;
import com.tencent.mostlife.component.wheel.listener.WheelChangeListener;
import com.tencent.mostlife.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener, UserInfoCallback, ActionCallback {
    UserInfoTask userInfoRequester;
    private CircleImageView avatarImageView;
    private TextView nicknameView;
    private TextView phoneView;
    private TextView birthView;
    private TextView genderView;
    private NaviBarView naviBar;
    /**
     * One dialog reused for every request; each show is meant to be ended by onUserInfo, onError
     * or onResult.
     */
    private Dialog loadingDialog;

    private ModifyUserInfoTask modifyUserInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Applies the primary dark tint and the transparent-bar flags from BaseActivity.
        setDefaultStatusBar();
        userInfoRequester = new UserInfoTask();
        userInfoRequester.add(this);
        loadingDialog = DialogFactory.createLoadingDialog(this, null);
        findViews();
        // Paints cached LoginInfo first so the screen is filled before the fetch below returns.
        refreshUserInfo();

        modifyUserInfoManager = new ModifyUserInfoTask();
        modifyUserInfoManager.add(this);

        // Both tasks are created and listening before the first request goes out.
        userInfoRequester.fetch();
        loadingDialog.show();
    }

    private void findViews() {
        naviBar = ((NaviBarView) findViewById(R.id.navi_bar));
        avatarImageView = ((CircleImageView) findViewById(R.id.userFaceImageView));
        nicknameView = ((TextView) findViewById(R.id.nicknameTextView));
        phoneView = ((TextView) findViewById(R.id.phoneTextView));
        birthView = ((TextView) findViewById(R.id.birthTextView));
        genderView = ((TextView) findViewById(R.id.genderTextView));
    }

    private void refreshUserInfo() {
        LoginInfo loginInfo = AccountManager.getInstance().getLoginInfo();
        // With no login info, every label keeps its layout text and color.
        if (loginInfo != null) {
            avatarImageView.setImageUrl(loginInfo.avatarUrl, R.drawable.avatar_default);
            nicknameView.setText(loginInfo.nickName);
            nicknameView.setTextColor(getResources().getColor(R.color.msg_time_text_color));
            phoneView.setText(loginInfo.phone);
            phoneView.setTextColor(getResources().getColor(R.color.msg_time_text_color));
            // Birth and gender are painted only when non-empty, so an empty value keeps the
            // placeholder text.
            if (!TextUtils.isEmpty(loginInfo.birth)) {
                birthView.setText(loginInfo.birth);
                birthView.setTextColor(getResources().getColor(R.color.msg_time_text_color));
            }
            if (!TextUtils.isEmpty(loginInfo.gender)) {
                genderView.setText(loginInfo.gender);
                genderView.setTextColor(getResources().getColor(R.color.msg_time_text_color));
            }
        }
    }

    @Override
    public void onUserInfo(int requestId, UserInfo userinfo) {
        // The fetched UserInfo is not read here; the labels are repainted from AccountManager's
        // LoginInfo.
        refreshUserInfo();
        loadingDialog.dismiss();
    }


    @Override
    public void onSuccess(int requestId) {
        // After a successful change the profile is fetched again so the labels show the stored
        // values.
        userInfoRequester.fetch();
        loadingDialog.show();
    }

    @Override
    public void onError(int requestId, int errorType, int errorCode) {
        loadingDialog.dismiss();
    }

    @Override
    public void onResult(int requestType, int error, int subError, String msg) {
        // An empty message falls back to a formatted resource: error 3 with subError 7 passes
        // "3,7" as its argument.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.change_userinfo_fail, error + "," + subError) : msg, Toast.LENGTH_SHORT).show();
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.nicknameLayout) {
            Intent intent = new Intent(this, ChangeNameActivity.class);
            intent.putExtra("old_name", nicknameView.getText());
            // Request code 11 is matched in onActivityResult together with result code 100.
            startActivityForResult(intent, 11);
        } else if (v.getId() == R.id.phoneTextLayout) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            // Request code 10 is matched in onActivityResult with result code 1024.
            intent.putExtra("request_type", 2);
            startActivityForResult(intent, 10);
        } else if (v.getId() == R.id.birthLayout) {
            // The current label is split on "-" to seed the picker; a fresh picker and dialog are
            // built on each click.
            String[] parts = StringUtils.split(birthView.getText().toString(), "-");
            birthPicker = new DatePickerWheel(this);
            birthPicker.setCurrentTextColor(getResources().getColor(R.color.msg_common_text_color));
            birthPicker.setTextColor(getResources().getColor(R.color.msg_time_text_color));
            birthPicker.setBackgroundResource(R.color.bottom_dialog_background);
            birthPicker.setOnWheelChangeListener(new WheelChangeListener() {
                @Override
                public void onWheelScroll(float x, float y) {
                }

                @Override
                public void onWheelSelected(int index, String text) {
                    // Only the last selected text is kept; the confirm listener sends it.
                    birth = text;
                }

                @Override
                public void onWheelScrollEnd(int index) {
                }
            });
            birthDialog = DialogFactory.createBottomDialog(this, birthPicker, DensityUtils.dpToPx(this, 200.0F), getString(R.string.selct_birth_title), birthConfirmListener);
            // "1990-05-12" gives three parts and, if parsing yields year 1990, month 5 and day 12,
            // seeds the picker with that date; a label that is not in that form leaves the
            // picker's own default date.
            if (parts != null && parts.length == 3) {
                int year = StringUtils.parseInt(parts[0], -1);
                int month = StringUtils.parseInt(parts[1], -1);
                int day = StringUtils.parseInt(parts[2], -1);
                if (year >= 0 && month > 0 && day > 0) {
                    birthPicker.setDate(year, month, day);
                }
            }
            birthDialog.show();
        } else if (v.getId() == R.id.genderLayout) {
            genderPicker = new OptionPickerWheel(this);
            // The first option maps to gender code 1 and the second to 2 in genderConfirmListener.
            List<String> list = new ArrayList<String>(2);
            list.add("男");
            list.add("女");
            genderPicker.setData(list);
            genderPicker.setCurrentTextColor(getResources().getColor(R.color.msg_common_text_color));
            genderPicker.setTextColor(getResources().getColor(R.color.msg_time_text_color));
            genderPicker.setBackgroundResource(R.color.bottom_dialog_background);
            genderPicker.setOnWheelChangeListener(new WheelChangeListener() {
                @Override
                public void onWheelScroll(float x, float y) {
                }

                @Override
                public void onWheelSelected(int index, String text) {
                    gender = text;
                }

                @Override
                public void onWheelScrollEnd(int index) {
                }
            });
            genderDialog = DialogFactory.createBottomDialog(this, genderPicker, DensityUtils.dpToPx(this, 200.0F), getString(R.string.select_gender_title), genderConfirmListener);
            // Defaults to the first option when the label matches neither entry.
            int index = 0;
            for (int i = 0; i < genderPicker.getData().size(); i++) {
                String tmp = genderPicker.getData().get(i);
                // Matches the shown label against the options so the wheel opens on the current
                // gender.
                if (tmp.equals(genderView.getText())) {
                    index = i;
                    break;
                }
            }
            genderPicker.setItemIndex(index);
            genderDialog.show();
        }
    }

    private Dialog birthDialog;
    private Dialog genderDialog;
    private DatePickerWheel birthPicker;
    private OptionPickerWheel genderPicker;

    /**
     * Holds the last wheel selection for the confirm listener; it is reset only when a new
     * selection arrives.
     */
    private String birth;
    private View.OnClickListener birthConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only birth is filled in; the other UserInfo fields are left at their defaults.
            birthDialog.dismiss();
            UserInfo info = new UserInfo();
            info.birth = birth;
            ModifyUserInfoRequest request = new ModifyUserInfoRequest();
            request.userInfo = info;
            modifyUserInfoManager.fetch(request);
            loadingDialog.show();
        }
    };
    private String gender;
    private View.OnClickListener genderConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            genderDialog.dismiss();
            UserInfo info = new UserInfo();
            // Any text other than the first option, including no selection, maps to 2.
            info.gender = "男".equals(gender) ? 1 : 2;
            ModifyUserInfoRequest request = new ModifyUserInfoRequest();
            request.userInfo = info;
            modifyUserInfoManager.fetch(request);
            loadingDialog.show();
        }
    };

    @Override
    protected void onDestroy() {
        // Detaches this activity from both tasks so it stops receiving callbacks after
        // destruction.
        modifyUserInfoManager.remove(this);
        // Listeners are removed before super.onDestroy so no callback arrives during teardown.
        userInfoRequester.remove(this);
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        // Fixed page id, which replaces the class-name-based default and is stamped onto intents
        // this screen starts.
        return "exp_update_profile";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each pair matches the request code from onClick and the result code that screen returns;
        // any other result goes to the superclass.
        if ((requestCode == 10) && (resultCode == 1024)) {
            userInfoRequester.fetch();
            loadingDialog.show();
        } else if ((requestCode == 11) && (resultCode == 100)) {
            userInfoRequester.fetch();
            loadingDialog.show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
