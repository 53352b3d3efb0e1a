package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixvavex.R;
import com.torvinor.bauhinia.activity.BdMapActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Location;

import java.beans.PropertyChangeEvent;
import java.util.Locale;

/**
 * Location bubble: the address (or the coordinates until it is known). A tap shows the point on
 * the map.
 */
public class MessageLocationView extends MessageContentView {
    private final TextView textView;

    public MessageLocationView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        int p = dp(8);
        textView.setPadding(p, p, p, p);
        textView.setMaxWidth(dp(200));
        addView(textView);
    }

    private void showAddress() {
        Location location = (Location) message.content;
        String text = !TextUtils.isEmpty(location.address) ? location.address
                : String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude);
        textView.setText(getContext().getString(R.string.im_preview_location) + " " + text);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        if (!(msg.content instanceof Location)) {
            return;
        }
        Location location = (Location) msg.content;
        showAddress();
        setOnClickListener(v -> getContext().startActivity(
                BdMapActivity.newIntent(getContext(), location.longitude, location.latitude)));
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        if ("geocoding".equals(evt.getPropertyName()) && message.content instanceof Location) {
            showAddress();
        }
    }
}
