/*
 * Debug screen that fills a row-wrapping panel with test buttons, each of which triggers one app
 * feature by hand: a push notification, a URI dispatch, a view-measurement check, activity
 * launches, a customer-service dialog and an image pick. onCreate fills the tag layout, registers
 * with EventCenter for message 1011 and adds the buttons through addTestButton. 300 ms after
 * creation it binds the QIMEI as a uid with the WnsService. Results reach the on-screen log
 * through appendLog, which onMessage calls for event 1011 and the bind callback calls on success.
 * A picked image comes back through onActivityResult, which decodes, processes, shows and caches
 * it.
 */
package com.tencent.mostlife.activity.debug;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.beacon.event.UserAction;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.BaseActivity;
import com.tencent.mostlife.activity.BrowserActivity;
import com.tencent.mostlife.activity.ImageViewActivity;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.activity.PayProcessActivity;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.util.BitmapUtils;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.FileUtils;
import com.tencent.mostlife.commonbase.protocol.mostlife.PushInfo;
import com.tencent.mostlife.component.CanClickTagListLayout;
import com.tencent.mostlife.component.CustomerServiceView;
import com.tencent.mostlife.component.LineBreakLayout;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.movie.json.QuickSelect;
import com.tencent.mostlife.push.DefaultPushNotification;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.IWnsResult;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageListener so that EventCenter can deliver event 1011 payloads into the
 * on-screen log.
 */
public class DebugMainActivity extends BaseActivity implements MessageListener
{
    
