/*
 * Builds the detail screen for one category item, with an image or video gallery, a row of links
 * and HTML content shown in web views. The item travels from getInstance through the fragment
 * arguments to init, which fetches the full details through ContentManager and fills every view
 * from the callback. onViewCreated and onConfigurationChanged both go through setLayout, which
 * re-inflates the template into root_layout and calls initComponent, which binds views and then
 * calls init, so every rebuild fetches the details again. The orientation decides which fields are
 * bound: portrait uses a PagerContainer cover flow for images, landscape an AutoPagingViewPager
 * plus a second web view. The later methods repeat the same orientation check, so they only touch
 * fields bound for the current orientation. Two static fields, globalmDetails and
 * current_position, are shared by all instances.
 */
package com.belnonex.app.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ObservableScrollView;
import com.belnonex.app.customViews.ObservableWebView;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.utill.Utill;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Implements ObservableScrollView.Callbacks so that scrolling the detail scroll view can halt
 * gallery auto-paging in landscape.
 */
public class ItemDetailsFragmentTemplate8 extends Fragment implements ObservableScrollView.Callbacks {

	private LinearLayout mLinks;
	private View mLinksDivider;
	/**
	 * Shows the first HTML block in landscape and both blocks joined together in portrait.
	 */
	private ObservableWebView mDetailsHtml;
	/**
	 * Loaded only in landscape, where it holds the second HTML block.
	 */
	private ObservableWebView mDetailsHtmlLeft;
	/**
	 * Argument key under which getInstance stores the CategoryItem and init reads it back.
	 */
	public static final String EXTRA_DETAILS = "details";

	/**
	 * Duration in milliseconds shared by every slide in animateIn and animateOut.
	 */
	public static final int ANIMATION_DURATION = 500;

	private String url = null;

	private View mRoot;
	private TextView images_tab, videos_tab;

	private RelativeLayout mainContentLayoutRelative;
	/**
	 * Full display height in pixels, refreshed on each initComponent.
	 */
	private int mTotalScreenHeight;
	private LinearLayout mainContentLayout;
	private ObservableScrollView scroll;
	private CategoryItemDetails mDetails;
	private ProgressBar progress, progressLeft;
	private LinearLayout mTabs;
	private AutoPagingViewPager mGallery;
	private AutoPagingViewPager mVideoGallery;
	private CirclePageIndicator mIndicator;
	private LinearLayout mLinkLayout;
	/**
	 * Set once the detail web view has been touched; until then onScrollChanged leaves the
	 * galleries paging.
	 */
	boolean isTouch = false;

	/**
	 * Portrait image gallery; in landscape mGallery takes this role instead.
	 */
	private PagerContainer mGalleryCoverFlow;
	private FrameLayout mGalleryContainer;

	/**
	 * Details from the most recent successful load of any instance, overwritten by each one.
	 */
	public static CategoryItemDetails globalmDetails;

	private View view_blank;
	/**
	 * Page index that onResume restores into the landscape image gallery.
	 */
	public static int current_position = 0;

	/**
	 * Puts the item into the arguments bundle as a Serializable so it survives fragment
	 * recreation. init later reads it back under EXTRA_DETAILS.
	 */
	public static ItemDetailsFragmentTemplate8 getInstance(CategoryItem details) {
		final Bundle args = new Bundle();
		args.putSerializable(EXTRA_DETAILS, details);

		ItemDetailsFragmentTemplate8 f = new ItemDetailsFragmentTemplate8();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so this is only the shell; setLayout swaps the real template
		// into its root_layout child.
		mRoot = inflater.inflate(R.layout.fragment_layout, null);
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setLayout needs mRoot, which onCreateView has already set at this point.
		setLayout();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only when the host activity handles configuration changes itself. The
		// whole template is then rebuilt and the details are loaded again through initComponent
		// and init.
		setLayout();
	}

