/*
 * Keeps one chat message both as its stored row and as content decoded for display. The nine
 * private fields are what MessagesDao reads and writes. The public fields hold the parsed form of
 * contentBytes, and only the one that matches msgType is filled. setContent stores the type and
 * bytes and then runs decode. setContentFromTypeOne instead stores an already-built ImageUpload
 * together with its JSON bytes. Rows read from the database arrive through the full constructor
 * undecoded, so decode must run before any content field is read.
 */
package com.tencent.mostlife.dao.message;

import android.text.SpannableString;

import com.tencent.mostlife.chat.RichTextParser;
import com.tencent.mostlife.movie.json.CinemaList;
import com.tencent.mostlife.movie.json.CommentList;
import com.tencent.mostlife.movie.json.DeliverForm;
import com.tencent.mostlife.movie.json.ImageUpload;
import com.tencent.mostlife.movie.json.MovieDetail;
import com.tencent.mostlife.movie.json.MovieList;
import com.tencent.mostlife.movie.json.OptionList;
import com.tencent.mostlife.movie.json.OrderInfo;
import com.tencent.mostlife.movie.json.PayResult;
import com.tencent.mostlife.movie.json.QuickSelect;
import com.tencent.mostlife.movie.json.ScheduleResponse;
import com.tencent.mostlife.movie.json.SeatOrder;

import org.json.JSONException;

import java.nio.charset.Charset;

/**
 * Entity mapped to table "MESSAGES", read and written by the hand-written MessagesDao (greenDAO
 * 2.1.0).
 */
public class Message {

    /**
     * Persisted columns, in the order of MessagesDao's Properties (0 to 8); id stays null until an
     * insert hands back the SQLite row id.
     */
    private Long id;
    private Integer msgSeq;
    private Integer msgType;
    private Integer msgStatus;
    private Integer msgDirection;
    private String senderId;
    private String receiverId;
    private Long timestamp;
    private byte[] contentBytes;

    /**
     * The one charset used both to encode text in setContent and to rebuild it in decode, so bytes
     * written by one read back the same in the other.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    // Filled by decode() from contentBytes, one field per msgType; not stored.
    /** type 0 */
    public String text;
    /**
     * Set together with text and only for type 0; it is the RichTextParser form of the same
     * string.
     */
    public SpannableString spannableText;
    /** type 1 */
    public ImageUpload contentFive;
    /** type 2 */
    public OrderInfo quickSelectionText;
    /** type 3 */
    public PayResult contentThree;
    /** type 4 */
    public MovieList contentSix;
    /** type 6 */
    public CommentList contentSeven;
    /** types 7 and 14 */
    public QuickSelect quickOneSelection;
    /** type 8 */
    public OptionList contentEight;
    /** types 9 and 10 */
    public CinemaList contentNine;
    /** type 11 */
    public MovieDetail contentEleven;
    /** type 12 */
    public ScheduleResponse contentTwelve;
    /** type 13 */
    public SeatOrder contentThirteen;
    /** types 15 and 16 */
    public DeliverForm relativeQuickSelection;

    /**
     * Creates a message with every field null; a type and content must be set before decode can
     * run.
     */
    public Message() {
    }

