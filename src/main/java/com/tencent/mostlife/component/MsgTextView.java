/*
 * A message row that inflates a text view and a server face image, hides itself when the content
 * is empty, and copies the text to the clipboard with a toast on long press. Touches on links in
 * the text are handled by the LinkTouchMovement set on the text view.
 */
package com.tencent.mostlife.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.message.LinkTouchMovement;

public class MsgTextView extends LinearLayout implements View.OnLongClickListener {
    private TextView textView;
    private ServerFaceImageView faceImage;
    public MsgTextView(Context context){
        this(context, null);
    }

    public MsgTextView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MsgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.msg_text_node, this);
        textView = (TextView)findViewById(R.id.msg_text);
        faceImage = (ServerFaceImageView)findViewById(R.id.server_node_face);
        textView.setOnLongClickListener(this);

        // The single shared LinkTouchMovement instance handles touches on spans inside the text.
        textView.setMovementMethod(LinkTouchMovement.getInstance());
    }

    public void setContent(String userIcon, CharSequence content){
        // Null or empty content hides the whole row with GONE, so it takes no space, and the face
        // image is not updated.
        if(TextUtils.isEmpty(content)){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            textView.setText(content);
            faceImage.setServerUserId(userIcon);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardHelper.copy(textView.getText());
        Toast.makeText(textView.getContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press so no regular click follows it.
        return true;
    }
}
