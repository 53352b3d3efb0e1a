/*
 * Shows a scrolling banner that stays hidden until a web page behind one of its entries reports
 * loaded, and opens that page in a popup when the entry is tapped. init inflates the banner
 * layout, creates the popup and calls loadDatas. loadDatas builds the entry list, starts one
 * AsyncTask per entry and at once hands the same list to bindBannerDatas. Each task creates an
 * ExtWebView for its entry's url, and that view's load-status listener makes this view visible and
 * caches the web view in array. The click handler reads that cache, so a tap on an entry whose
 * page has not reported yet does nothing.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.ixvavex.R;
import com.ixvavex.component.SmallBanner;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SmallBannerView extends FrameLayout {
    private SmallBanner smallBanner;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Web views keyed by entry url, filled from the load-status listener and read on item click;
     * the first web view stored for a url is kept and later ones are ignored.
     */
    private Map<String, ExtWebView> array = new HashMap<String, ExtWebView>();
    public SmallBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SmallBannerView(Context context) {
        this(context, null);
    }

    public SmallBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_small_banner, null, false);
        smallBanner = view.findViewById(R.id.small_banner);
        // Starts gone so an empty banner takes no space; only the load-status listener in
        // loadDatas makes it visible.
        setVisibility(View.GONE);
        addView(view);

        // One popup instance is reused for every tapped entry, with its content swapped on each
        // click.
        popupWindow = new PopupWindow(context);
        popupWindow.setOutsideTouchable(true);
        loadDatas();
    }

    public void loadDatas(){
        List<SmallBanner.BannerInfo> smallBanners = new ArrayList<SmallBanner.BannerInfo>();
        SmallBanner.BannerInfo bannerInfo = new SmallBanner.BannerInfo();
        bannerInfo.url = "http://mini.example/app/mini/";
        bannerInfo.img = "http://192.168.0.162/app/mini/";
        smallBanners.add(bannerInfo);
        for (SmallBanner.BannerInfo banner : smallBanners) {
            synchronized (banner){
                // doInBackground only passes the entry through, so the real work runs in
                // onPostExecute on the main thread, where a web view may be created.
                AsyncTask<SmallBanner.BannerInfo, Void, SmallBanner.BannerInfo> asyncTask = new AsyncTask<SmallBanner.BannerInfo, Void, SmallBanner.BannerInfo>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected SmallBanner.BannerInfo doInBackground(SmallBanner.BannerInfo... bannerInfos) {
                        return bannerInfos[0];
                    }

                    @Override
                    protected void onPostExecute(SmallBanner.BannerInfo result) {
                        super.onPostExecute(result);
                        if(result != null){
                            // An entry with an empty url still gets a web view here, but it is
                            // never loaded or cached.
                            ExtWebView extWebView = new ExtWebView(context);
                            if(TextUtil.isNotEmpty(result.url)){
                                extWebView.loadWeUrl(result.url);
                                // The listener receives the web view itself; containsKey keeps the
                                // first one cached when a page reports more than once.
                                extWebView.setLoadUrlStatusListener(extWebView1 -> {
                                    setVisibility(View.VISIBLE);
                                    if(!array.containsKey(result.url))
                                        array.put(result.url, extWebView1);
                                });
                            }
                        }
                    }
                };
                asyncTask.execute(banner);
            }
        }
        // Runs right after the tasks are queued and before any onPostExecute, so the banner
        // scrolls entries whose web views may not exist yet.
        bindBannerDatas(smallBanners);
    }


    private void bindBannerDatas(List<SmallBanner.BannerInfo> datas) {
        smallBanner.setSource(datas).startScroll();
        smallBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                SmallBanner.BannerInfo bannerInfo = datas.get(position);
                if(bannerInfo != null && TextUtil.isNotEmpty(bannerInfo.url)){
                   // This stays null until that url's page has reported through its listener, and
                   // in that case the tap is ignored.
                   ExtWebView wv =  array.get(bannerInfo.url);
                   if(wv != null && popupWindow != null){
                       popupWindow.setContentView(wv);
                       popupWindow.setWidth(800);
                       popupWindow.setHeight(200);
                       // A tap while the popup is open only swaps its content and size; a position
                       // is picked only when it is not showing.
                       if(!popupWindow.isShowing()){
                           WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                           Point size = new Point();
                           windowManager.getDefaultDisplay().getRealSize(size);

                           // nextInt needs a positive bound, so the bound is at least 1; a screen
                           // no wider than 800 px or no taller than 200 px gives 0 on that axis.
                           // For example, 1080 px wide gives x in 0..279.
                           int x = new Random().nextInt(Math.max(1, size.x - popupWindow.getWidth()));
                           int y = new Random().nextInt(Math.max(1, size.y - popupWindow.getHeight()));
                           popupWindow.showAsDropDown(getRootView(), x, y);
                       }

                   }
                }
            }
        });
    }
}