	private void setLayout() {
		View view = null;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any orientation other than landscape or portrait leaves view null, and the second check
		// skips all binding.
		int orientation = getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view = inflater.inflate(
					R.layout.fragment_itemdetails_eighttemplate, null);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			view = inflater.inflate(R.layout.fragment_itemdetails_eighttemplate, null);
		}
		if (orientation == Configuration.ORIENTATION_LANDSCAPE
				|| orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup viewGroup = (ViewGroup) mRoot.findViewById(R.id.root_layout);
			// Drops the views of the previous layout so that only one template sits under
			// root_layout after a rotation.
			viewGroup.removeAllViews();
			viewGroup.addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			initComponent(view);
		}

	}

	private void initComponent(View view) {

		mDetailsHtml = (ObservableWebView) view.findViewById(R.id.details_html);
		mDetailsHtmlLeft = (ObservableWebView) view
				.findViewById(R.id.details_htmlleft);
		// Background preference read on every bind and passed to Utill.setBackground for the main
		// content container.
		String bg = PreferenceConnector.readString(getActivity(),
				"Gallery_Background", "");

		// The same main_content id is cast to RelativeLayout here and to LinearLayout in
		// landscape, so each orientation's layout must supply the matching type.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mainContentLayoutRelative = (RelativeLayout) view
					.findViewById(R.id.main_content);
			Utill.setBackground(getActivity(), mainContentLayoutRelative, bg);
			mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
			mGalleryCoverFlow = (PagerContainer) view
					.findViewById(R.id.image_gallery);
			mVideoGallery = (AutoPagingViewPager) view
					.findViewById(R.id.video_gallery);

			// On API 16 and up, animateIn waits for the first global layout so that the measured
			// sizes it uses are nonzero. The listener removes itself, so the entrance plays once
			// per inflate.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mGalleryCoverFlow.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										mGalleryCoverFlow
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);
										animateIn();
									}
								});
			}

		}

		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
			mainContentLayout = ((LinearLayout) view
					.findViewById(R.id.main_content));
			Utill.setBackground(getActivity(), mainContentLayout, bg);
			mGallery = ((AutoPagingViewPager) view
					.findViewById(R.id.image_gallery));
			mVideoGallery = (AutoPagingViewPager) view
					.findViewById(R.id.video_gallery);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mGallery.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								mGallery.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								animateIn();
							}
						});
			}
		}
		// Views bound the same way in both orientations.
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mLinksDivider = view.findViewById(R.id.links_divider);
		mTabs = (LinearLayout) view.findViewById(R.id.image_video_tabs);
		mLinksDivider = view.findViewById(R.id.links_divider);
		mLinks = (LinearLayout) view.findViewById(R.id.links);
		mGalleryContainer = (FrameLayout) view
				.findViewById(R.id.gallery_container);
		progress = (ProgressBar) view.findViewById(R.id.progressWebView);
		progressLeft = (ProgressBar) view
				.findViewById(R.id.progressWebViewleft);

		// A transparent web view lets the background set through Utill.setBackground show behind
		// the HTML.
		mDetailsHtml.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			mDetailsHtmlLeft.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		scroll = ((ObservableScrollView) view.findViewById(R.id.scrollView1));
		images_tab = ((TextView) view.findViewById(R.id.images_tab));
		videos_tab = ((TextView) view.findViewById(R.id.videos_tab));

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int height = display.getHeight(); // deprecated
		mTotalScreenHeight = height;
		int gallerySize;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gallerySize = 48 * height / 100;
		} else
			gallerySize = 60 * height / 100;

		// init has to come after every lookup above, because its callbacks write to mTabs, mLinks,
		// the galleries and the web views.
		init();

		// Routes scroll events of the scroll view to onScrollChanged below.
		scroll.setCallbacks(this);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// This listener is never removed, so after every layout pass it makes the left web
			// view visible again.
			scroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {

							if (mDetailsHtmlLeft != null)
								mDetailsHtmlLeft.setVisibility(View.VISIBLE);
						}
					});
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			scroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (mDetailsHtml != null)
								mDetailsHtml.setVisibility(View.VISIBLE);
						}
					});
		}
		// Each tab turns itself gray and restores the other tab's switch drawable before swapping
		// the galleries.
		images_tab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				images_tab.setBackgroundColor(Color.GRAY);
				videos_tab.setBackgroundResource(R.drawable.right_switch);
				imagesTabClick();

			}
		});

		videos_tab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				videos_tab.setBackgroundColor(Color.GRAY);
				images_tab.setBackgroundResource(R.drawable.left_switch);
				videosTabClick();
			}
		});
		// Re-enables scrolling of the outer scroll view and lets the parent intercept touches
		// again. It returns false so that the web view still handles the event itself.
		mDetailsHtml.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scroll.setEnableScrolling(true);
				v.getParent().requestDisallowInterceptTouchEvent(false);
				isTouch = true;
				return false;
			}
		});
		mDetailsHtml
				.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
					@Override
					public void onScroll(int l, int t) {
						// Content height scaled to pixels: for example, 1000 content units at
						// scale 1.5 give 1500, and with an 800 px view maxPos is 1500 - 800 - 10 =
						// 690.
						int currentHeight = (int) Math.floor(mDetailsHtml
								.getContentHeight()
								* mDetailsHtml.getScale());
						int webViewHeight = mDetailsHtml.getHeight();
						int maxPos = currentHeight - webViewHeight - 10;
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paging runs only in landscape, where both galleries are AutoPagingViewPagers. The
		// portrait cover flow is left alone.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mGallery.startPaging();
			mVideoGallery.startPaging();

			// Any exception while restoring the saved page is swallowed so that resuming carries
			// on.
			try {
				this.mGallery.setCurrentItem(current_position);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume and stops paging for the same orientation only.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mGallery.stopPaging();

			mVideoGallery.stopPaging();
		}
	}

	/**
	 * Acts only when the image gallery is hidden, so repeated taps do not re-attach the indicator.
	 * In landscape the indicator is moved over to mGallery.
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
	 * Also called from init when an item has videos but no images. In that case it shows the video
	 * gallery without any tab click.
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

	private final String STYLE = "<html><head><style>@font-face {\n   font-family: 'myface';\n   src: url('hypatia-sans-pro.otf'); \n} \n\nbody { \n   font-family: 'myface';\n   color: white;\n   font-size: 0.8em;\n}\n</style></head><body>";

	/**
	 * Fetches the item's details and fills tabs, galleries, links and web views from the success
	 * callback.
	 */
	public void init() {
		// Skips the load when the fragment is not attached, since both the arguments lookup and
		// ContentManager need the activity.
		if (getActivity() != null) {

			CategoryItem item = (CategoryItem) getArguments().getSerializable(
					EXTRA_DETAILS);
			// The callbacks can arrive after the fragment has detached, which is why each one
			// checks getActivity again before touching views.
			final ContentManager manager = new ContentManager(getActivity());
			manager.getItem(item.getId(),
					new ContentManager.Callback<CategoryItemDetails>() {

						@Override
						public void success(CategoryItemDetails data) {

							mDetails = data;

							globalmDetails = mDetails;

							if (getActivity() != null) {

								// Cases: with images and videos the tabs show and the image
								// gallery is built; with images only the tabs hide; with videos
								// only the tabs hide and videosTabClick shows the video gallery;
								// with neither, only the tabs are hidden.
								if (!mDetails.getVideoUrls().isEmpty()) {
									mTabs.setVisibility(View.VISIBLE);
									Utill.setupVideoGallery(getActivity(),
											mDetails, mVideoGallery);
								} else {
									mTabs.setVisibility(View.GONE);
								}
								if (!mDetails.getImageUrls().isEmpty()) {

									setupImageGallery();
								} else if (!mDetails.getVideoUrls().isEmpty()) {
									mTabs.setVisibility(View.GONE);
									videosTabClick();
								}
								setupLinks();
								// Landscape splits the two HTML blocks across the two web views,
								// while portrait joins both into mDetailsHtml.
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
									mDetailsHtml.loadDataWithBaseURL(
											"file:///android_asset/", STYLE
													+ mDetails.getHtmlContent()
													+ "</body></html>", "text/html",
											"UTF-8", "file:///android_asset/");
									mDetailsHtmlLeft
											.loadDataWithBaseURL(
													"file:///android_asset/",
													STYLE
															+ mDetails
																	.getHtmlContent2()
															+ "</body></html>",
													"text/html", "UTF-8",
													"file:///android_asset/");
									mDetailsHtmlLeft
											.setWebViewClient(new WebViewClient() {

												@Override
												public void onPageStarted(
														final WebView view,
														final String url,
														final Bitmap favicon) {
													super.onPageStarted(view, url,
															favicon);
													// Spinner for the left web view, shown while its
													// page loads and hidden once loading finishes.
													progressLeft
															.setVisibility(View.VISIBLE);
												}

												@Override
												@SuppressLint("NewApi")
												public void onPageFinished(
														WebView view, String url) {
													super.onPageFinished(view, url);
													progressLeft
															.setVisibility(View.GONE);
													mDetailsHtmlLeft
															.setVisibility(View.VISIBLE);
												}
											});

								} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									mDetailsHtml
											.loadDataWithBaseURL(
													"file:///android_asset/",
													STYLE
															+ mDetails
																	.getHtmlContent()
															+ mDetails
																	.getHtmlContent2()
															+ "</body></html>",
													"text/html", "UTF-8",
													"file:///android_asset/");
								}
								// This client is set in both orientations and drives the main
								// spinner.
								mDetailsHtml
										.setWebViewClient(new WebViewClient() {

											@Override
											public void onPageStarted(
													final WebView view,
													final String url,
													final Bitmap favicon) {
												super.onPageStarted(view, url,
														favicon);
												progress.setVisibility(View.VISIBLE);
											}

											@Override
											@SuppressLint("NewApi")
											public void onPageFinished(
													WebView view, String url) {
												super.onPageFinished(view, url);

												progress.setVisibility(View.GONE);
												mDetailsHtml
														.setVisibility(View.VISIBLE);

											}
										});
							}
						}

						// A load failure stops the spinner and says so.
						@Override
						public void error(Exception error) {
							// Only the main spinner is hidden here; progressLeft keeps its current
							// state.
							if (getActivity() != null) {
								progress.setVisibility(View.GONE);
								Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
							}
						}
					});
		}
	}

	/**
	 * Offsets each view, then animates it back to zero. The tabs, gallery and indicator start one
	 * gallery height above, the links one links height below, and the HTML one view width to the
	 * right. For example, a 600 px gallery starts at -600 and slides to 0 over 500 ms.
	 */
	private void animateIn() {
		mTabs.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mGalleryContainer
				.setTranslationY(-mGalleryContainer.getMeasuredHeight());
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
	 * Slides the gallery group up by 1.5 gallery heights (a 600 px gallery goes to -900), the
	 * links down by their own height and the divider by twice that height. The listener sits only
	 * on the HTML animation, which shares its duration with the rest, so it reports when the whole
	 * exit is done.
	 */
	public void animateOut(Animator.AnimatorListener listener) {
		mTabs.animate()
				.translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
				.setDuration(ANIMATION_DURATION).start();
		mGalleryContainer
				.animate()
				.translationY(
						(int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
				.setDuration(ANIMATION_DURATION).start();
		mIndicator
				.animate()
				.translationY(
						(int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
				.setDuration(ANIMATION_DURATION).start();
		mLinks.animate()
				.translationY(mLinks.getMeasuredHeight())
				.setDuration(ANIMATION_DURATION).start();
		mLinksDivider.animate()
				.translationY(mLinks.getMeasuredHeight() * 2)
				.setDuration(ANIMATION_DURATION).start();
		mDetailsHtml.animate().setListener(listener)
				.translationX(mDetailsHtml.getMeasuredWidth())
				.setDuration(ANIMATION_DURATION).start();

	}

	/**
	 * Landscape passes the indicator to the paging gallery, while portrait passes null for the
	 * cover flow.
	 */
	private void setupImageGallery() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			Utill.setupAutoPageGallery(getActivity(), mDetails.getImageUrls(),
					this, mGallery, mIndicator);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			Utill.setupImageGallery(getActivity(), mDetails.getImageUrls(),
					this, mGalleryCoverFlow, null);
	}

	/**
	 * Clears earlier link views first so that a reload after rotation does not add them twice. The
	 * link area hides only when the PDF, external and email lists are all empty.
	 */
	private void setupLinks() {
		mLinks.removeAllViews();
		if (mDetails.getPdfUrls().isEmpty() && mDetails.getExternalLinks().isEmpty()
				&& mDetails.getExternal_email_links().isEmpty()) {
			mLinks.setVisibility(View.GONE);
			mLinksDivider.setVisibility(View.GONE);
			mLinkLayout.setVisibility(View.GONE);
		} else {
			mLinks.setVisibility(View.VISIBLE);
			mLinksDivider.setVisibility(View.VISIBLE);
			mLinkLayout.setVisibility(View.VISIBLE);
		}
		// Portrait builds each link from view_link, while landscape uses view_link_horizental.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			Utill.addPdfLinks1(getActivity(), mDetails, mLinks, R.layout.view_link);
			Utill.addLinks1(getActivity(), mDetails, mLinks, R.layout.view_link);
			Utill.addEmailLinks1(getActivity(), mDetails, mLinks, R.layout.view_link);
		} else {
			
			Utill.addPdfLinks1(getActivity(), mDetails, mLinks,
					R.layout.view_link_horizental);
			Utill.addLinks1(getActivity(), mDetails, mLinks,
					R.layout.view_link_horizental);
			Utill.addEmailLinks1(getActivity(), mDetails, mLinks,
					R.layout.view_link_horizental);

		}
	}

	/**
	 * Once the HTML has been touched, any later scroll in landscape stops both galleries; paging
	 * starts again only on the next onResume.
	 */
	@Override
	public void onScrollChanged(int scrollY) {
		if (isTouch)
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mGallery.stopPaging();
				mVideoGallery.stopPaging();
			}
	}

	/**
	 * Required by ObservableScrollView.Callbacks and left empty, as is the up or cancel handler
	 * below.
	 */
	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent() {
	}
}
