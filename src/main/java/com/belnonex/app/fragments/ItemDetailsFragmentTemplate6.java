/*
 * Shows the details of one catalogue item in a fragment whose content is rebuilt for the current
 * orientation. getInstance stores the item in the arguments. onViewCreated and
 * onConfigurationChanged call setLayout, which swaps a fresh layout into the shell view and hands
 * it to initComponent. initComponent looks up the views and calls init, whose ContentManager
 * callback fills the galleries, tabs, links and one or two HTML panes. Landscape uses auto-paging
 * pagers for images, portrait a cover-flow container, and many methods branch on orientation
 * because mGallery and mGalleryCoverFlow are each assigned only in their own orientation.
 */
package com.belnonex.app.fragments;

import android.animation.Animator.AnimatorListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.cacheData.ContentManager.Callback;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ObservableScrollView;
import com.belnonex.app.customViews.ObservableWebView;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.utill.Utill;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Implements the scroll view callbacks so it can register itself with the ObservableScrollView in
 * initComponent; the callback bodies at the end of the class do nothing.
 */
public class ItemDetailsFragmentTemplate6 extends Fragment implements
		ObservableScrollView.Callbacks {

	/**
	 * Argument key under which getInstance stores the CategoryItem and init reads it back.
	 */
	public static final String EXTRA_DETAILS = "details";
	private View mRoot;
	private PagerContainer mGalleryCoverFlow;
	private LinearLayout mainContentLayout;
	private LinearLayout mainContentLayoutRelative;
	private LinearLayout mTabs;
	private FrameLayout mGalleryContainer;
	private AutoPagingViewPager mGallery;
	private AutoPagingViewPager mVideoGallery;
	private CirclePageIndicator mIndicator;
	private LinearLayout mLinks;
	private View mLinksDivider;
	private CategoryItemDetails mDetails;
	/**
	 * Static copy of the last details delivered to any instance's success callback, written even
	 * when that instance is no longer attached.
	 */
	public static CategoryItemDetails globalmDetails;
	private TextView images_tab;
	private TextView videos_tab;
	/**
	 * Static page index shared across instances; onResume restores the landscape image gallery to
	 * it.
	 */
	public static int current_position;
	private LinearLayout mLinkLayout;
	ObservableScrollView scroll;

	/**
	 * Raw display height in pixels, refreshed on every initComponent call.
	 */
	private int mTotalScreenHeight;

	private String url = null;

	boolean isTouch = false;

	private final String STYLE = "<html><head><style>@font-face {\n   font-family: 'myface';\n   src: url('hypatia-sans-pro.otf'); \n} \n\nbody { \n   font-family: 'myface';\n   color: white;\n   font-size: 0.8em;\n}\n</style></head><body>";

	private View view_blank;

	private ProgressBar progress;
	
	private ProgressBar progressLeft;

	private ObservableWebView mDetailsHtml;

	private ObservableWebView mDetailsHtmlLeft;

	/**
	 * Length in milliseconds of every enter and exit animation in animateIn and animateOut.
	 */
	public static final int ANIMATION_DURATION = 500;

	/**
	 * Only the CategoryItem goes into the arguments; init later fetches the full
	 * CategoryItemDetails by its id.
	 */
	public static ItemDetailsFragmentTemplate6 getInstance(CategoryItem details) {
		Bundle arguments = new Bundle();
		arguments.putSerializable(EXTRA_DETAILS, details);
		ItemDetailsFragmentTemplate6 fragment = new ItemDetailsFragmentTemplate6();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so this is just a shell; setLayout puts the real content
		// inside its root_layout child.
		mRoot = inflater.inflate(R.layout.fragment_layout, null);
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLayout();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Called only when the host activity handles configuration changes itself; the whole
		// content is rebuilt so the orientation-specific views are looked up again.
		setLayout();

	}

	/**
	 * Replaces the children of root_layout with a newly inflated layout and wires it up. If the
	 * orientation is neither landscape nor portrait, view stays null and nothing is replaced or
	 * initialised.
	 */
	private void setLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;

		// The same layout resource is inflated for either orientation; the per-orientation views
		// are looked up in it by initComponent.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			view = inflater.inflate(
					R.layout.fragment_itemdetails_fourthtemplate, null);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			view = inflater.inflate(
					R.layout.fragment_itemdetails_fourthtemplate, null);
		}

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				|| this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup viewGroup = (ViewGroup) mRoot
					.findViewById(R.id.root_layout);
			// Clearing first keeps only one copy of the content after repeated calls, such as one
			// per rotation.
			viewGroup.removeAllViews();
			viewGroup.addView(view, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			initComponent(view);

		}

	}

	/**
	 * Looks up all views, applies the stored background, schedules the entry animation and starts
	 * loading through init. It must run before init because the callbacks in init use the fields
	 * assigned here.
	 */
	private void initComponent(View view) {

		mDetailsHtml = (ObservableWebView) view.findViewById(R.id.details_html);
		mDetailsHtmlLeft = (ObservableWebView) view
				.findViewById(R.id.details_htmlleft);
		Utill.setWebviewSettings(mDetailsHtml);
		Utill.setWebviewSettings(mDetailsHtmlLeft);
		// Background setting read from preferences, empty string by default, and applied to the
		// main content in either orientation.
		String bg = PreferenceConnector.readString(getActivity(),
				"Gallery_Background", "");

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mainContentLayoutRelative = (LinearLayout) view
					.findViewById(R.id.main_content);
			mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
			mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);

			Utill.setBackground(getActivity(), mainContentLayoutRelative, bg);
			// In portrait the image_gallery id refers to a cover-flow PagerContainer; in landscape
			// the same id is cast to an AutoPagingViewPager, so only one of mGalleryCoverFlow and
			// mGallery is set per orientation.
			mGalleryCoverFlow = (PagerContainer) view
					.findViewById(R.id.image_gallery);
			mVideoGallery = (AutoPagingViewPager) view
					.findViewById(R.id.video_gallery);

			// The entry animation is scheduled only on Jelly Bean and above; on older versions the
			// views appear without it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mGalleryCoverFlow.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										// The listener removes itself on the first layout pass so
										// animateIn runs once, after the views have measured sizes
										// to translate by.
										mGalleryCoverFlow
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);

										animateIn();
									}
								});
			}

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
			mainContentLayout = (LinearLayout) view
					.findViewById(R.id.main_content);
			Utill.setBackground(getActivity(), mainContentLayout, bg);

			mGallery = (AutoPagingViewPager) view
					.findViewById(R.id.image_gallery);
			mVideoGallery = (AutoPagingViewPager) view
					.findViewById(R.id.video_gallery);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mGallery.getViewTreeObserver().addOnGlobalLayoutListener(
						new OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								mGallery.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);

								animateIn();
							}
						});
			}

		}
		// Looked up again for both orientations, so the indicator is set in landscape as well.
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mLinksDivider = view.findViewById(R.id.links_divider);
		mTabs = (LinearLayout) view.findViewById(R.id.image_video_tabs);
		mLinksDivider = view.findViewById(R.id.links_divider);

		mLinks = (LinearLayout) view.findViewById(R.id.links);
		mGalleryContainer = (FrameLayout) view
				.findViewById(R.id.gallery_container);
		progress = (ProgressBar) view.findViewById(R.id.progressWebView);
		progressLeft = (ProgressBar) view.findViewById(R.id.progressWebViewleft);
		mDetailsHtml.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
		mDetailsHtmlLeft.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		}

		scroll = (ObservableScrollView) view.findViewById(R.id.scrollView1);
		images_tab = (TextView) view.findViewById(R.id.images_tab);
		videos_tab = (TextView) view.findViewById(R.id.videos_tab);

		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();

		// getHeight returns pixels for the current rotation, so a 1920x1080 screen gives 1920 in
		// portrait and 1080 in landscape.
		mTotalScreenHeight = display.getHeight(); // deprecated

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			int imageHeight = (mTotalScreenHeight * 48) / 100;
		} else {

			int imageHeight = (mTotalScreenHeight * 60) / 100;
		}

		// Starts the asynchronous load; the views it fills were all looked up above.
		init();
		scroll.setCallbacks(this);
		
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
		// This listener is not removed, so on every layout pass of the scroll view it makes the
		// left HTML pane visible again.
		scroll.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (mDetailsHtmlLeft != null) {
							mDetailsHtmlLeft.setVisibility(View.VISIBLE);
						}
					}
				});
		}
		else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// Likewise kept for every layout pass, making the single portrait HTML pane visible.
			scroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (mDetailsHtml != null) {
								mDetailsHtml.setVisibility(View.VISIBLE);
							}
						}
					});
		}

		// The tapped tab turns grey and the other tab gets back its switch drawable before the
		// galleries are swapped.
		images_tab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				images_tab.setBackgroundColor(Color.GRAY);
				videos_tab.setBackgroundResource(R.drawable.right_switch);
				imagesTabClick();
			}
		});
		videos_tab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				videos_tab.setBackgroundColor(Color.GRAY);
				images_tab.setBackgroundResource(R.drawable.left_switch);
				videosTabClick();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paging is started only in landscape, the one orientation in which mGallery is assigned.
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			
		
			mGallery.startPaging();
			mVideoGallery.startPaging();
			
			// Any exception from restoring the shared page index is caught and ignored, leaving
			// the gallery where it is.
			try
			{
			mGallery.setCurrentItem(current_position);
			} catch (Exception e)
			{
				
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume so automatic paging stops while the fragment is not in the foreground.
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
		 mGallery.stopPaging();
		 mVideoGallery.stopPaging();
		}
	}

	/**
	 * Shows the image gallery and hides the video one; the visibility check makes a repeated tap
	 * do nothing. In landscape the page indicator is also rebound to the image pager.
	 */
	public void imagesTabClick() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (mGallery.getVisibility() != View.VISIBLE) {
				mVideoGallery.setVisibility(View.GONE);
				mGallery.setVisibility(View.VISIBLE);
				mIndicator.setViewPager(mGallery);
			}
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (mGalleryCoverFlow.getVisibility() != View.VISIBLE) {
				mVideoGallery.setVisibility(View.GONE);
				mGalleryCoverFlow.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Counterpart of imagesTabClick; in portrait only the galleries are swapped and the indicator
	 * is left untouched.
	 */
	public void videosTabClick() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (mVideoGallery.getVisibility() != View.VISIBLE) {
				mGallery.setVisibility(View.GONE);
				mVideoGallery.setVisibility(View.VISIBLE);

				mIndicator.setViewPager(mVideoGallery);
			}
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (mVideoGallery.getVisibility() != View.VISIBLE) {
				mGalleryCoverFlow.setVisibility(View.GONE);
				mVideoGallery.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns at once when the fragment is detached, since the callbacks below need an activity to
	 * build views and intents.
	 */
	public void init() {
		if (getActivity() == null) {
			return;
		}
		CategoryItem item = (CategoryItem) getArguments().getSerializable(
				EXTRA_DETAILS);

		// Both callbacks check getActivity first, because the result can arrive after the fragment
		// has been detached.
		new ContentManager(getActivity()).getItem(item.getId(),
				new Callback<CategoryItemDetails>() {

					@Override
					public void error(Exception ex) {
						if (getActivity() == null) {
							return;
						}
						// Only the main pane's spinner is hidden on failure; the left pane's
						// spinner is managed by its own WebViewClient.
						progress.setVisibility(View.GONE);
						Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
					}

					@Override
					public void success(CategoryItemDetails data) {

						mDetails = data;
						globalmDetails = mDetails;
						if (getActivity() == null) {
							return;
						}

						// Tabs appear only when there are videos. With videos but no images, the
						// tabs are hidden again below and videosTabClick switches straight to the
						// video gallery.
						if (!mDetails.getVideoUrls().isEmpty()) {
							mTabs.setVisibility(View.VISIBLE);
							Utill.setupVideoGallery(getActivity(), mDetails,
									mVideoGallery);
						} else {
							mTabs.setVisibility(View.GONE);
						}

						if (!mDetails.getImageUrls().isEmpty()) {
							setupImageGallery();
						} else {
							if (!mDetails.getVideoUrls().isEmpty()) {
								mTabs.setVisibility(View.GONE);
								videosTabClick();
							}
						}
						setupLinks();
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							// If landscape load both html
							String htmlHead = "<html><head><style>@font-face {\n"
									+ "   font-family: 'myface';\n"
									+ "   src: url('hypatia-sans-pro.otf'); \n"
									+ "} \n"
									+ "\n"
									+ "body { \n"
									+ "   font-family: 'myface';\n"
									+ "   color: white;\n"
									+ "   font-size: 0.8em;\n" + "}\n"
									+ "</style></head><body>";
							// Base URL of the app assets lets the stylesheet's relative font url
							// resolve to a bundled font file. Landscape shows the first HTML part
							// here and the second in the left pane.
							mDetailsHtml.loadDataWithBaseURL(
									"file:///android_asset/",
									htmlHead + mDetails.getHtmlContent()
											+ "</body></html>", "text/html",
									"UTF-8", "file:///android_asset/");

							mDetailsHtmlLeft.loadDataWithBaseURL(
									"file:///android_asset/",
									htmlHead + mDetails.getHtmlContent2()
											+ "</body></html>", "text/html",
									"UTF-8", "file:///android_asset/");
							
							mDetailsHtmlLeft.setWebViewClient(new WebViewClient() {

								@Override
								public void onPageStarted(WebView view, String url,
										Bitmap favicon) {
									super.onPageStarted(view, url, favicon);
									progressLeft.setVisibility(View.VISIBLE);
								}

								@Override
								@SuppressLint("NewApi")
								public void onPageFinished(WebView view, String url) {
									super.onPageFinished(view, url);
									progressLeft.setVisibility(View.GONE);
									mDetailsHtmlLeft.setVisibility(View.VISIBLE);
								}

								@Override
								public boolean shouldOverrideUrlLoading(WebView view,
										String url) {
									// Every link tapped in the content opens in WebViewActivity
									// under the "link" extra; returning true stops the pane from
									// navigating away itself.
									Intent in = new Intent(getActivity(),
											WebViewActivity.class);
									in.putExtra("link", url);
									startActivity(in);
									return true;
								}

							});

						} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							// if portrait load only one html
							String htmlHead = "<html><head><style>@font-face {\n"
									+ "   font-family: 'myface';\n"
									+ "   src: url('hypatia-sans-pro.otf'); \n"
									+ "} \n"
									+ "\n"
									+ "body { \n"
									+ "   font-family: 'myface';\n"
									+ "   color: white;\n"
									+ "   font-size: 0.8em;\n" + "}\n"
									+ "</style></head><body>";
							// Portrait has a single pane, so both HTML parts are joined into one
							// document.
							mDetailsHtml.loadDataWithBaseURL(
									"file:///android_asset/",
									htmlHead + mDetails.getHtmlContent()
											+ mDetails.getHtmlContent2()
											+ "</body></html>", "text/html",
									"UTF-8", "file:///android_asset/");
						}

						// Set after loading starts, so this client may not see the start of the
						// load just issued; later link taps go through it.
						mDetailsHtml.setWebViewClient(new WebViewClient() {

							@Override
							public void onPageStarted(WebView view, String url,
									Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
								progress.setVisibility(View.VISIBLE);
							}

							@Override
							@SuppressLint("NewApi")
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
								progress.setVisibility(View.GONE);
								mDetailsHtml.setVisibility(View.VISIBLE);
							}

							@Override
							public boolean shouldOverrideUrlLoading(WebView view,
									String url) {
								Intent in = new Intent(getActivity(),
										WebViewActivity.class);
								in.putExtra("link", url);
								startActivity(in);
								return true;
							}

						});

					}
				});
	}

	/**
	 * Moves the gallery group up by the gallery container's measured height, the links down by
	 * their own height and the main HTML pane right by its width, then slides each back to rest.
	 * With a 400 px container, tabs, container and indicator start at -400 and reach 0 after 500
	 * ms.
	 */
	private void animateIn() {
		mTabs.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mGalleryContainer.setTranslationY(-mGalleryContainer
				.getMeasuredHeight());
		mIndicator.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mLinks.setTranslationY(mLinks.getMeasuredHeight());
		mDetailsHtml.setTranslationX(mDetailsHtml.getMeasuredWidth());

		mTabs.animate().translationY(0).setDuration(ANIMATION_DURATION)
				.start();
		mGalleryContainer.animate().translationY(0)
				.setDuration(ANIMATION_DURATION).start();
		mIndicator.animate().translationY(0).setDuration(ANIMATION_DURATION)
				.start();
		mLinks.animate().translationY(0).setDuration(ANIMATION_DURATION)
				.start();
		mDetailsHtml.animate().translationX(0).setDuration(ANIMATION_DURATION)
				.start();
	}

	/**
	 * Slides the views off screen and reports the end through the listener, which is attached only
	 * to the main HTML pane's animation. A 400 px container sends tabs, container and indicator to
	 * (int) (400 * -1.5) = -600, and the divider moves twice the links' height.
	 */
	public void animateOut(AnimatorListener listener) {
		mTabs.animate()
				.translationY(
						(int) (mGalleryContainer.getMeasuredHeight() * -1.5))
				.setDuration(ANIMATION_DURATION).start();
		mGalleryContainer.animate()
				.translationY(
						(int) (mGalleryContainer.getMeasuredHeight() * -1.5))
				.setDuration(ANIMATION_DURATION).start();
		mIndicator.animate()
				.translationY(
						(int) (mGalleryContainer.getMeasuredHeight() * -1.5))
				.setDuration(ANIMATION_DURATION).start();
		mLinks.animate().translationY(mLinks.getMeasuredHeight())
				.setDuration(ANIMATION_DURATION).start();
		mLinksDivider.animate().translationY(mLinks.getMeasuredHeight() * 2)
				.setDuration(ANIMATION_DURATION).start();
		mDetailsHtml.animate().setListener(listener)
				.translationX(mDetailsHtml.getMeasuredWidth())
				.setDuration(ANIMATION_DURATION).start();
	}

	/**
	 * Landscape uses the auto-paging pager and portrait the cover-flow container, each paired with
	 * the same page indicator.
	 */
	private void setupImageGallery() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Utill.setupAutoPageGallery(getActivity(), mDetails.getImageUrls(),
					this, mGallery, mIndicator);
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Utill.setupImageGallery(getActivity(), mDetails.getImageUrls(),
					this, mGalleryCoverFlow, mIndicator);
		}

	}

	private void setupLinks() {
		// Old link views are removed first so a second load does not add duplicates.
		mLinks.removeAllViews();

		// The whole link area is hidden only when PDF, external and email link lists are all
		// empty.
		if (mDetails.getPdfUrls().isEmpty()
				&& mDetails.getExternalLinks().isEmpty()
				&& mDetails.getExternal_email_links().isEmpty()) {
			mLinks.setVisibility(View.GONE);
			mLinksDivider.setVisibility(View.GONE);
			mLinkLayout.setVisibility(View.GONE);
		} else {
			mLinks.setVisibility(View.VISIBLE);
			mLinkLayout.setVisibility(View.VISIBLE);
			mLinksDivider.setVisibility(View.VISIBLE);

			// PDF links are added first, then external links, then email links, each appended to
			// mLinks in that order.
			Utill.addPdfLinks(getActivity(), mDetails, mLinks, 4);
			Utill.addLinks(getActivity(), mDetails, mLinks, 4);
			Utill.addEmailLinks(getActivity(), mDetails, mLinks, 4);
		}

	}

	@Override
	public void onScrollChanged(int scrollY) {

	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent() {

	}
}