    /**
     * Parent of every test button: addTestButton appends to it, so the buttons appear in the order
     * onCreate adds them.
     */
    LineBreakLayout  container;
    private TextView debugText;
    /**
     * Request codes are matched against the code returned in onActivityResult. Only
     * pickRequestCode is passed to startActivityForResult in this class.
     */
    private int      otherRequestCode = 100;
    private int      pickRequestCode  = 101;
    private ImageView imageView;
    private CanClickTagListLayout tagLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_main);
        container = (LineBreakLayout) findViewById(R.id.container);
        debugText = (TextView) findViewById(R.id.debug_text);
        tagLayout = (CanClickTagListLayout) findViewById(R.id.click_tag_layout);
        QuickSelect select = new QuickSelect();
        select.message = "测试一饿";
        select.options = new ArrayList<QuickSelect.SelectOption>();
        QuickSelect.SelectOption option = new QuickSelect.SelectOption();
        option.optionalTitle = "日期";
        option.optionalList = new String[] { "今天", "明天"};
        select.options.add(option);

        List<String> itemList = new ArrayList<String>();
        itemList.add("今d的ddd天");
        itemList.add("今e天2");
        itemList.add("今e天3");
        itemList.add("今的df天4");
        itemList.add("今天5");
        itemList.add("今天6");
        itemList.add("今天61");
        itemList.add("今天e62");
        itemList.add("今天63");
        itemList.add("今天64");
        itemList.add("今天64d");
        itemList.add("今天64");
        itemList.add("今天64的");
        itemList.add("今天e643");
        itemList.add("今天644");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天664");
        itemList.add("今天e604");
        itemList.add("今天e604");
        itemList.add("今天e604");
        itemList.add("今天e604");
        itemList.add("今e天642");
        // toArray copies the list into a String[] of the same length, 29 entries here, duplicates
        // included. The layout receives them with a prefix label and a true flag.
        tagLayout.setTags("还有xxx：", itemList.toArray(new String[]{}), true);
        imageView = (ImageView)findViewById(R.id.img);
        // The id must match the one checked in onMessage. Registering during onCreate means events
        // are logged from the moment the screen exists.
        EventCenter.getInstance().register(1011, this);
        addTestButton("通知栏测试", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                PushInfo info = new PushInfo();
                info.title = "标题";
                info.content = "内容那个";
                info.uri = "mostl://debug?__G_F=233";
                info.iconUrl = "http://b.hiphotos.baidu.com/image/pic/item/adaf2edda3cc7cd97c8a87543b01213fb90e919c.jpg";
                // The notification is built from two integer arguments of 1 and the filled
                // PushInfo, then queued with enqueue().
                DefaultPushNotification defaultPushNotification = new DefaultPushNotification(1, 1, info);
                defaultPushNotification.enqueue();
            }
        });
        addTestButton("伪协议测试", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The inner url parameter is percent-encoded so that it travels as a single query
                // value of the app-scheme URI instead of splitting it.
                UriRouter.dispatchUri(DebugMainActivity.this, Uri.parse("mostl://webview?url=http%3A%2F%2Ftest.web.example%2Fopen%2Fyyb%2Fjsbridge.html&__G_F=233"), null);
            }
        });
        addTestButton("视图测试", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Builds a LineBreakLayout that is never shown, holding 20 styled RadioButtons. It
                // measures the layout and toasts the recorded line-start index list, to check how
                // the layout wraps its children.
                LineBreakLayout layout = new LineBreakLayout(DebugMainActivity.this);
                // The flag is set before any children are added and before measure, and measure
                // runs before the index list is read.
                layout.setSaveEveryLineStartIndex(true);
                for (int i = 0; i < 20; i++)
                {
                    RadioButton radioButton = new RadioButton(DebugMainActivity.this);
                    // A transparent button drawable and a null background leave only the text, so
                    // each radio button renders as a plain label.
                    radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    radioButton.setBackgroundDrawable(null);
                    radioButton.setText("测试" + i);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    radioButton.setTextColor(getResources().getColor(R.color.msg_common_text_color));
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setFocusable(true);
                    radioButton.setPadding(DensityUtils.dpToPx(DebugMainActivity.this, 12), 0,
                            DensityUtils.dpToPx(DebugMainActivity.this, 12), 0);
                    layout.addView(radioButton);
                }
                // UNSPECIFIED for both specs measures with no size limit. Because the layout is
                // never attached to a window, this explicit call is what runs its measuring pass
                // before the list is read.
                layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                List<Integer> indexList = layout.getSaveEveryLineIndexList();
                Toast.makeText(DebugMainActivity.this, indexList.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // The log write is posted through debugText so that it runs on the UI thread, whatever
        // thread delivers onBindFinished.
        debugText.postDelayed(new Runnable()
        {
            public void run()
            {
                WnsService service = WnsClientFactory.getThirdPartyWnsService();
                // uid is final so that the anonymous callback can read it for the log line.
                final String uid = UserAction.getQIMEI();
                service.bind(uid, new IWnsCallback.WnsBindCallback()
                {

                    @Override
                    public void onBindFinished(IWnsResult.IWnsBindResult res)
                    {
                        // Only code 0 produces a log line. Any other bind result is dropped
                        // without output.
                        if (0 == res.getWnsCode())
                        {
                            debugText.post(new Runnable()
                            {
                                public void run()
                                {
                                    appendLog("bind uid succ,uid:" + uid);
                                }
                            });
                        }
                    }
                });

            }
        }, 300);
        addTestButton("对话消息测试", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DebugMainActivity.this, MainChatActivity.class);
                startActivity(intent);
            }
        });
        addTestButton("拍照", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Opens a picker on images in external storage. The chosen item returns to
                // onActivityResult under pickRequestCode.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, pickRequestCode);
            }
        });
        addTestButton("图片浏览", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DebugMainActivity.this, ImageViewActivity.class);
                startActivity(intent);
            }
        });
        
        addTestButton("drawer", new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Starts the same MainChatActivity as the dialog-message button.
                Intent intent = new Intent(DebugMainActivity.this, MainChatActivity.class);
                startActivity(intent);
            }
        });
        
        addTestButton("客服信息", new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Dialog dialog = new Dialog(DebugMainActivity.this, R.style.common_dialog);
                CustomerServiceView csv = new CustomerServiceView(DebugMainActivity.this);
                // setHostDialog hands the view its containing dialog before the view becomes the
                // dialog's content. The server user id is a fixed test value.
                csv.setHostDialog(dialog);
                csv.setServerUserId("10000");
                dialog.setContentView(csv);
                dialog.show();
            }
        });
        
        addTestButton("qbrowser", new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DebugMainActivity.this, BrowserActivity.class);
                startActivity(intent);
            }
        });
        
        addTestButton("支付", new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DebugMainActivity.this, PayProcessActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Cancelled picks and other request codes do nothing
     * beyond the super call.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == otherRequestCode && resultCode == Activity.RESULT_OK)
        {

        }
        else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK)
        {
            // Decode, process and display, then write to a cache file; the displayed bitmap is the
            // processed one, and it shows even when the cache file can't be written.
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Bitmap bm = null;
            FileOutputStream fos = null;
            try
            {
                if (null != bm)
                {
                    bm.recycle();
                }
                // A failure to open the stream, or to create or write the cache file, goes to the
                // IOException handler, which only prints a stack trace.
                InputStream in = cr.openInputStream(uri);
                bm = BitmapFactory.decodeStream(in);
                in.close();
                bm = BitmapUtils.process(bm);
                imageView.setImageBitmap(bm);
                // The false flag truncates instead of appending, so each pick overwrites the
                // previous cachefile.jpg.
                fos = new FileOutputStream(FileUtils.getExternalDir("/photocache") + File.separator + "cachefile.jpg", false);
                // 85 is the JPEG quality on the 0 to 100 scale.
                bm.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                fos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a plain Button with the given label and listener and appends it to container. It
     * needs container assigned first, so it must run after findViewById in onCreate.
     */
    public void addTestButton(String text, View.OnClickListener listener)
    {
        Button btn = new Button(this);
        btn.setText(text);
        btn.setOnClickListener(listener);
        container.addView(btn);
    }

    @Override
    public void onMessage(int messageID, Object args)
    {
        // Checks the same 1011 id registered in onCreate. Other message ids are ignored.
        if (messageID == 1011)
        {
            appendLog(args.toString());
        }
    }

    private void appendLog(String text)
    {
        // Prepends instead of appending, so the newest line is shown first. For example, after
        // logging "a" and then "b", the text starts "b", then "a", then whatever was there before.
        debugText.setText(text + "\n" + debugText.getText());
    }

}
