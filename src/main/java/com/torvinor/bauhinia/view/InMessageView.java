/*
 * Builds the row for an incoming chat message. The constructor inflates the left-hand container,
 * sets whether the sender name is visible, and adds the typed content view through addContent.
 * setMessage then fills in the name, adjusts the content container, and applies either the stock
 * bubble or one from a bubble URL. That URL is either given at construction or, when empty, looked
 * up again from the sender id on each bind. propertyChange refreshes the name and avatar when a
 * senderName event arrives.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.tools.FamilyGroupInfo;
import com.torvinor.imkit.R;
import com.ixvavex.interfaces.IGroupChat;
import com.ixvavex.utils.TextUtil;
import com.service.UserInfoService;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;

public class InMessageView extends MessageRowView   {
    protected TextView nameView;
    protected String androidImageurl;

    public InMessageView(Context context, MessageContent.MessageType type, boolean showName, String imageurl) {
        super(context);

        // An empty URL puts the row into per-message lookup mode for its whole life, since the
        // flag is set only here.
        this.androidImageurl = imageurl;
        this.fetchBubbleUrl = TextUtil.isEmpty(imageurl);
        LayoutInflater inflater = LayoutInflater.from(context);
        int id = R.layout.chat_container_left;
        // Inflated straight into this view, so the returned root is this row itself.
        ViewGroup v = (ViewGroup) inflater.inflate(id, this);

        nameView = (TextView) v.findViewById(R.id.name);
        if (showName) {
            nameView.setVisibility(VISIBLE);
        } else {
            nameView.setVisibility(GONE);
        }


        // Container that receives the typed content; setMessage later strips its background and
        // padding for text and GIF messages.
        group = findViewById(R.id.content);

        addContent(type, group);

    }

    public void setMessage(IMessage msg) {
        super.setMessage(msg);

        if (nameView != null) {
            // Starts from the raw sender name and replaces it with a family nickname only when the
            // lookup finds that person.
            String senderName = msg.getSenderName();
            // For group type TYPE_FAMILY the context is also cast to FamilyGroupMessageActivity.
            // Any IGroupChat reporting TYPE_FAMILY must be that activity, or the cast throws.
            if (getContext() instanceof IGroupChat
                && ((IGroupChat) getContext()).getGroupType() == IGroupChat.TYPE_FAMILY) {
                FamilyGroupInfo.FamilyPeople people = ((FamilyGroupMessageActivity) getContext()).getFamilyPeople(msg.getSenderName());
                if (people != null) {
                    senderName = people.getNickname();
                }
            }
            nameView.setText(senderName);
        }

        // For text and GIF content the container loses its background and padding, leaving any
        // bubble to the inner views.
        if (type == MessageContent.MessageType.MESSAGE_GIF || type == MessageContent.MessageType.MESSAGE_TEXT) {
            group.setBackgroundResource(0);
            group.setPadding(0, 0, 0, 0);
        }

        // Fetched only when no URL was passed in, and then again for every message bound to
        // this row.
        if (fetchBubbleUrl) {
            androidImageurl = getImBubbleUrl(UserInfoService.inMessage, (int) msg.sender);
        }

        if (type == MessageContent.MessageType.MESSAGE_TEXT) {
            // Picks the stock bubble by message direction and applies it to both the text view and
            // the GIF view.
            if (message.isOutgoing) {
                findViewById(R.id.text).setBackgroundResource(R.drawable.chatto_bg);
                findViewById(R.id.gif_view).setBackgroundResource(R.drawable.chatto_bg);
            } else {
                findViewById(R.id.text).setBackgroundResource(R.drawable.chatfrom_bg);
                findViewById(R.id.gif_view).setBackgroundResource(R.drawable.chatfrom_bg);
            }

            // When a bubble URL is known, the text colour and the bubble inset come from the
            // sender's settings, and loadBubble draws the bubble on the text view.
            if (TextUtil.isNotEmpty(androidImageurl)) {
                ((TextView)findViewById(R.id.text)).setTextColor(getFontColor(UserInfoService.inMessage, (int) msg.sender));
                loadBubble(findViewById(R.id.text), getMargInset(UserInfoService.inMessage, (int) msg.sender), androidImageurl);
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only senderName events are handled. The name is set from the raw sender name, without
        // the family nickname lookup that setMessage does.
        if (event.getPropertyName().equals("senderName")) {
            if (nameView != null) {
                nameView.setText(message.getSenderName());
            }

            ImageView header = (ImageView) findViewById(R.id.header);
            String senderAvatar = message.getSenderAvatar();
            if (header != null) {
                // An empty avatar leaves the header image as it was.
                if (TextUtil.isNotEmpty(senderAvatar)) {
                    Picasso.with(getContext()).load(senderAvatar)
                            .resizeDimen(R.dimen.dp_40, R.dimen.dp_40).centerCrop()
                            .placeholder(R.drawable.avatar_contact)
                            .into(header);
                }
            }
        }
    }


    /**
     * Assigned in the constructor and used by setMessage.
     */
    private ViewGroup group;
    private boolean fetchBubbleUrl;
}
