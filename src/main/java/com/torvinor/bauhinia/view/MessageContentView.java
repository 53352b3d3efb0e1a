package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.torvinor.bauhinia.db.IMessage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Base of the views that draw one kind of message content inside a chat row. It follows the
 * property changes of the message it shows; subclasses refresh themselves in propertyChange.
 */
public class MessageContentView extends FrameLayout implements PropertyChangeListener {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected IMessage message;

    public MessageContentView(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMessage(IMessage msg) {
        if (this.message != null && this.message != msg) {
            this.message.removePropertyChangeListener(this);
        }
        this.message = msg;
        msg.removePropertyChangeListener(this);
        msg.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * value dp in pixels.
     */
    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
