/*
 * Shows a two-wheel picker in a dialog: the first wheel lists country names and the second lists
 * the Area entries stored for the selected country. Both selected indices are written back into
 * the fragment's arguments bundle as the wheels move, so that bundle is the shared state that view
 * re-creation and the OK button read from. Changing the country swaps the city wheel's adapter and
 * resets the city index to 0. A shared scrolling flag makes the change listeners stand aside
 * during a fling; the scroll-finished handlers then record the final position. OK passes the
 * chosen country name and area name and id to the registered listener, and either button dismisses
 * the dialog.
 */
package com.ixvavex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.database.model.Area;
import com.ixvavex.R;
import com.ixvavex.component.wheel.widget.OnWheelChangedListener;
import com.ixvavex.component.wheel.widget.OnWheelScrollListener;
import com.ixvavex.component.wheel.widget.WheelView;
import com.ixvavex.component.wheel.widget.adapters.ArrayWheelAdapter;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.Util;

import java.util.Arrays;

public class AreaDialogFragment extends NormalDialogFragment implements View.OnClickListener {
	private OnAreaChangedListener mListener;
	private static final String NAMES = "names";
	private View mView;
	private WheelView mCityView, mCityWheel;

	private boolean scrolling = false;

	/**
	 * Each nameses[i] is stored under the key "city" + i, so it must line up with items[i]. For
	 * example, passing three Area arrays creates the keys city0, city1 and city2. The country and
	 * city arguments are the starting wheel positions.
	 */
	public static AreaDialogFragment createFragment(int country,
													int city, String title,
													String[] items, Area[]... nameses) {
		AreaDialogFragment dialog = new AreaDialogFragment();
		Bundle arg = new Bundle();
		arg.putStringArray("countries", items);
		for (int i = 0; i < nameses.length; ++i) {
			arg.putParcelableArray("city" + i , nameses[i]);
		}
		arg.putInt("countryIndex", country);
		arg.putInt("cityIndex", city);
		arg.putString("title", title);
		dialog.setArguments(arg);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle = getArguments();
		View returnedView = mView;
		// The view is inflated once per view lifecycle. Both wheels are set up again on every call from
		// the bundle, which holds the latest selection.
		if (mView == null) {
			View view = inflater.inflate(R.layout.wheel_cities_layout,
					container, false);
			view.setMinimumWidth(Util.screenWidth);
			view.findViewById(R.id.cancel).setOnClickListener(this);
			view.findViewById(R.id.ok).setOnClickListener(this);
			mView = view;
		}
		returnedView = mView;
		initCountries(returnedView, bundle);
		initCities(returnedView, bundle);
		return returnedView;
	}

	public void initCountries(final View view, Bundle bundle) {
		WheelView country = (WheelView) view
				.findViewById(R.id.country);

		int countryIndex = bundle.getInt("countryIndex");
		country.setVisibleItems(3);

		ArrayWheelAdapter<String> countryAdapter = new ArrayWheelAdapter<String>(
				getActivity(), bundle.getStringArray("countries"));
		countryAdapter.setTextSize(16);
		countryAdapter.setTextColor(getResources().getColor(R.color.defined_black));
		country.setViewAdapter(countryAdapter);
		country.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// mCityView stays null until initCities runs, which happens after initCountries,
				// so any change raised during the first country setup leaves the city wheel alone.
				// While a scroll is in progress, the finished handler applies the result instead.
				if (!scrolling && mCityView != null) {
					// The city index is reset before the list is swapped, so an index from the
					// previous country's list is never read against the new one.
					getArguments().putInt("cityIndex", 0);
                    mCityView.setCurrentItem(0, false);
					updateCities(mCityWheel, newValue);
					getArguments().putInt("countryIndex", newValue);
				}
			}
		});

		country.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				LogUtils.d("dds", "country onScrollingFinished:"
						+ country.getCurrentItem());
				scrolling = false;
				getArguments().putInt("cityIndex", 0);
                mCityView.setCurrentItem(0, false);
				updateCities(mCityWheel, country.getCurrentItem());
				getArguments().putInt("countryIndex", country.getCurrentItem());
			}
		});

		// The saved country is selected only after the listeners are registered.
		country.setCurrentItem(countryIndex);
	}

	private void initCities(final View view, final Bundle bundle) {
		final WheelView city = (WheelView) view.findViewById(R.id.city);
		mCityWheel = city;
		// The adapter is built before the saved city index is applied, so that index refers to the
		// stored country's list.
		updateCities(city, bundle.getInt("countryIndex"));
		city.setVisibleItems(7);
		city.setCurrentItem(bundle.getInt("cityIndex"), false);
		city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The scrolling flag is shared with the country wheel, so a scroll on either wheel
				// suppresses this listener.
				if (!scrolling) {
					getArguments().putInt("cityIndex", newValue);
				}
			};
		});
		city.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				getArguments().putInt("cityIndex", city.getCurrentItem());
			}
		});
		mCityView = city;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these fields makes the next onCreateView inflate a fresh layout. It also makes
		// updateCities return early while no view exists.
		mView = null;
		mCityView = null;
		mCityWheel = null;
	}

	/**
	 * After a Bundle is restored, getParcelableArray returns a plain Parcelable[] that can't be
	 * cast to Area[]. Copying with Area[].class builds a correctly typed array, and null passes
	 * through unchanged.
	 */
	private static Area[] toAreas(Parcelable[] parcelables) {
		return parcelables == null ? null
				: Arrays.copyOf(parcelables, parcelables.length, Area[].class);
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setTitle(getArguments().getString("title"));
		return dialog;
	}

	private void updateCities(WheelView city, int countryIndex) {
		if (city == null) {
			return;
		}
		// If there is no "city" entry for countryIndex, names is null and the adapter is built
		// from null.
		Area[] names = toAreas(getArguments().getParcelableArray("city" + countryIndex));
		ArrayWheelAdapter<Area> cityAdapter = new ArrayWheelAdapter<Area>(
				getActivity(), names);
		cityAdapter.setTextSize(16);
		cityAdapter.setTextColor(getResources().getColor(R.color.defined_black));
		city.setViewAdapter(cityAdapter);

	}

	public void setOnAreaChangedListener(OnAreaChangedListener listener) {
		mListener = listener;
	}

	public interface OnAreaChangedListener {
		public void onChanged(String country, String name, String areaId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.ok:
				if (mListener != null) {
					Bundle extras = getArguments();
					int countryIndex = extras.getInt("countryIndex");
					int cityIndex = extras.getInt("cityIndex");
					if (mListener != null) {
						Area[] names = toAreas(extras
								.getParcelableArray("city" + countryIndex));
						// If the city list is missing or the index is past its end, the method
						// returns before dismiss, so the dialog stays open.
						if(null == names || names.length <= cityIndex){
							return;
						}
						Area area = names[cityIndex];
						// For example, with countryIndex 1 and cityIndex 2, the listener receives
						// countries[1] together with the name and id of the Area at city1[2].
						mListener.onChanged(
								extras.getStringArray("countries")[countryIndex],
								area.getAreaName(), area.getAreaId());
					}
				}
				dismiss();
				break;
		}
	}
}