    /**
     * Used by MessagesDao.readEntity; it only stores the row values and does not decode, so every
     * content field stays null until decode() is called.
     */
    public Message(Long id, Integer msgSeq, Integer msgType, Integer msgStatus, Integer msgDirection, String senderId, String receiverId, Long timestamp, byte[] contentBytes) {
        this.id = id;
        this.msgSeq = msgSeq;
        this.msgType = msgType;
        this.msgStatus = msgStatus;
        this.msgDirection = msgDirection;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.timestamp = timestamp;
        this.contentBytes = contentBytes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(Integer msgSeq) {
        this.msgSeq = msgSeq;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Integer getMsgDirection() {
        return msgDirection;
    }

    public void setMsgDirection(Integer msgDirection) {
        this.msgDirection = msgDirection;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getContentBytes() {
        return contentBytes;
    }

    public void setContentBytes(byte[] contentBytes) {
        this.contentBytes = contentBytes;
    }

    /**
     * The row id as an int: MessageSender carries it as the request param and ChatManager casts it
     * back to Integer.
     */
    public int getIdAsInt() {
        // Needs id to be set (after an insert or a read); the long is narrowed to int, so it
        // equals the row id only while that fits in an int.
        return id.intValue();
    }

    /**
     * 0 for own (outgoing) messages, 1 for received ones; a message without a direction counts as
     * outgoing, as in ChatManager.sendToUser.
     */
    public int getSenderType() {
        return msgDirection == null ? 0 : msgDirection;
    }

    /** Sets type and UTF-8 content and decodes it. */
    public void setContent(int type, String content) {
        // content must not be null, since getBytes is called on it.
        setContent(type, content.getBytes(UTF_8));
    }

    /**
     * msgType and contentBytes are assigned before decode because decode reads both of them; if
     * decode throws, the new type and bytes are already stored.
     */
    public void setContent(int type, byte[] bytes) {
        msgType = type;
        contentBytes = bytes;
        decode();
    }

    public void setTextContent(String content) {
        setContent(0, content);
    }

    /**
     * The bytes come from image.toJson() and the given object is kept as contentFive without
     * decode, so no parse step can fail here.
     */
    public void setContentFromTypeOne(ImageUpload image) {
        msgType = 1;
        contentBytes = image.toJson().getBytes(UTF_8);
        contentFive = image;
    }

    /** Takes over type and content of message and decodes them again. */
    public void copyContentFrom(Message message) {
        // The other message's byte array is assigned as it is, so both messages share it, while
        // decode builds new content objects for this one.
        setContent(message.getMsgType(), message.getContentBytes());
    }

    /**
     * Parses contentBytes into the field of msgType: plain text for type 0, a JSON object of the
     * movie.json parser for the others; type 5 and unknown types carry nothing. Content that does
     * not parse throws IllegalArgumentException (MessageSyncHelper drops such messages).
     */
    public void decode() {
        // contentBytes must not be null here; every case parses this one string.
        String content = new String(contentBytes, UTF_8);
        try {
            // Switching on the Integer unboxes it, so msgType must be set before decode. Content
            // fields of other types are not cleared, and they keep whatever an earlier decode put
            // in them.
            switch (msgType) {
            case 0:
                text = content;
                spannableText = RichTextParser.toSpannable(content);
                break;
            case 1:
                contentFive = new ImageUpload();
                contentFive.parse(content);
                break;
            case 2:
                quickSelectionText = new OrderInfo();
                quickSelectionText.parse(content);
                // Runs after parse because orderMsg is only filled by it.
                quickSelectionText.highlightedText = RichTextParser.toSpannable(quickSelectionText.orderMsg);
                break;
            case 3:
                contentThree = new PayResult();
                contentThree.parse(content);
                break;
            case 4:
                contentSix = new MovieList();
                contentSix.parse(content);
                break;
            case 6:
                contentSeven = new CommentList();
                contentSeven.parse(content);
                break;
            case 7:
            case 14:
                quickOneSelection = new QuickSelect();
                quickOneSelection.parse(content);
                break;
            case 8:
                contentEight = new OptionList();
                contentEight.parse(content);
                break;
            case 9:
            case 10:
                contentNine = new CinemaList();
                contentNine.parse(content);
                break;
            case 11:
                contentEleven = new MovieDetail();
                contentEleven.parse(content);
                break;
            case 12:
                contentTwelve = new ScheduleResponse();
                contentTwelve.parse(content);
                break;
            case 13:
                contentThirteen = new SeatOrder();
                contentThirteen.parse(content);
                break;
            case 15:
            case 16:
                relativeQuickSelection = new DeliverForm();
                relativeQuickSelection.parse(content);
                break;
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked; the message names the type
            // and the JSONException stays as the cause.
            throw new IllegalArgumentException("msgType " + msgType, e);
        }
    }

}
