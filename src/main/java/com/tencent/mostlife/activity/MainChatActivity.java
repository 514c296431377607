/*
 * Runs the main chat screen: a message list fed by ChatManager's store and by EventCenter events,
 * an input bar, a sliding user menu, a network warning bar, and share and customer-card dialogs.
 * onCreate binds views, wires listeners and requests the first page of 20 messages. onLoaded and
 * later scroll-to-end requests page in older messages, using lastMessageId and loadState so that
 * at most one page request is pending. New, updated and removed messages arrive through onMessage
 * and go to MessageListAdapter. Event and network listeners are registered either in
 * onCreate/initViews, and released in onDestroy, or in onResume, and released in onPause.
 */
package com.tencent.mostlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.account.LoginInfo;
import com.tencent.mostlife.api.LocationReporter;
import com.tencent.mostlife.api.MessageSender;
import com.tencent.mostlife.api.UserInfoTask;
import com.tencent.mostlife.service.callback.MessageCallback;
import com.tencent.mostlife.service.callback.UserInfoCallback;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.network.NetworkMonitor;
import com.tencent.mostlife.commonbase.network.NetworkType;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;
import com.tencent.mostlife.commonbase.util.BitmapUtils;
import com.tencent.mostlife.commonbase.util.FileUtils;
import com.tencent.mostlife.commonbase.util.HandlerUtils;
import com.tencent.mostlife.component.CircleImageView;
import com.tencent.mostlife.component.CustomerServiceView;
import com.tencent.mostlife.component.InputLayout;
import com.tencent.mostlife.component.MainRightLayout;
import com.tencent.mostlife.component.MsgRecycleView;
import com.tencent.mostlife.component.MyLayoutManager;
import com.tencent.mostlife.component.SharePanelView;
import com.tencent.mostlife.component.SlidingMenu;
import com.tencent.mostlife.component.SnapshotProvider;
import com.tencent.mostlife.component.WarningBarView;
import com.tencent.mostlife.component.list.MessageListAdapter;
import com.tencent.mostlife.component.share.ShareDeleteView;
import com.tencent.mostlife.config.ServerConfig;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.chat.MessageNotifier;
import com.tencent.mostlife.chat.MessageScope;
import com.tencent.mostlife.chat.MessageStore;
import com.tencent.mostlife.usercache.geometry.AnchorPoint;
import com.tencent.mostlife.model.IntRange;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.mostlife.link.UriRouter;
import com.tencent.mostlife.stat.StatReporter;
import com.tencent.mostlife.util.DialogFactory;
import com.tencent.mostlife.util.UrlBuilder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.List;

/**
 * Passes itself as the listener for the sender, store, user-info task, network monitor, input
 * layout and Tencent SDK, so all their results land on this one instance.
 */
