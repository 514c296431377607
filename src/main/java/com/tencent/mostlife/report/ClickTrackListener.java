package com.tencent.mostlife.report;

import android.content.Context;
import android.view.View;

import com.tencent.mostlife.stat.StatReporter;

/**
 * A click listener that can record stats events. With an event id, every click is recorded with
 * the position before handleClick runs; without one, handleClick records what it wants via track.
 */
public abstract class ClickTrackListener implements View.OnClickListener {
    private String eventId;
    private String position;
    private Context context;

    public ClickTrackListener() {
    }

    public ClickTrackListener(String eventId, String position) {
        this.eventId = eventId;
        this.position = position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void track(String eventId) {
        StatReporter.report(context, eventId, position);
    }

    @Override
    public void onClick(View v) {
        context = v.getContext();
        if (eventId != null) {
            track(eventId);
        }
        handleClick(v);
    }

    public abstract void handleClick(View v);
}
