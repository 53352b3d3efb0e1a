/*
 * Fragment that inflates an action bar with a back image, a title and a menu image, and offers
 * setters that look each view up by id on every call instead of caching it. Once the hosting
 * activity exists, the back image is wired to the activity's goBack, and setBackOnClickListener
 * can later replace that.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;

public class CustomActionBar  extends BaseFragment
{
	

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup root, Bundle savedInstance) {
		View view = inflator.inflate(R.layout.custom_actionbar, root, false);
		
        return view;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means the hosting activity must be a BaseActivity, or the back click throws
        // ClassCastException.
        getBackImageView().setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	((BaseActivity)getActivity()).goBack();
            }
        }
      );
      
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
	}
	
	
	public ImageView getBackImageView()
	{
		return findImageViewById(R.id.action_back);
	}
	
	
	
	
	/**
	 * Replaces the goBack listener set in onActivityCreated; if called before that callback runs,
	 * the default listener overwrites it.
	 */
	public void setBackOnClickListener(View.OnClickListener  clickListener )
	{
		getBackImageView().setOnClickListener(  clickListener  );
	}
	
	/**
	 * value goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void showBackImage(int value)
	{
		getBackImageView().setVisibility(value);
	}
	
	
	
	public TextView getTitleView()
	{
		return findTextViewById(R.id.action_title);
	}
	
	public ImageView getMenuImageView()
	{
		return findImageViewById(R.id.action_menu);
	}
	
	
	public void setTitle(String value)
	{
		getTitleView().setText(value);
	}
	
	public void setTitle(int id)
	{
		getTitleView().setText( getString(id) );
	}
	
	/**
	 * Setting an image also makes the menu image visible, so showMenuImage is only needed to hide
	 * it or show it again.
	 */
	public void setMenuImage(int id)
	{
		getMenuImageView().setImageResource( id  );
		getMenuImageView().setVisibility(View.VISIBLE);
	}
	
	public void setMenuOnClickListener(View.OnClickListener  clickListener)
	{
		getMenuImageView().setOnClickListener( clickListener );
	}
	
	public void showMenuImage(int value)
	{
		getMenuImageView().setVisibility(value);
	}
	
}