public class MainChatActivity extends BaseActivity implements View.OnClickListener, MessageListener, NetworkMonitor.NetworkListener, InputLayout.OnInputListener, MessageStore.LoadCallback, UserInfoCallback, MessageCallback, IUiListener
{
    // older messages may be requested
    private static int MODE_IDLE = 0;
    // a request for older messages is pending
    private static int MODE_LOADING = 1;
    private MainRightLayout rightLayout;
    private SlidingMenu slidingMenu;
    private CircleImageView userCenterView;
    private MsgRecycleView msgList;
    private LinearLayoutManager layoutManager;
    private MessageListAdapter messageAdapter;
    private TextView titleText;
    private ImageView orderButton;
    private InputLayout inputLayout;
    /**
     * Request codes that onActivityResult uses to tell gallery picks (101) from camera shots
     * (102).
     */
    private int REQUEST_PICK_IMAGE = 101;
    private int REQUEST_CAMERA = 102;
    /**
     * Upper id bound for the next page of older messages. It starts at Long.MAX_VALUE, so the
     * first load begins at the newest message. onLoaded then sets it to one below the id of the
     * page's last element: a page ending at id 480 makes the next request start at 479.
     */
    private long lastMessageId = Long.MAX_VALUE;
    /**
     * Set to MODE_LOADING whenever a page is requested, and back to MODE_IDLE only when onLoaded
     * receives a non-empty page. A null or empty page therefore leaves it at MODE_LOADING, and the
     * scroll listener asks for no further page.
     */
    private int loadState = MODE_IDLE;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView telText;
    private View userInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        applyStatusBarFlags();
        setContentView(R.layout.activity_main_chat_slide);
        // bindViews must run before initViews, which dereferences every field it fills.
        bindViews();
        initViews();
        // Events 1026 and 1027 stay registered for the activity's whole life, unlike 1025, which
        // is tied to onResume/onPause.
        EventCenter.getInstance().register(1026, this);
        EventCenter.getInstance().register(1027, this);
        ChatManager.getInstance().startPolling();
        // The user-info request reports back through onUserInfo, which repaints the menu header.
        userInfoTask = new UserInfoTask();
        userInfoTask.add(MainChatActivity.this);
        userInfoTask.fetch();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases every event id registered in onCreate and initViews; 1025 is already released
        // in onPause.
        EventCenter.getInstance().unregister(1026, this);
        EventCenter.getInstance().unregister(1027, this);
        EventCenter.getInstance().unregister(1014, this);
        EventCenter.getInstance().unregister(1015, this);
        EventCenter.getInstance().unregister(1016, this);
        EventCenter.getInstance().unregister(1017, this);
        EventCenter.getInstance().unregister(1024, this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MessageNotifier.getInstance().clearUnread();
        // chatManager is assigned at the end of initViews, so it is set by the time onResume runs.
        chatManager.pollMessages();
        LocationReporter.getInstance().refreshLocation(false);
        NetworkMonitor.getInstance().register(this);
        // The network listener is attached only while the activity is resumed, so the current
        // state is read again here to cover changes made while paused.
        updateNetworkWarning();
        refreshUserInfo();
        // Share-snapshot events (1025) are handled only while the activity is in the foreground.
        EventCenter.getInstance().register(1025, this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        NetworkMonitor.getInstance().unregister(this);
        EventCenter.getInstance().unregister(1025, this);
    }

    private void initViews()
    {
        //-- title
        showTestEnvTitle();

        inputLayout.setOnInputListener(this);
        msgList.requestFocus();
        // Touching the list moves focus off the input and closes its panels.
        msgList.setViewTouchListener(new MsgRecycleView.ViewTouchListener()
        {
            @Override
            public void onTouch()
            {
                msgList.requestFocus();
                inputLayout.closePanels();
            }
        });
        layoutManager = new MyLayoutManager(this, MyLayoutManager.VERTICAL, true);
        msgList.setLayoutManager(layoutManager);
        // With the item animator removed, the adapter's prepend, append, update and remove calls
        // redraw without animation.
        msgList.setItemAnimator(null);
        messageAdapter = new MessageListAdapter(this, msgList);
        msgList.setAdapter(messageAdapter);
        // Events 1014–1017 and 1024 drive the list and the customer card in onMessage; they are
        // released in onDestroy.
        EventCenter.getInstance().register(1014, this);
        EventCenter.getInstance().register(1015, this);
        EventCenter.getInstance().register(1016, this);
        EventCenter.getInstance().register(1017, this);
        EventCenter.getInstance().register(1024, this);
        messageSender = new MessageSender();
        // MessageSender reports its results through onMessageResult, which ignores them.
        messageSender.add(this);
        initScrollListeners();
        userInfoLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MainChatActivity.this, UserProfileActivity.class);
                startActivity(intent);
                slidingMenu.hide();
            }
        });
        userCenterView.setOnClickListener(this);
        slidingMenu.setOnOpenCloseListener(new SlidingMenu.OpenCloseListener()
        {
            @Override
            public void onOpen()
            {

            }

            @Override
            public void onClose()
            {
                // Closing the menu refreshes the input's submit state.
                inputLayout.refreshSubmit();
            }
        });
        // A touch-down on the right-hand content closes the menu if it is open, without waiting
        // for a full click.
        rightLayout.setOnTouchDownListener(new MainRightLayout.OnTouchDownListener()
        {
            @Override
            public void onTouchDown()
            {
                if (slidingMenu.isMenuOpen())
                {
                    slidingMenu.hide();
                }
            }
        });
        orderButton.setOnClickListener(this);
        // chatManager is assigned only here, after the scroll listeners that use it are attached;
        // they run only on later scrolls. The first page of 20 is then requested, and loadState
        // blocks a second request until onLoaded resets it.
        chatManager = ChatManager.getInstance();
        chatManager.getStore().loadMessages(lastMessageId, 20, this);
        loadState = MODE_LOADING;
    }

    private void showTestEnvTitle()
    {
        // When ServerConfig.isFeatureEnabled returns true, a suffix is appended to the app title;
        // otherwise the title from the layout is left unchanged.
        if (ServerConfig.isFeatureEnabled(this))
        {
            String title = getResources().getString(R.string.app_title);
            title += "(测试环境)";
            titleText.setText(title);
        }
    }

    private void initScrollListeners()
    {
        // Pages in older messages once scrolling stops near the end of the list.
        msgList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalCount = layoutManager.getItemCount();
                    // Example: with 20 items, stopping with position 18 or 19 as the last visible
                    // one triggers the next page. MODE_LOADING blocks repeat requests until
                    // onLoaded resets it.
                    if (lastVisibleItem >= totalCount - 2 && loadState == MODE_IDLE)
                    {
                        chatManager.getStore().loadMessages(lastMessageId, 20, MainChatActivity.this);
                        loadState = MODE_LOADING;
                    }
                }
            }
        });
        // Universal Image Loader's listener is built for AbsListView. Its arguments here
        // (pauseOnScroll false, pauseOnFling true) pause image loading only while a fling is
        // running.
        final PauseOnScrollListener exposureListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        msgList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Any drag or settle closes the input panels and dismisses the share/delete popup.
                // The field is cleared, so the next 1027 event builds a new popup.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                {
                    inputLayout.closePanels();
                    inputLayout.refreshSubmit();
                    if (sharePopup != null && sharePopup.isShowing())
                    {
                        sharePopup.dismiss();
                        sharePopup = null;
                    }
                }
                // RecyclerView's state ints are forwarded as they are. SETTLING (2) has the same
                // value as AbsListView's FLING, so image loading pauses while the list settles and
                // resumes at IDLE.
                exposureListener.onScrollStateChanged(null, newState);
            }
        });
    }

    private void refreshUserInfo()
    {
        LoginInfo info = AccountManager.getInstance().getLoginInfo();
        // With no login info, the header keeps whatever it showed before.
        if (info != null)
        {
            avatarImage.setImageUrl(info.avatarUrl, R.drawable.avatar_default);
            nameText.setText(info.nickName);
            telText.setText(info.phone);
        }
    }

    private void bindViews()
    {
        slidingMenu = (SlidingMenu)findViewById(R.id.sliding_layout);
        rightLayout = (MainRightLayout)findViewById(R.id.main_right_layout);
        msgList = (MsgRecycleView)findViewById(R.id.chat_list_view);
        userCenterView = (CircleImageView)findViewById(R.id.user_center);
        titleText = (TextView)findViewById(R.id.title_text);
        orderButton = (ImageView)findViewById(R.id.order_btn);
        inputLayout = (InputLayout)findViewById(R.id.input_layout);
        userInfoLayout = findViewById(R.id.user_info_layout);
        avatarImage = (CircleImageView)findViewById(R.id.faceImageView);
        nameText = (TextView)findViewById(R.id.nameTextView);
        telText = (TextView)findViewById(R.id.telTextView);
        // The warning bar is only shown or hidden by the network methods further down.
        warningBar = (WarningBarView)findViewById(R.id.warning_view);
    }

    @Override
    public void onBackPressed()
    {
        // When the menu is closed, the call passes to the default back handling.
        if (slidingMenu.isMenuOpen())
        {
            slidingMenu.hide();
        }
        else
        {
            super.onBackPressed();
        }
    }

    public void onMenuClick(View view)
    {
        // Dispatches side-menu taps by view id; ids not listed do nothing.
        int viewId = view.getId();
        if (viewId == R.id.about_item)
        {
            Intent intent = new Intent(MainChatActivity.this, AboutActivity.class);
            startActivity(intent);
        }
        else if (viewId == R.id.feeback_item)
        {
            LoginInfo info = AccountManager.getInstance().getLoginInfo();
            // Without login info there is no user to send feedback as, so the tap does nothing.
            if (info == null)
            {
                return;
            }
            // The feedback URL carries the logged-in user's avatar, nickname and account id. The
            // bundle adds a page title for the target that UriRouter opens.
            String url = UrlBuilder.buildFeedbackUrl("YOUR_FEEDBACK_APP_ID", "YOUR_FEEDBACK_KEY", info.avatarUrl, info.nickName, info.accountId);
            Bundle arguments = new Bundle();
            arguments.putString("__BPI__", "exp_feedback");
            arguments.putString("title", getResources().getString(R.string.feedback_title));
            UriRouter.dispatchUri(this, Uri.parse(url), arguments);
        }
        else if (viewId == R.id.logout_item)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.logout_dialog_title);
            builder.setMessage(R.string.logout_dialog_tips).
                    setPositiveButton(R.string.logout_sure, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Confirming logs out, opens LoginActivity and finishes this activity,
                            // so back does not return to the chat.
                            AccountManager.getInstance().logout();
                            Toast.makeText(MainChatActivity.this, R.string.logout_succ_toast, Toast.LENGTH_SHORT).show();
                            Intent loginIntent = new Intent(MainChatActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                    }).
                    setNegativeButton(R.string.logout_cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Send results reported by the message sender are ignored here.
     */
    @Override
    public void onMessageResult(int event, int error, int errorCode,
                  String errorMessage, Object data)
    {
    }

    @Override
    public void onMessage(int eventId, Object data)
    {
        switch (eventId)
        {
            case 1014:
                // A list of new messages. The view follows to the newest when the first message
                // has sender type 0, or when position 0 was already fully visible before the
                // insert.
                boolean isLatest = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                final List<Message> messages = (List<Message>)data;
                boolean scrollToLatest = (messages != null && messages.size() > 0 && messages.get(0).getSenderType() == 0)
                        || isLatest;
                // The input panel is updated 390 ms later, so it runs after prependMessages below
                // has applied the list.
                HandlerUtils.getMainHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateInputPanel(messages);
                    }
                }, 390);
                messageAdapter.prependMessages(messages, scrollToLatest);
                break;
            case 1015:
                // Events 1015 and 1016 both update one message in place; they differ only in the
                // flag passed to updateMessage.
                Message msg = (Message)data;
                messageAdapter.updateMessage(msg, false);
                break;
            case 1016:
                msg = (Message)data;
                messageAdapter.updateMessage(msg, true);
                break;
            case 1017:
                Long msgId = (Long)data;
                // Removes a message by id; a null id is ignored.
                if (msgId != null)
                {
                    messageAdapter.removeMessage(msgId);
                }
                break;
            case 1024:
                String sessionId = (String)data;
                if (data != null)
                {
                    // Shows the customer card for the given id. The dialog and its view are built
                    // on first use and then reused, so later events only set the id before
                    // showing.
                    if (userCardDialog == null)
                    {
                        userCardDialog = new Dialog(this, R.style.common_dialog);
                        userCardView = new CustomerServiceView(this);
                        userCardDialog.setContentView(userCardView);
                        userCardView.setHostDialog(userCardDialog);
                    }
                    userCardView.setServerUserId(sessionId);
                    userCardDialog.show();
                }
                break;
            case 1025:
                SnapshotProvider snapshotProvider = (SnapshotProvider)data;
                if (snapshotProvider != null)
                {
                    // Share request: the dialog is built once and reused. The image path is
                    // cleared at once. 50 ms later the snapshot is taken, its path is handed to
                    // the share view and the bitmap is written to a new timestamped PNG in the
                    // picture directory. The dialog itself is shown right away, before that task
                    // runs.
                    if (shareDialog == null)
                    {
                        shareView = new SharePanelView(this);
                        shareDialog = DialogFactory.createDialog(this, shareView, null, null);
                        shareView.setHostDialog(shareDialog);
                    }
                    shareView.setShareImagePath(null);
                    final SnapshotProvider provider = snapshotProvider;
                    HandlerUtils.getMainHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Bitmap bitmap = provider.getSnapshot();
                            String imagePath = FileUtils.getPicDir() + File.separator
                                    + "share_" + System.currentTimeMillis() + ".png";
                            shareView.setShareImagePath(imagePath);
                            BitmapUtils.saveToFile(bitmap, imagePath);
                        }
                    }, 50);

                    shareDialog.show();
                }
                break;
            case 1026:
                IntRange shareResult = (IntRange)data;
                if (shareResult != null)
                {
                    // Share outcome: high == 1 shows the success toast and high == -1 the cancel
                    // toast. Any other value, or a null range, does nothing.
                    if (shareResult.high == 1)
                    {
                        onComplete(null);
                        break;
                    }
                    if (shareResult.high == -1)
                    {
                        onCancel();
                    }
                }
                break;
            case 1027:
                // Any earlier share/delete popup is dismissed and dropped before a new one is
                // made, so sharePopup holds at most one.
                if (sharePopup != null)
                {
                    if (sharePopup.isShowing())
                    {
                        sharePopup.dismiss();
                    }
                    sharePopup = null;
                }
                AnchorPoint anchorPoint = (AnchorPoint)data;
                ShareDeleteView panel = new ShareDeleteView(this);
                int width = getResources().getDimensionPixelSize(R.dimen.share_pop_width);
                int height = getResources().getDimensionPixelSize(R.dimen.share_pop_height);
                sharePopup = new PopupWindow(panel, width, height);
                sharePopup.setFocusable(true);
                sharePopup.setOutsideTouchable(true);
                // A background drawable is set so that outside touches can dismiss the popup;
                // PopupWindow needs one for this on older platform versions.
                sharePopup.setBackgroundDrawable(new BitmapDrawable());
                panel.setPopupAndListener(sharePopup, anchorPoint.component);
                // The popup is centered horizontally on the anchor and placed above it. With width
                // 200 and height 80 at anchor (500, 900), the top-left is (400, 780), so the
                // bottom edge sits 40 px above the anchor.
                sharePopup.showAtLocation(anchorPoint.component.getAnchorView(), Gravity.NO_GRAVITY,
                        (int)anchorPoint.x - width / 2, (int)anchorPoint.y - height - height / 2);
                break;
            default:
                break;
        }
    }

    /**
     * A back key press goes to tryExitApp and is consumed, unless the side menu is open: then it
     * takes the default path to onBackPressed, which closes the menu. All other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (slidingMenu.isMenuOpen())
            {
                return super.onKeyDown(keyCode, event);
            }
            tryExitApp();
            handled = true;
        }
        return handled;
    }

    /**
     * Time of the back press that last showed the exit toast, and that toast; tryExitApp uses both
     * to detect a second press.
     */
    public long lastBackPressTime = 0L;
    public Toast exitToast = null;

    /**
     * Two back presses within 1500 ms exit the app. A press at t=10000 stores the time and shows
     * the toast. A press at 11200 (1200 ms later) cancels the toast, calls exitApp and finishes. A
     * press at 12000 would instead restart the window. Any exception is printed and swallowed.
     */
    public void tryExitApp()
    {
        try
        {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 1500)
            {
                if (exitToast != null)
                {
                    exitToast.cancel();
                }
                lastBackPressTime = currentTime;
                exitToast = Toast.makeText(this, R.string.exit_app_toast, Toast.LENGTH_SHORT);
                exitToast.show();
            }
            else
            {
                if (exitToast != null)
                {
                    exitToast.cancel();
                }

                MyApplication.getInstance().exitApp();
                finish();
            }
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    /**
     * Chooses the quick-reply panel from element 0 of the list, checked in a fixed order:
     * contentEight, then quickOneSelection (only if its options are non-null), then
     * relativeQuickSelection; otherwise null is passed. A null or empty list leaves the panel as
     * it is.
     */
    private void updateInputPanel(final List<Message> messages)
    {
        if (messages == null || messages.size() == 0)
        {
            return;
        }
        Message lastMsg = messages.get(0);
        if (lastMsg.contentEight != null)
        {
            inputLayout.showPanel(lastMsg.contentEight);
        }
        else if (lastMsg.quickOneSelection != null && lastMsg.quickOneSelection.options != null)
        {
            inputLayout.showPanel(lastMsg.quickOneSelection);
        }
        else if (lastMsg.relativeQuickSelection != null)
        {
            inputLayout.showPanel(lastMsg.relativeQuickSelection);
        }
        else
        {
            inputLayout.showPanel(null);
        }
    }

    @Override
    public void onLoaded(final long fromId, int number, final List messages, final boolean success)
    {
        if (messages != null && messages.size() > 0)
        {
            HandlerUtils.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    int lastIndex = messages.size() - 1;
                    Message message = (Message) messages.get(lastIndex);
                    lastMessageId = message.getId() - 1;
                    loadState = MODE_IDLE;
                    if (fromId == Long.MAX_VALUE)
                    {
                        updateInputPanel(messages);
                    }
                    // success is passed through to the adapter together with the page.
                    messageAdapter.appendMessages(messages, success);
                }
            });
        }
    }

    @Override
    public void onClick(View v)
    {
        // user_center opens the menu and reports a stat, but only when the menu is closed.
        // order_btn opens the order-list URL through UriRouter.
        switch (v.getId())
        {
            case R.id.user_center:
                if (!slidingMenu.isMenuOpen())
                {
                    slidingMenu.show();
                    StatReporter.report(this, "exp_personal_center");
                }
                break;
            case R.id.order_btn:
                UriRouter.dispatchUri(this, Uri.parse(TerminalInfo.getOrderListUrl()), null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK)
        {
            // takePhoto had the camera write the photo to cameraPath, so that path is sent as it
            // is.
            ChatManager.getInstance().sendImage(cameraPath);
        }
        else if(requestCode == 10103)
        {
            // Requests with code 10103 go to the Tencent SDK whatever their result code, with this
            // activity passed as the IUiListener.
            Tencent.onActivityResultData(requestCode,resultCode,data, this);
        }
        else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK)
        {
            Uri imageUri = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // The picked image is resolved to a file path through the MediaStore data column. A
            // null cursor, or one with no row or no data column, shows a toast and sends nothing.
            Cursor cursor = getContentResolver().query(imageUri,
                    filePathColumn, null, null, null);
            if (cursor == null)
            {
                Toast.makeText(this, "选择的图片没找到", Toast.LENGTH_SHORT).show();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (imgPath == null)
            {
                Toast.makeText(this, "选择的图片没找到", Toast.LENGTH_SHORT).show();
                return;
            }
            ChatManager.getInstance().sendImage(imgPath);
        }
    }

    private String cameraPath = null;

    /**
     * Opens the gallery (XML onClick); the picked picture comes back in onActivityResult.
     */
    public void pickImage(View view)
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Opens the camera (XML onClick), which saves the photo at cameraPath.
     */
    public void takePhoto(View view)
    {
        // Each shot gets a new timestamped file under the photocache directory. The path is kept
        // in cameraPath for onActivityResult.
        cameraPath = FileUtils.getExternalDir("/photocache") + File.separator + "camera_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Sends the tapped view's tag text as a chat message and reports a stat key; a null or empty
     * tag sends nothing. The key's suffix comes from the first of three characters found in the
     * text, checked in order. If none is present, the key stays click_main_menu_ with no suffix.
     */
    public void quickSendMsg(View view)
    {
        String menu = (String)view.getTag();
        if (!TextUtils.isEmpty(menu))
        {
            Message msg = new Message();
            msg.setTextContent(menu);
            chatManager.send(msg);
            String cBpi = "click_main_menu_";
            if (menu.contains("票"))
            {
                cBpi += "movie";
            }
            else if (menu.contains("餐"))
            {
                cBpi += "rest";
            }
            else if (menu.contains("车"))
            {
                cBpi += "taxi";
            }
            StatReporter.report(this, cBpi);
        }
    }

    private Dialog userCardDialog;
    private CustomerServiceView userCardView;
    private UserInfoTask userInfoTask;
    private WarningBarView warningBar;

    ChatManager chatManager;
    MessageSender messageSender;
    private void updateNetworkWarning()
    {
        // Shows the warning bar only when the monitor reports NO_NETWORK.
        if (NetworkMonitor.getNetworkType() == NetworkType.NO_NETWORK)
        {
            warningBar.show();
        }
        else
        {
            warningBar.hide();
        }
    }

    @Override
    public void onConnected(NetworkType type)
    {
        warningBar.hide();
    }

    @Override
    public void onDisconnected(NetworkType type)
    {
        // Waits 4000 ms and shows the bar only if the device is still offline, so a connection
        // that returns within that time shows no warning.
        HandlerUtils.getMainHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (NetworkMonitor.getNetworkType() == NetworkType.NO_NETWORK)
                {
                    warningBar.show();
                }
            }
        }, 4000);
    }

    @Override
    public void onConnectivityChanged(NetworkType oldType, NetworkType newType)
    {
        // Only a change out of NO_NETWORK hides the bar; other changes leave it as it is.
        if (oldType == NetworkType.NO_NETWORK && newType != NetworkType.NO_NETWORK)
        {
            warningBar.hide();
        }
    }

    private Dialog shareDialog;
    private SharePanelView shareView;
    private PopupWindow sharePopup;
    /**
     * Share callbacks are reached both from the Tencent SDK result and from event 1026; each shows
     * one toast.
     */
    @Override
    public void onComplete(Object o)
    {
        Toast.makeText(this, R.string.share_succ_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError)
    {
        Toast.makeText(this, R.string.share_error_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel()
    {
        Toast.makeText(this, R.string.cancel_share, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInput(int type, final CharSequence text, final MessageScope scope)
    {
        // Null text is dropped. Input types 2 and 3 are sent 310 ms later on the main handler; any
        // other type is sent at once. Normal scope uses the one-argument sendText, and other
        // scopes pass the scope along.
        if (text != null)
        {
            int delay = 0;
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (scope == MessageScope.Normal)
                    {
                        ChatManager.getInstance().sendText(text.toString());
                    }
                    else
                    {
                        ChatManager.getInstance().sendText(text.toString(), scope);
                    }
                }
            };
            if (type == 3 || type == 2)
            {
                delay = 310;
                HandlerUtils.getMainHandler().postDelayed(runnable, delay);
            }
            else
            {
                runnable.run();
            }
        }
    }

    @Override
    public void onUserInfo(int requestId, UserInfo userInfo)
    {
        // Whatever the request returned, the header is rebuilt from AccountManager's login info.
        refreshUserInfo();
    }

    /**
     * Failures of the user-info request are ignored, and the header keeps its current values.
     */
    @Override
    public void onError(int requestId, int errorType, int errorCode)
    {

    }
}
