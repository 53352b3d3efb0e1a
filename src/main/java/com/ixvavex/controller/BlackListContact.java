/*
 * Declares the contract between the room blacklist screen and its presenter: the view offers
 * loading, success, empty and failure states, accepts an adapter and supplies a Context.
 */
package com.ixvavex.controller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class BlackListContact {
	
	public interface Presenter extends BasePresenter{

	}
	public interface View extends BaseView<Presenter>{

		void success();
		void loading();
		void empty();
		void faiture();
		void setAdapter(RecyclerView.Adapter adapter);


		Context getMyContext();
	}
	
}
