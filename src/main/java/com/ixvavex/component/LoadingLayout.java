/*
 * Stacks the content view, a loading view, an empty view and a failure view in one FrameLayout,
 * and loading, success, empty and failure each make one of them visible. onFinishInflate resolves
 * the views from layout attributes. If no targetView attribute is set, the first XML child becomes
 * the content, and built-in default views fill in for the other three. The layout then starts in
 * the loading state. A click on the default failure view calls retry. With no network, retry shows
 * a throttled toast; otherwise it switches to loading and calls the OnReLoadCallBack.
 */
package com.ixvavex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

public class LoadingLayout extends FrameLayout implements View.OnClickListener{


	private View targetView ;
	private View emptyView ;
	private View loadingView ;
	private View failureView ;
	
	private  int emptyId  ;
	private  int loadingId  ;
	private  int reloadId  ;
	private int reloadControllerId ;
	private int targetViewId ;
	private String NETWORK_FAILURE_TOAST = "網路異常"; 
	
	private OnReLoadCallBack mCallBack ;
	
    /**
     * Minimum gap in milliseconds between two no-network toasts.
     */
    private final int MIN_TOAST_TIME  = 1000 ;
    
    private String emptyMsg ;
    private String faitureMsg ;
    
    /**
     * starTime holds the time of the last toast, or the construction time before any toast is
     * shown.
     */
    private long starTime = 0 , endTime = 0 ;
	
	public interface OnReLoadCallBack{
		
		void reloadMethod();
		
	}
	
	public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	
	/**
	 * onFinishInflate runs only for inflated layouts. With this constructor, the loading, empty
	 * and failure views stay null until the set*View methods supply them, and loading needs all
	 * four views to be set.
	 */
	public LoadingLayout(Context context, View target) {
		super(context);
		this.targetView = target ;
	}
	
	public LoadingLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	private void init(Context context , AttributeSet attrs) {
		// Seeding starTime here means a retry within the first second after inflation shows no
		// toast.
		starTime = System.currentTimeMillis();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
		loadingId  = typedArray.getResourceId(R.styleable.LoadingLayout_ll_loadingView, 0);
		emptyId = typedArray.getResourceId(R.styleable.LoadingLayout_ll_emptyView, 0);
		reloadId = typedArray.getResourceId(R.styleable.LoadingLayout_ll_reloadView, 0);
		reloadControllerId = typedArray.getResourceId(R.styleable.LoadingLayout_ll_reloadControllerView,0);
		targetViewId = typedArray.getResourceId(R.styleable.LoadingLayout_ll_targetView, 0);
		
		typedArray.recycle();
	}
	
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A target inflated from the attribute is added by this class. Otherwise the first XML
		// child, which is already attached, becomes the target.
		if(targetViewId > 0){
			this.targetView = inflaterView(targetViewId , false);
		}
		
		if(targetView == null){
			if(getChildCount() > 0){
				this.targetView = getChildAt(0);
			}else {
				throw new RuntimeException("targetView must be not null !");
			}
		}else {
			// Views are added in the order target, loading, empty, failure, so later views draw on
			// top of earlier ones.
			this.addView(this.targetView);
		}
		
		if(loadingId > 0){
			this.loadingView = inflaterView(loadingId,false);
		}
		
		if(loadingView == null){
			this.loadingView = createDefaultLoadingView();
		}
		this.addView(this.loadingView);
		
		if(emptyId > 0){
			this.emptyView = inflaterView(emptyId, false);
		}
		
		if(emptyView == null){
			this.emptyView = createDefaultEmptyView();
		}
		this.addView(this.emptyView);
		
		if(reloadId > 0){
			this.failureView = inflaterView(reloadId , false);
		}
		
		// The default failure view gets its own click listener that calls retry.
		if(failureView == null){
			this.failureView = createDefaultFaitureView();
			this.addView(this.failureView);
		}else{
			// For a custom failure view, reloadControllerId must name a view inside that layout,
			// because findViewById returning null would fail on setOnClickListener. That view's
			// clicks go to this class's onClick.
			if(reloadControllerId > 0){
				View controlView  = failureView.findViewById(reloadControllerId);
				controlView.setOnClickListener(this);
			}
			this.addView(this.failureView);
		}
		
