/*
 * Shows a bottom-sheet picker with two wheels, a country wheel and a city wheel that depends on
 * it, and reports the chosen country name and city to a listener. The fragment's arguments bundle
 * holds both the data and the live selection. It stores the country names, one city array per
 * country under "city" plus that country's position, and the current "countryIndex" and
 * "cityIndex". Wheel listeners write to that bundle while the user scrolls, and the OK button
 * reads it back. A shared scrolling flag makes changes during a drag wait until the drag ends.
 */
package com.ixvavex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.database.model.Area;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.component.wheel.widget.OnWheelChangedListener;
import com.ixvavex.component.wheel.widget.OnWheelScrollListener;
import com.ixvavex.component.wheel.widget.WheelView;
import com.ixvavex.component.wheel.widget.adapters.ArrayWheelAdapter;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;

public class AreaPickerDialog extends BaseDialogFragment {
    /**
     * Shared by both wheels. While it is true, change events are ignored, and the scroll-finished
     * callback applies the final position once.
     */
    private boolean scrolling;
    private OnAreaChangedListener mListener;
    /**
     * Assigned at the end of initCities. The country wheel's change listener checks it for null,
     * which keeps the first setCurrentItem in initCountries from touching the city wheel before
     * that wheel is set up.
     */
    private WheelView mCityView;
    private WheelView mCityWheel;

    public AreaPickerDialog() {
        scrolling = false;
    }

    /**
     * The i-th city array is stored under "city" + i, so lists must follow the order of areaGroup.
     * For example, the cities of areaGroup[2] are lists[2].
     */
    public static AreaPickerDialog createFragment(int countryIndex,
                                                  int cityIndex,
                                                  String[] areaGroup,
                                                  Area[]... lists) {
        AreaPickerDialog fragment = new AreaPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("countries", areaGroup);
        int i = 0;
        for (Area[] areaList : lists) {
            bundle.putParcelableArray("city" + i, areaList);
            i++;
        }
        bundle.putInt("countryIndex", countryIndex);
        bundle.putInt("cityIndex", cityIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, @Nullable Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, true);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float r = ResUtil.dimenDp(6);
        // The radii go in pairs clockwise from the top-left corner, so only the two top corners
        // are rounded, by 6 dp.
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        dialog.setContentViewBackground(drawable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_area_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(this::onOKClick);
        // Countries must be set up before cities. The country setup leaves mCityView null, so its
        // initial selection does not reset the stored city index.
        initCountries(view, args);
        initCities(view, args);
    }

    public void initCountries(View view, Bundle args) {
        final WheelView country = view.findViewById(R.id.country);
        int countryIndex = args.getInt("countryIndex");
        country.setVisibleItems(3);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getActivity(),
                args.getStringArray("countries"));
        adapter.setTextSize(16);
        adapter.setTextColor(getResources().getColor(R.color.defined_black));
        country.setViewAdapter(adapter);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A tap or programmatic change outside a drag resets the city to the first entry
                // and loads the new country's cities. During a drag, onScrollingFinished does the
                // same once.
                if (!scrolling && null != mCityView) {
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
                LogUtils.d("dds", "CountryBean onScrollingFinished:" + country.getCurrentItem());
                scrolling = false;
                // This always resets the city to 0, even when the drag ends on the country it
                // started from.
                getArguments().putInt("cityIndex", 0);
                mCityView.setCurrentItem(0, false);
                updateCities(mCityWheel, country.getCurrentItem());
                getArguments().putInt("countryIndex", country.getCurrentItem());
            }
        });
        country.setCurrentItem(countryIndex);

    }

    private void updateCities(WheelView cityView, int index) {
        if (null == cityView) {
            return;
        }
        // If no array was stored for this index, the adapter is given null.
        Parcelable[] list = getArguments().getParcelableArray("city" + index);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getActivity(), list);
        adapter.setTextSize(16);
        adapter.setTextColor(getResources().getColor(R.color.defined_black));
        cityView.setViewAdapter(adapter);
    }

    private void initCities(View view, Bundle args) {
        int countryIndex = args.getInt("countryIndex");
        final WheelView city = view.findViewById(R.id.city);
        mCityWheel = city;
        updateCities(city, countryIndex);
        city.setVisibleItems(7);
        // This runs before the change listener is attached, so restoring the saved index does not
        // write it back to the bundle.
        city.setCurrentItem(args.getInt("cityIndex"), false);
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    getArguments().putInt("cityIndex", newValue);
                }
            }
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

    public void setOnAreaChangedListener(OnAreaChangedListener listener) {
        mListener = listener;
    }

    /**
     * The dialog is dismissed first, and the selection is then read from the arguments, which stay
     * set on the fragment.
     */
    private void onOKClick(View view) {
        dismiss();
        if (mListener != null) {
            Bundle args = getArguments();
            int countryIndex = args.getInt("countryIndex");
            int cityIndex = args.getInt("cityIndex");
            if (mListener != null) {
                Parcelable[] list = args.getParcelableArray("city" + countryIndex);
                // The listener is called only when the stored city index lies inside the chosen
                // country's list. For example, a cityIndex of 5 with 3 cities reports nothing.
                if (list != null && list.length > cityIndex) {
                    String name = args.getStringArray("countries")[countryIndex];
                    Area area = (Area) list[cityIndex];
                    // The country is reported by name, and the city by the name and id of the
                    // chosen Area.
                    mListener.onChanged(name, area.getAreaName(), area.getAreaId());
                }
            }
        }
    }

    public interface OnAreaChangedListener {
        void onChanged(String country, String city,
                       String id);
    }
}
