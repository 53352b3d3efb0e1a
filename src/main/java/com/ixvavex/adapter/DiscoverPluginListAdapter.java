/*
 * Keeps a list of DiscoverPluginInfo rows and binds each to a row showing an icon, a title, a tail
 * icon and detail text. The ll_detail badge is shown only while the hash of a row's detail differs
 * from the hash that Configure stores for that row's id. A row click calls the registered
 * listener, hides the badge and saves the current hash, so later binds keep the badge hidden until
 * the detail text changes. Because getItemId returns the position, stored hashes are keyed by row
 * index rather than by plugin.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.model.DiscoverPluginInfo;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.Utils;

import java.util.ArrayList;

public class DiscoverPluginListAdapter extends BaseRecyclerViewAdapter<DiscoverPluginListAdapter.ViewHolder>{
	private LayoutInflater inflater;
	private Context _context;
	private ArrayList<DiscoverPluginInfo> plugins;
	View convertView = null;
	private AdapterView.OnItemClickListener mItemClickListener = null;
	int itemHeight = 0;

	public DiscoverPluginListAdapter(Context c ) {
		_context = c;
		inflater =  LayoutInflater.from(c);
		plugins =  new ArrayList<DiscoverPluginInfo>();
	}

	/**
	 * Appends to the current rows; a null list is ignored and triggers no refresh.
	 */
	public void addData(ArrayList<DiscoverPluginInfo> _news){
		if(_news!=null){
			plugins.addAll(_news);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces all rows; a null list keeps the old rows instead of clearing them.
	 */
	public void setData(ArrayList<DiscoverPluginInfo> _news){
		if(_news!=null){
			plugins.clear();
			plugins.addAll(_news);
			this.notifyDataSetChanged();
		}
	}	

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
    	mItemClickListener = listener;
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_plugin_item,parent,false);
		return new ViewHolder(view);
	}
	
	@Override
	public int getItemCount() {
		return plugins.size();
	}
	
	public Object getItem(int arg0) {
		return plugins.get(arg0);
	}


    /**
     * The holder stores itself as the item view's tag, so the click listener can recover the
     * holder, and the position and id saved at bind time, from the clicked view alone.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
    	public View itemView;
        public int position;
        public long id;
        public View divider;
        public ImageView iconView;
        public TextView textView;
        public ImageView detailIconView;
        public TextView detailTextView;
        public View ll_detail;
        public ViewHolder(View view) {
            super(view);
            itemView = view;
            itemView.setTag(this);
            id = 0;
            position = 0;
            divider =  view.findViewById(R.id.divider);
            iconView = (ImageView)  view.findViewById(R.id.me_album_iv);
            textView = (TextView)  view.findViewById(R.id.tv_text);
            detailIconView = (ImageView)  view.findViewById(R.id.iv_detail);
            detailTextView = (TextView)  view.findViewById(R.id.tv_detail);
            ll_detail =   view.findViewById(R.id.ll_detail);
        }
    }
        
	
	    
        public int getItemHeight() {
        	return itemHeight;
        }
        
        @Override
        public void onBindViewHolder(DiscoverPluginListAdapter.ViewHolder viewHolder, int position) {
    			DiscoverPluginInfo plugin = plugins.get(position);
        		viewHolder.id = getItemId(position);
        		viewHolder.position = position;
        		// Only the first row has no divider above it.
        		viewHolder.divider.setVisibility(position == 0? View.GONE : View.VISIBLE);
	        		if(plugin.icon.length()>0)
	        			displayImageView(plugin, viewHolder);
        		viewHolder.textView.setText(plugin.title);
        		if(plugin.tailIcon.length()>0)
        			Glide.with(AppApplication.getContext()).load(plugin.tailIcon)
        					.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.detailIconView);
        		viewHolder.detailTextView.setText(plugin.detail);
        		// For example, if row 3 shows detail "New" and the stored hash for id 3 equals the
        		// hash of "New", the row was clicked since the text last changed, so the badge
        		// stays hidden.
        		if(TextUtil.isNotEmpty(plugin.detail)){
					String md5 = Utils.md5hash(plugin.detail);
					// The long id is narrowed to int to match the key Configure uses; since the id
					// is the position, this cannot lose digits.
					String md5Last = Configure.ins().getLastDetailMD5((int) viewHolder.id);
					if(md5.equalsIgnoreCase(md5Last))
						viewHolder.ll_detail.setVisibility(View.GONE);
					else
						viewHolder.ll_detail.setVisibility(View.VISIBLE);
				} else {
					viewHolder.ll_detail.setVisibility(View.GONE);
				}

				// The listener reads the holder from the view's tag instead of capturing position,
				// so a recycled row reports the position of its latest bind.
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
                    // All the work, including hiding the badge and saving the hash, happens only
                    // when a listener is registered; without one, clicks leave the badge visible.
                    if ( mItemClickListener != null ){
                        DiscoverPluginListAdapter.ViewHolder viewHolderTag = (ViewHolder)v.getTag();
                        mItemClickListener.onItemClick(null, v,  viewHolderTag.position, viewHolderTag.id);
                        if(viewHolderTag.ll_detail!=null)
							viewHolderTag.ll_detail.setVisibility(View.GONE);
						 // The detail is read back from the TextView, which onBindViewHolder
						 // filled from plugin.detail, so the hash saved here matches the one
						 // compared at the next bind.
						 String detail = viewHolderTag.detailTextView.getText().toString();
        				if(TextUtil.isNotEmpty(detail)){
        					String md5 = Utils.md5hash(detail);
        					Configure.ins().setLastDetailMD5((int) viewHolderTag.id,md5);
        				}
                    }
        			}
        		});

        }

	private void displayImageView(DiscoverPluginInfo plugin, ViewHolder viewHolder) {
		Glide.with(AppApplication.getContext()).load(plugin.icon).placeholder(R.drawable.default_avatar)
				.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(viewHolder.iconView);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