		// The initial state is always loading until a caller reports success, empty or failure.
		loading();
		
	}
	

	
	public View getEmptyView(){
		return this.emptyView ;
	}
	
	public View getTatgetView(){
		return this.targetView ;
	}
	
	public View getFailureView(){
		return this.failureView ;
	}
	
	public View getLoadingView(){
		return this.loadingView ;
	}
	
	
	/**
	 * The replacement view is added last, so it draws above the others. It keeps its own
	 * visibility until the next state call.
	 */
	public void setEmptyView(View view){
		if(this.emptyView != null){
			this.removeView(this.emptyView);
		}
		this.emptyView = view ;
		this.addView(this.emptyView);
	}
	
	public void setLoadingView(View view){
		if(this.loadingView != null){
			this.removeView(this.loadingView);
		}
		this.loadingView = view ;
		this.addView(this.loadingView);
	}
	
	public void setFailureView(View view){
		if(this.failureView != null){
			this.removeView(this.failureView);
		}
		this.failureView = view ;
		this.addView(this.failureView);
	}
	
	public void setFaitureToast(String toast) {
		this.NETWORK_FAILURE_TOAST = toast ;
	}
	
	/**
	 * Messages are read only when the default views are built in onFinishInflate, so setting a
	 * message afterwards does not change a default view that already exists.
	 */
	public void setFaitureTipMessage(String msg) {
		this.faitureMsg = msg ;
	}
	
	public void setEmptyTipMessage(String msg) {
		this.emptyMsg = msg ;
	}
	
	private void hiddenAllViews(){
		this.targetView.setVisibility(INVISIBLE);
		this.loadingView.setVisibility(INVISIBLE);
		this.emptyView.setVisibility(INVISIBLE);
		this.failureView.setVisibility(INVISIBLE);
	}
	
	
	public void loading(){
		this.loadingView.setVisibility(VISIBLE);
		this.targetView.setVisibility(INVISIBLE);
		this.emptyView.setVisibility(INVISIBLE);
		this.failureView.setVisibility(INVISIBLE);
	}
	
	/**
	 * Unlike loading, success, failure and empty skip any view that is still null.
	 */
	public void success() {
		if(this.targetView!=null)
			this.targetView.setVisibility(VISIBLE);
		if(this.loadingView!=null)	
			this.loadingView.setVisibility(INVISIBLE);
		if(this.emptyView!=null)	
			this.emptyView.setVisibility(INVISIBLE);
		if(this.failureView!=null)	
			this.failureView.setVisibility(INVISIBLE);
	}
	
	public void failure(){
		if(this.targetView!=null)
			this.targetView.setVisibility(INVISIBLE);
		if(this.loadingView!=null)	
			this.loadingView.setVisibility(INVISIBLE);
		if(this.emptyView!=null)	
			this.emptyView.setVisibility(INVISIBLE);
		if(this.failureView!=null)	
			this.failureView.setVisibility(VISIBLE);
	}
	
	public void empty(){
		if(this.targetView!=null)
			this.targetView.setVisibility(INVISIBLE);
		if(this.loadingView!=null)	
			this.loadingView.setVisibility(INVISIBLE);
		if(this.emptyView!=null)	
			this.emptyView.setVisibility(VISIBLE);
		if(this.failureView!=null)	
			this.failureView.setVisibility(INVISIBLE);
	}
	
	
	/**
	 * With isAlone false, the layout is inflated against this FrameLayout but not attached. This
	 * lets the XML layout_* attributes become FrameLayout params.
	 */
	protected View inflaterView(int layoutId , boolean isAlone){
		View view = null ;
		if(isAlone){
			view = LayoutInflater.from(getContext()).inflate(layoutId, null);
		}else {
	 		 view = LayoutInflater.from(getContext()).inflate(layoutId, this , false);
		}
		return view ;
	}
	
	public void setOnReloadCallBack(OnReLoadCallBack callBack){
		this.mCallBack = callBack ;
	}
	
	/**
	 * 重新加载
	 */
	protected void retry() {
		
		// Throttle example: with starTime at 1000, a retry at 1500 is only 500ms later, so no
		// toast is shown. A retry at 2200 is 1200ms later, so the toast is shown and starTime
		// becomes 2200.
		if(!NetworkUtils.hasNetwork(getContext())){
			endTime = System.currentTimeMillis();
			if((endTime - starTime) > MIN_TOAST_TIME){
				toastMsg(NETWORK_FAILURE_TOAST);
				starTime = endTime ;
			}
			return ;
		}
		
		// A callback is required only when the network is up; without network, retry returns
		// before reaching this check.
		if(mCallBack == null){
			throw new RuntimeException("You must be set setOnReloadCallBack");
		}
		loading();
		mCallBack.reloadMethod();
	}
	
	protected void toastMsg(String msg){
		TipHelper.showShort(msg);
	}
	

	
	@Override
	public void onClick(View v) {
		
	}
	
	protected View createDefaultFaitureView(){
	
		TextView view = new TextView(getContext());
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		
		String tipMsg = getFaitureTipMessage();
		if(TextUtil.isNotEmpty(tipMsg))
			view.setText(tipMsg);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER ;
		view.setLayoutParams(params);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				retry();
			}
		});
		return view ;
		
	}
	
 	
	
	protected View createDefaultLoadingView(){
		 ProgressBar progressBar = new ProgressBar(getContext());
		 
		 LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 layoutParams.gravity = Gravity.CENTER ;
		 progressBar.setLayoutParams(layoutParams);
		 
		 return progressBar ;
	}
	
	protected View createDefaultEmptyView(){
		TextView view = new TextView(getContext());
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		String tipMsg = getEmptyTipMessage();
		if(TextUtil.isNotEmpty(tipMsg))
			view.setText(tipMsg);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER ;
		view.setLayoutParams(params);
		
		return view ;
	}
	
	protected String getEmptyTipMessage(){
		// When TextUtil reports no caller-set message, the built-in text is used.
		if(TextUtil.isEmpty(emptyMsg)) return "沒有任何數據";
		return emptyMsg ;
	}
	
	protected String getFaitureTipMessage(){
		if(TextUtil.isEmpty(faitureMsg)) return "點擊重試";
		return faitureMsg ;
	}
	
}
