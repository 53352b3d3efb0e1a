/*
 * Shows sound file names in a RecyclerView, one text row each, and forwards row taps to an
 * optional public listener. Each holder fetches its string from the base adapter's item data by
 * position and strips the extension for display. It also reads a sound resource from the classpath
 * chat sounds folder into a string.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RoomSoundsAdapter extends RecyclerAdapter<RoomSoundsAdapter.Holder> {

    public RoomSoundsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getViewLayoutResId(int viewType) {
        return R.layout.item_room_sounds;
    }

    @Override
    public Holder onCreateHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void onBindItemHolder(Holder holder, int position) {
        holder.bindData(position);
    }

    //获取音效文件path
    public String soundFilePath(String name) {
        // getResourceAsStream yields null when the resource is absent, so the read below throws
        // and the method returns null.
        InputStream inputStream = getClass().getResourceAsStream(String.format("/assets/chat/sounds/%s", name));
        try {
            byte[] buff = inputStreamToByte(inputStream);
            // Returns the resource's bytes decoded with the platform default charset, not a file
            // system path.
            return new String(buff);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private byte[] inputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        // Reads one byte per call until read returns -1 at end of stream.
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    class Holder extends BaseHolder {
        private TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            tvName = (TextView) ViewFindUtils.find(itemView, R.id.tv_name);
            // The position is read at click time, so it reflects later changes to the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClickListener(v, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {
            String item = (String) getItemData(position);
            if (TextUtil.isNotEmpty(item)) {
                // Drops everything from the last dot onward, so "ding.mp3" shows as "ding".
                tvName.setText(item.substring(0, item.lastIndexOf(".")));
            }
        }
    }

    /**
     * While this is null, taps are ignored.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
