/*
 * Edits the user's nickname. The "old_name" extra pre-fills the input with the cursor at the end,
 * and a text watcher keeps the confirm button enabled only while the trimmed text is non-empty and
 * differs from the old name. A click checks the length and sends a ModifyUserInfoRequest, carrying
 * a UserInfo with only its name set, through ModifyUserInfoTask. The reply comes back through
 * onSuccess or onResult.
 */
package com.tencent.mostlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.api.ModifyUserInfoTask;
import com.tencent.mostlife.service.callback.ActionCallback;
import com.tencent.mostlife.commonbase.protocol.mostlife.ModifyUserInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;
import com.tencent.mostlife.component.CanCleanEditText;

/**
 * 修改昵称
 */

public class ChangeNameActivity extends BaseActivity implements View.OnClickListener, ActionCallback {

    private CanCleanEditText nameInput;
    private TextView confirmButton;
    private ModifyUserInfoTask changePresenter;
    private String oldName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        setDefaultStatusBar();
        Intent intent = getIntent();
        oldName = intent.getStringExtra("old_name");

        nameInput = (CanCleanEditText) findViewById(R.id.name_input);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        confirmButton = (TextView) findViewById(R.id.bind_btn);
        if (!TextUtils.isEmpty(oldName)) {
            nameInput.setInputText(oldName);
            // The selection is placed after the last character, so for "Tom" it is 3 to 3.
            nameInput.setSelectionRange(oldName.length(), oldName.length());
        }

        nameInput.setOutterTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButtonState();
            }
        });
        // Runs once after the pre-fill, so the button starts disabled: the input either equals the
        // old name or is empty.
        updateConfirmButtonState();
        changePresenter = new ModifyUserInfoTask();
        // Registered as the task's callback; onDestroy removes it.
        changePresenter.add(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        changePresenter.remove(this);
    }

    private void updateConfirmButtonState() {
        String newNickString = nameInput.getEditText().trim();
        // The comparison uses trimmed text, so "Tom " with an old name of "Tom" keeps the button
        // disabled.
        if (TextUtils.isEmpty(newNickString) || newNickString.equals(oldName)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(int requestId) {
        // Success closes the screen with result 100, while failures reported through
        // onResult keep it open with a toast.
        setResult(100);
        finish();
    }

    @Override
    public void onResult(int event, int errCode, int resultCode, String resultMsg) {
        // Re-evaluates the button that onClick disabled, so the user can retry with the current
        // text.
        updateConfirmButtonState();
        // Uses the server message when present, and otherwise change_userinfo_fail formatted with
        // "errCode,resultCode".
        Toast.makeText(this, TextUtils.isEmpty(resultMsg) ? getResources().getString(R.string.change_userinfo_fail, errCode + "," + resultCode) : resultMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        String newName = nameInput.getEditText().trim();
        // Length is counted after trimming. A 16-character name gets the limit toast and sends no
        // request, and so does an empty one.
        if (newName.length() < 1 || newName.length() > 15) {
            Toast.makeText(this, R.string.nick_limited, Toast.LENGTH_SHORT).show();
        } else {
            ModifyUserInfoRequest request = new ModifyUserInfoRequest();
            UserInfo info = new UserInfo();
            info.name = newName;
            request.userInfo = info;
            changePresenter.fetch(request);
            // Stays disabled until onSuccess closes the screen or onResult re-enables it.
            confirmButton.setEnabled(false);
        }
    }
}
