/*
 * Lets the user change the seats of an existing movie order and sends the new seats as a chat
 * message. onCreate parses the order text from the intent into a SeatOrder and fetches the hall's
 * seat map. onSeatMap marks the ordered seats, lists them as removable tags and sets up the
 * SeatView. After that, seat clicks and tag clicks keep three things in step: the tag layout, the
 * selectedSeats list and the seat types. Submit is enabled only when the sorted selection differs
 * from the order's original seat text, and sending first rejects any choice that leaves a single
 * free seat between taken ones.
 */
package com.tencent.mostlife.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.R;
import com.tencent.mostlife.api.ScheduleSeatDetailTask;
import com.tencent.mostlife.service.callback.SeatMapCallback;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.movie.json.SeatOrder;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetScheduleSeatDetailRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.Seat;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.component.EmptyView;
import com.tencent.mostlife.component.LineBreakLayout;
import com.tencent.mostlife.component.seatview.view.OnSeatClickListener;
import com.tencent.mostlife.component.seatview.view.SeatView;
import com.tencent.mostlife.component.seatview.view.ThumbnailSeatView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MovieSeatChangeActivity extends BaseActivity
    implements View.OnClickListener, OnSeatClickListener, SeatMapCallback {

  private TextView hallInfoText;
  private TextView timeInfoText;

  private SeatView seatView;
  private ThumbnailSeatView thumbnailSeatView;
  private EmptyView emptyView;

  private LineBreakLayout seatSelectLayout;
  private Button submitBtn;

  private SeatOrder seatInfo;
  /**
   * Null until onSeatMap runs; it holds the fetched rows, whose seat types this activity changes
   * in place.
   */
  private ArrayList<SeatRowInfo> seatRows;
  private ScheduleSeatDetailTask seatDetailLoader;

  private GetScheduleSeatDetailRequest seatDetailRequest;

  /**
   * Created in onSeatMap and capped at four entries by addSeatTag.
   */
  private List<SelectedSeat> selectedSeats;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_movie_seat_change);
    setDefaultStatusBar();

    hallInfoText = (TextView) findViewById(R.id.hall_info_text);
    timeInfoText = (TextView) findViewById(R.id.time_info_text);
    seatView = (SeatView) findViewById(R.id.seat_view);
    thumbnailSeatView = (ThumbnailSeatView) findViewById(R.id.seat_thumb_view);
    submitBtn = (Button) findViewById(R.id.submit_btn);
    seatSelectLayout = (LineBreakLayout) findViewById(R.id.seat_select_layout);
    emptyView = (EmptyView) findViewById(R.id.empty_view);

    submitBtn.setOnClickListener(this);

    String orderData = getIntent().getStringExtra("m_s_i");
    // Without order text the activity finishes at once; a parse failure is only printed and leaves
    // the page open with nothing fetched.
    if (!TextUtils.isEmpty(orderData)) {
      seatDetailLoader = new ScheduleSeatDetailTask();
      seatDetailLoader.add(this);

      try {
        seatInfo = new SeatOrder();
        seatInfo.parse(orderData);
        hallInfoText.setText(seatInfo.cinema + " " + seatInfo.hall);
        timeInfoText.setText(seatInfo.playDate + " " + seatInfo.playTime);
        seatDetailRequest =
            new GetScheduleSeatDetailRequest(seatInfo.playDate, seatInfo.playTime, seatInfo.movieId,
                seatInfo.cinemaId, seatInfo.hall);

        seatDetailLoader.fetch(seatDetailRequest);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return;
    }

    finish();
  }

  /**
   * The preloaded seats are already in selectedSeats, so their tags are added without recording
   * them again. Submit then stays off because nothing has changed yet.
   */
  private void showSelectedSeatTags() {
    if (selectedSeats != null) {
      for (SelectedSeat seat : selectedSeats) {
        TextView seatTag = createSeatTag(seat);
        addSeatTag(seatTag, false);
      }
    }

    submitBtn.setEnabled(false);
  }

  /**
   * The tag stores its SelectedSeat and routes clicks to onClick, where tapping it removes the
   * seat.
   */
  private TextView createSeatTag(SelectedSeat seat) {
    TextView seatTag = new TextView(this);
    seatTag.setText(seat.rowDesc + "排" + seat.columnDesc + "座");
    Drawable deleteImage = getResources().getDrawable(R.drawable.icon_delete);
    deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
    seatTag.setCompoundDrawables(null, null, deleteImage, null);
    seatTag.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 8.0F));
    seatTag.setTag(seat);
    seatTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    seatTag.setTextColor(getResources().getColor(R.color.msg_common_text_color));
    seatTag.setPadding(DensityUtils.dpToPx(this, 8.0F), DensityUtils.dpToPx(this, 4.0F),
        DensityUtils.dpToPx(this, 8.0F), DensityUtils.dpToPx(this, 4.0F));
    seatTag.setBackgroundResource(R.drawable.seat_select_4_corner_selector);
    seatTag.setOnClickListener(this);
    return seatTag;
  }

  /**
   * The grid is as wide as the longest row: rows of 10, 12 and 8 seats give 12 columns and 3 rows.
   */
  private void setupSeatView() {
    int maxSeat = 0;
    for (int rowIndex = 0; rowIndex < seatRows.size(); ++rowIndex) {
      if (maxSeat < seatRows.get(rowIndex).rowSeats.size()) {
        maxSeat = seatRows.get(rowIndex).rowSeats.size();
      }
    }
    seatView.setSeatMap(maxSeat, seatRows.size(), seatRows, thumbnailSeatView);
    seatView.showThumbnailNoRedraw(true);

    seatView.setOnSeatClickListener(this);
  }

  /**
   * Returns addSeatTag's result, which is false once four seats are held, so the caller learns the
   * selection was refused.
   */
  @Override public boolean onSeatSelect(int column, int row) {
    Seat seatInfo = seatRows.get(row).rowSeats.get(column);

    TextView seatTextView =
        createSeatTag(new SelectedSeat(row, column, seatInfo.seatRowDesc, seatInfo.seatColumnDesc));

    return addSeatTag(seatTextView, true);
  }

  /**
   * Removes the tag view and the first equal SelectedSeat, then switches submit off when nothing
   * is left or the selection again equals the original order. Always returns true.
   */
  private boolean removeSeatTag(View seatTextView) {
    seatSelectLayout.removeView(seatTextView);

    SelectedSeat seat = (SelectedSeat) seatTextView.getTag();
    for (SelectedSeat selectedSeat : selectedSeats) {
      if (selectedSeat.equals(seat)) {
        selectedSeats.remove(selectedSeat);
        break;
      }
    }

    submitBtn.setEnabled(true);

    if (seatSelectLayout.getChildCount() == 0) {
      submitBtn.setEnabled(false);
    }

    String select = buildSeatSummary(selectedSeats);

    if (seatInfo.selectedSeatsText != null && seatInfo.selectedSeatsText.equals(select)) {
      submitBtn.setEnabled(false);
    }

    return true;
  }

  /**
   * Labels are sorted as strings and joined with SeatOrder.joinSeats. An empty or null list gives
   * null, which never equals the original text.
   */
  private String buildSeatSummary(List<SelectedSeat> selectedSeats) {
    String select = null;
    if (selectedSeats != null && selectedSeats.size() != 0) {
      List<String> seats = new ArrayList<>();
      for (SelectedSeat selectedSeat : selectedSeats) {
        seats.add(selectedSeat.toString());
      }
      Collections.sort(seats);

      select = SeatOrder.joinSeats(seats);
    }
    return select;
  }

  /**
   * The four-seat limit applies only to new picks; tags rebuilt from the existing order pass
   * needRecord false.
   */
  private boolean addSeatTag(TextView seatTextView, boolean needRecord) {
    if (selectedSeats.size() >= 4 && needRecord) {
      Toast.makeText(MovieSeatChangeActivity.this, getString(R.string.max_seat_tips, 4),
          Toast.LENGTH_SHORT).show();
      return false;
    }

    if (needRecord) {
      SelectedSeat newSelectedSeat = (SelectedSeat) seatTextView.getTag();
      selectedSeats.add(newSelectedSeat);
    }
    seatSelectLayout.addView(seatTextView);
    submitBtn.setEnabled(true);

    String select = buildSeatSummary(selectedSeats);

    if (seatInfo.selectedSeatsText != null && seatInfo.selectedSeatsText.equals(select)) {
      submitBtn.setEnabled(false);
    }
    return true;
  }

  /**
   * Finds the tag by its visible "row排column座" label, not by index; a seat with no matching tag
   * still returns true.
   */
  @Override public boolean onSeatDeselect(int column, int row) {
    Seat seatInfo = seatRows.get(row).rowSeats.get(column);

    String seatDesc = seatInfo.seatRowDesc + "排" + seatInfo.seatColumnDesc + "座";

    for (int i = 0; i < seatSelectLayout.getChildCount(); ++i) {
      View child = seatSelectLayout.getChildAt(i);

      if (child instanceof TextView
          && seatDesc.equals(((TextView) child).getText())) {
        return removeSeatTag(child);
      }
    }

    return true;
  }

  @Override public void onClick(View v) {
    // A seat tag was tapped: after it is removed, the matching type 2 seat in the grid is set to
    // type 4 and the view redrawn. The break ends only the inner loop, so later rows are still
    // scanned.
    if (v.getTag() instanceof SelectedSeat && (v instanceof TextView)) {
      if (removeSeatTag(v)) {
        SelectedSeat selectedSeat = (SelectedSeat) v.getTag();

        for (int rowIndex = 0; rowIndex < seatRows.size(); ++rowIndex) {
          for (int cellIndex = 0; cellIndex < seatRows.get(rowIndex).rowSeats.size(); ++cellIndex) {
            Seat seatInfo = seatRows.get(rowIndex).rowSeats.get(cellIndex);
            if (seatInfo.seatType == 2) {
              if (selectedSeat.rowDesc.equals(seatInfo.seatRowDesc) && selectedSeat.columnDesc.equals(
                  seatInfo.seatColumnDesc)) {
                seatInfo.seatType = 4;
                seatView.invalidate();
                break;
              }
            }
          }
        }
      }
    } else if (v.getId() == R.id.submit_btn) {
      // Repeats the four-seat limit, then ignores a submit with nothing selected.
      if (selectedSeats.size() > 4) {
        Toast.makeText(MovieSeatChangeActivity.this, getString(R.string.max_seat_tips, 4),
            Toast.LENGTH_SHORT).show();
        return;
      }

      if (selectedSeats.size() == 0) {
        return;
      }

      //检查选座是否会引起单座
      boolean isGoodCheckPass = true;
      // A seat fails when both sides have free seats and either side has exactly one. With the row
      // [type 1, 4, chosen, 4, 4], before is 1 and after is 2, so the choice is refused.
      for (SelectedSeat selectedSeat : selectedSeats) {
        int seatAfter = countFreeSeatsAfter(selectedSeat.rowIndex, selectedSeat.columnIndex);
        int seatBefore = countFreeSeatsBefore(selectedSeat.rowIndex, selectedSeat.columnIndex);

        if (seatBefore > 0 && seatAfter > 0) {
          if (seatBefore == 1 || seatAfter == 1) {
            isGoodCheckPass = false;
            break;
          }
        }
      }

      if (!isGoodCheckPass) {
        //非法選座
        Toast.makeText(MovieSeatChangeActivity.this, R.string.ilegal_select_seat_tips, Toast.LENGTH_SHORT).show();
        return;
      }

      // The message uses the same sorted, joined labels as buildSeatSummary, then sets result code
      // 1 and finishes.
      List<String> seats = new ArrayList<>(selectedSeats.size());
      for (int index = 0; index < selectedSeats.size(); ++index) {
        SelectedSeat seat = selectedSeats.get(index);
        seats.add(seat.rowDesc + "排" + seat.columnDesc + "座");
      }

      Collections.sort(seats);

      String selectedSeatText = SeatOrder.joinSeats(seats);

      String sendTxt =
          getResources().getString(R.string.movie_modifty_seat_send_text, selectedSeatText);

      setResult(1);
      ChatManager.getInstance().sendText(sendTxt);
      finish();
    }
  }

  /**
   * Counts type 4 seats to the right, stopping at type 1 or 0 or at two found. Other types are
   * passed over without counting, and the last seat of a row returns 0.
   */
  private int countFreeSeatsAfter(int rowIndex, int cellIndex) {
    int count = 0;
    SeatRowInfo seatRowInfo = seatRows.get(rowIndex);

    if ((seatRowInfo.rowSeats.size() - 1) <= cellIndex) {
      return count;
    }

    for (int index = cellIndex + 1; index < seatRowInfo.rowSeats.size(); ++index) {
      Seat seat = seatRowInfo.rowSeats.get(index);
      if (seat.seatType == 4) {
        ++count;
      } else if (seat.seatType == 1 || seat.seatType == 0) {
        return count;
      }

      if (count >= 2) {
        return count;
      }
    }

    return count;
  }

  /**
   * Mirror of countFreeSeatsAfter, walking left from the seat; the first seat of a row returns 0.
   */
  private int countFreeSeatsBefore(int rowIndex, int cellIndex) {
    SeatRowInfo seatRowInfo = seatRows.get(rowIndex);

    if (cellIndex == 0) {
      return 0;
    }

    int count = 0;

    for (int index = cellIndex - 1; index >= 0; --index) {
      Seat seat = seatRowInfo.rowSeats.get(index);
      if (seat.seatType == 4) {
        ++count;
      } else if (seat.seatType == 1) {
        return count;
      } else if (seat.seatType == 0) {
        return count;
      }

      if (count >= 2) {
        return count;
      }
    }

    return count;
  }

  /**
   * Ignores playTime and takes the rows as given. Each seat whose "row,column" labels match a pair
   * in the order is set to type 2 and recorded with its grid position.
   */
  @Override public void onSeatMap(String playTime, ArrayList<SeatRowInfo> seats) {
    seatRows = seats;

    Set<String> selectedSeatSet = new HashSet<>(5);
    selectedSeats = new ArrayList<>(5);

    for (String[] rowCell : seatInfo.selectSeats) {
      selectedSeatSet.add(rowCell[0] + "," + rowCell[1]);
    }
    for (int rowIndex = 0; rowIndex < seatRows.size(); ++rowIndex) {
      for (int cellIndex = 0; cellIndex < seatRows.get(rowIndex).rowSeats.size(); ++cellIndex) {
        Seat seatInfo = seatRows.get(rowIndex).rowSeats.get(cellIndex);
        if (selectedSeatSet.contains(seatInfo.seatRowDesc + "," + seatInfo.seatColumnDesc)) {
          seatInfo.seatType = 2;

          selectedSeats.add(
              new SelectedSeat(rowIndex, cellIndex, seatInfo.seatRowDesc, seatInfo.seatColumnDesc));
        }
      }
    }

    // Tags need selectedSeats and the grid needs the updated seat types, so both run only after
    // the marking loop.
    showSelectedSeatTags();
    setupSeatView();

    emptyView.setVisibility(View.GONE);
  }

  @Override public void onError(int moduleRet, int errorCode, String errorMsg) {
    // The retry button shows loading again and resends the request built in onCreate.
    emptyView.showError(
        StringUtils.describeLocation(moduleRet, errorCode, errorMsg, getString(R.string.get_seat_fail)),
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            emptyView.showLoading();
            emptyView.setVisibility(View.VISIBLE);
            seatDetailLoader.fetch(seatDetailRequest);
          }
        });
  }

  /**
   * One chosen seat: grid indices for the availability checks and row and column labels for tags
   * and messages.
   */
  private class SelectedSeat {
    public int rowIndex;
    public int columnIndex;
    public String rowDesc;
    public String columnDesc;

    public SelectedSeat(int rowIndex, int columnIndex, String rowDesc, String columnDesc) {
      this.rowIndex = rowIndex;
      this.columnIndex = columnIndex;
      this.rowDesc = rowDesc;
      this.columnDesc = columnDesc;
    }

    /**
     * Compares indices and both labels, null-safe, so removeSeatTag matches only the exact seat
     * its tag was built for.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      SelectedSeat that = (SelectedSeat) o;

      if (rowIndex != that.rowIndex) return false;
      if (columnIndex != that.columnIndex) return false;
      if (rowDesc != null ? !rowDesc.equals(that.rowDesc) : that.rowDesc != null) return false;
      return columnDesc != null ? columnDesc.equals(that.columnDesc) : that.columnDesc == null;
    }

    /**
     * Gives the same label as the tag text, which buildSeatSummary sorts to compare against the
     * order's seat text.
     */
    @Override
    public String toString() {
      return rowDesc + "排" + columnDesc + "座";
    }

    @Override
    public int hashCode() {
      int result = rowIndex;
      result = 31 * result + columnIndex;
      result = 31 * result + (rowDesc != null ? rowDesc.hashCode() : 0);
      result = 31 * result + (columnDesc != null ? columnDesc.hashCode() : 0);
      return result;
    }
  }
}
