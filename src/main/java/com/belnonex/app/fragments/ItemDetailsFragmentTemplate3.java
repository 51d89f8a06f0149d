/*
 * Shows one catalogue item's details by fetching it asynchronously through ContentManager and then
 * filling image and video galleries, a row of document, web and email links, and styled HTML text.
 * onCreateView binds the views for the current orientation and calls init(), whose success
 * callback does all data-dependent setup. Portrait uses a cover-flow PagerContainer and one
 * WebView holding both HTML parts; landscape uses auto-paging ViewPagers with an indicator and two
 * WebViews. Auto paging is started in onResume and stopped in onPause, on scroll after a touch,
 * and by the tab handlers' view swaps. Static fields share the current gallery page and the last
 * loaded details across instances.
 */
package com.belnonex.app.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.adapter.CoverFlowAdapter;
import com.belnonex.app.adapter.CoverFlowAdapterVideo;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Api;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.ObservableScrollView;
import com.belnonex.app.customViews.ObservableWebView;
import com.belnonex.app.customViews.ViewPagerIndicator;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.model.EmailLink;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Images;
import com.belnonex.app.model.LinkItem;
import com.belnonex.app.utill.Utill;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Implements the scroll view callbacks so that scrolling after a touch on the HTML view stops the
 * landscape galleries from auto paging.
 */
public class ItemDetailsFragmentTemplate3 extends Fragment implements
		ObservableScrollView.Callbacks {

	ObservableScrollView scroll;
	TextView images_tab, videos_tab;
	ImageView arrow_down;
	/**
	 * Set to true only by the HTML view's touch listener; onScrollChanged checks it before
	 * stopping auto paging.
	 */
	boolean isTouch = false;
	/** CategoryItemDetails Object which holds data about this item */
	private CategoryItemDetails mDetails;
	// Parent layout for details and galleries
	private RelativeLayout mainContentLayoutRelative;
	private LinearLayout mainContentLayout;

	/** Page indicator at bottom of image gallery */
	ViewPagerIndicator mIndicator;

	// Layout to hold tabs and separator
	LinearLayout mTabs;

	// Layout to hold links
	LinearLayout mLinks, mLinkLayout;
	/** Image gallery */
	AutoPagingViewPager mGallery;

	private PagerContainer mGalleryCoverFlow;
	private CoverFlowAdapter mAdapterCoverFlow;
	private CoverFlowAdapterVideo mAdapterCoverFlowVideo;
	/** Video gallery */
	AutoPagingViewPager mVideoGallery;
	/** Container of the galleries */
	FrameLayout mGalleryContainer;
	/** Separators */
	View mLinksDivider;
	/** Current page in galleries */
	public static int current_position = 0;
	/**
	 * Bundle key under which getInstance stores the CategoryItem and init reads it back.
	 */
	public final static String EXTRA_DETAILS = "details";
	/**
	 * Duration in milliseconds shared by every enter and exit animation, so all views move in
	 * step.
	 */
	public final static int ANIMATION_DURATION = 500;

	ProgressBar progress, progressLeft;
    ObservableWebView mDetailsHtml;
	ObservableWebView mDetailsHtmlLeft;
	
	/**
	 * Screen height in pixels, read once in onCreateView and compared with the scroll content
	 * height when a page finishes loading.
	 */
	int mTotalScreenHeight;
	String url = null;
	private final String STYLE = "<html><head><style>@font-face {\n"
			+ "   font-family: 'myface';\n"
			+ "   src: url('hypatia-sans-pro.otf'); \n"
			+ "} \n\nbody { \n" + "   font-family: 'myface';\n"
			+ "   color: white;\n" + "   font-size: 0.8em;\n" + "}\n"
			+ "</style></head><body>";

	/**
	 * Static, so it holds the details from whichever instance most recently finished loading, even
	 * one since detached.
	 */
	public static CategoryItemDetails globalmDetails;

	/**
	 * Stores the item in the arguments so it survives fragment re-creation; init later reads only
	 * its id to load the full details.
	 */
	public static ItemDetailsFragmentTemplate3 getInstance(CategoryItem details) {
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_DETAILS, details);
		ItemDetailsFragmentTemplate3 fragment = new ItemDetailsFragmentTemplate3();
		fragment.setArguments(args);
		return fragment;
	}

	public ItemDetailsFragmentTemplate3() {
	}

	/**
	 * Layout differs by orientation, so portrait binds the cover-flow container and landscape
	 * binds the auto-paging image gallery. Fields left unbound stay null, which is why later
	 * methods repeat the orientation check before touching them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_itemdetails_thirdtemplate, null);
		mDetailsHtml = (ObservableWebView) view.findViewById(R.id.details_html);
		mDetailsHtmlLeft = (ObservableWebView) view
				.findViewById(R.id.details_htmlleft);

		// The root is a RelativeLayout in portrait and a LinearLayout in landscape, so each needs
		// its own field and cast. Color.parseColor throws IllegalArgumentException if the
		// configured color string is malformed.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			mainContentLayoutRelative = (RelativeLayout) view
					.findViewById(R.id.main_content);
			mainContentLayoutRelative.setBackgroundColor(Color
					.parseColor(Constants.gallery_BackgroundColor));
			mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
			mGalleryCoverFlow = (PagerContainer) view
					.findViewById(R.id.image_gallery);
			mVideoGallery = (AutoPagingViewPager) view
					.findViewById(R.id.video_gallery);
			mAdapterCoverFlow = new CoverFlowAdapter(getActivity());
			mAdapterCoverFlowVideo = new CoverFlowAdapterVideo(getActivity());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// The listener removes itself on the first layout pass so animateIn runs once,
				// after the views are measured; before layout their measured sizes are 0 and the
				// views would not start off-screen.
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
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
			mainContentLayout = (LinearLayout) view
					.findViewById(R.id.main_content);
			mainContentLayout.setBackgroundColor(Color
					.parseColor(Constants.gallery_BackgroundColor));
			mGallery = (AutoPagingViewPager) view
					.findViewById(R.id.image_gallery);
            mVideoGallery = (AutoPagingViewPager) view
                    .findViewById(R.id.video_gallery);
			// Same one-shot trigger for animateIn as in portrait, hooked to the landscape image
			// pager. On API levels below 16 no listener is added, so the enter animation does not
			// run.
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

		mIndicator = (ViewPagerIndicator) view.findViewById(R.id.indicator);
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
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mDetailsHtmlLeft.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		}
		scroll = (ObservableScrollView) view.findViewById(R.id.scrollView1);
		images_tab = (TextView) view.findViewById(R.id.images_tab);
		videos_tab = (TextView) view.findViewById(R.id.videos_tab);

		// Header offset as a whole-number share of screen height, 48 percent in portrait and 60
		// percent otherwise; for a 1920-pixel screen, 1920 * 48 / 100 = 921 after integer
		// division.
		int mMinHeaderTranslation;
		final Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		mTotalScreenHeight = display.getHeight();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mMinHeaderTranslation = (mTotalScreenHeight * 48) / 100;
		} else {
			mMinHeaderTranslation = (mTotalScreenHeight * 60) / 100;
		}

		// init needs the progress bars, tabs, link layouts and galleries bound above, since its
		// async callbacks write to them.
		init();
		scroll.setCallbacks(this);
		// These layout listeners stay registered, so every layout pass of the scroll view shows
		// the WebViews again; landscape shows both, portrait only the single one.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							mDetailsHtml.setVisibility(View.VISIBLE);
							mDetailsHtmlLeft.setVisibility(View.VISIBLE);
						}
					});
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			scroll.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							mDetailsHtml.setVisibility(View.VISIBLE);
						}
					});
		}
		// Each tab grays itself and restores the other tab's switch drawable before swapping which
		// gallery is visible.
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
		// Returning false leaves the event to the WebView itself. The listener also re-enables
		// scrolling on the outer scroll view and lets the parent intercept touches again. Setting
		// isTouch lets later scroll events stop auto paging.
		mDetailsHtml.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scroll.setEnableScrolling(true);
				v.getParent().requestDisallowInterceptTouchEvent(false);
				isTouch = true;
				return false;
			}
		});

		// Measures how far the content extends past the visible area; for content height 1000 at
		// scale 1.5 and a view 800 pixels tall, totalHeight is 1500 and cutoff is 1500 - 800 - 10
		// = 690.
		mDetailsHtml.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
			@Override
			public void onScroll(int l, int t) {
				int totalHeight = (int) Math.floor(mDetailsHtml
						.getContentHeight() * mDetailsHtml.getScale());
				int webViewHeight = mDetailsHtml.getHeight();
				int cutoff = totalHeight - webViewHeight - 10;
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Only landscape has auto-paging pagers bound, so portrait skips this. The static
	 * current_position restores the shared gallery page.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mGallery.startPaging();
			mVideoGallery.startPaging();
			// Any exception from setCurrentItem is ignored so that resuming continues.
			try{
				mGallery.setCurrentItem(current_position);
			} catch(Exception e){
				
			}
		}
	}

	/**
	 * Stops auto paging of both landscape pagers while the fragment is not in the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		mGallery.stopPaging();
		mVideoGallery.stopPaging();
		}
	}

	/**
	 * Acts only when the target gallery is hidden, so repeated clicks change nothing. In landscape
	 * the indicator is re-bound so its dots follow the now-visible pager; portrait has no such
	 * re-binding.
	 */
	public void imagesTabClick() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& mGallery.getVisibility() != View.VISIBLE) {
			mVideoGallery.setVisibility(View.GONE);
			mGallery.setVisibility(View.VISIBLE);

			mIndicator.setViewPager(mGallery);
		}
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& mGalleryCoverFlow.getVisibility() != View.VISIBLE) {
			mVideoGallery.setVisibility(View.GONE);
			mGalleryCoverFlow.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Mirror of imagesTabClick. init also calls it directly when an item has videos but no images.
	 */
	public void videosTabClick() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& mVideoGallery.getVisibility() != View.VISIBLE) {
			mGallery.setVisibility(View.GONE);
			mVideoGallery.setVisibility(View.VISIBLE);

			mIndicator.setViewPager(mVideoGallery);
		}
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& mVideoGallery.getVisibility() != View.VISIBLE) {
			mGalleryCoverFlow.setVisibility(View.GONE);
			mVideoGallery.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	/**
	 * Returns early without loading if the fragment is detached, because both the ContentManager
	 * and the callbacks need the activity.
	 */
	public void init() {
		if (getActivity() == null)
			return;

		// Reads back the CategoryItem that getInstance stored; only its id is passed on.
		CategoryItem item = (CategoryItem) getArguments().getSerializable(
				EXTRA_DETAILS);

		ContentManager cm;
			cm = new ContentManager(getActivity());
			// Both callbacks re-check getActivity because the result can arrive after the fragment
			// has been detached.
			cm.getItem(item.getId(), new ContentManager.Callback<CategoryItemDetails>() {

				@Override
				public void error(Exception error) {
					if (getActivity() == null)
						return;
					progress.setVisibility(View.GONE);
					Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
				}

				@Override
				public void success(CategoryItemDetails data) {
					mDetails = data;
					globalmDetails = mDetails;
					if (getActivity() == null)
						return;

					// Tabs are shown only when videos exist; with 0 images and 2 videos the next
					// branch hides them again and switches straight to the video gallery.
					if (!mDetails.getVideoUrls().isEmpty()) {
						mTabs.setVisibility(View.VISIBLE);
						Utill.setupVideoGallery(getActivity(), mDetails,
								mVideoGallery);
					} else {
						mTabs.setVisibility(View.GONE);
					}
					if (!mDetails.getImageUrls().isEmpty()) {
						setupImageGallery();
					} else if (!mDetails.getVideoUrls().isEmpty()) {
						mTabs.setVisibility(View.GONE);
						videosTabClick();
					}
					// Links are built regardless of which galleries were set up.
					setupLinks();

					// Landscape splits the two HTML parts across two WebViews, each wrapped in
					// STYLE and the closing tags.
					if (ItemDetailsFragmentTemplate3.this.getResources()
							.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						// fill html

						mDetailsHtml
								.loadDataWithBaseURL(
										"file:///android_asset/",
										STYLE
												+ mDetails.getHtmlContent()
												+ "</body></html>",
										"text/html", "UTF-8",
										"file:///android_asset/");
						mDetailsHtmlLeft
								.loadDataWithBaseURL(
										"file:///android_asset/",
										STYLE
												+ mDetails.getHtmlContent2()
												+ "</body></html>",
										"text/html", "UTF-8",
										"file:///android_asset/");
                        // The left view's progress bar is shown while its page loads and hidden,
                        // with the view made visible, once it finishes.
                        mDetailsHtmlLeft.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                progressLeft.setVisibility(View.VISIBLE);
                            }

                            @SuppressLint("NewApi")
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                progressLeft.setVisibility(View.GONE);
                                mDetailsHtmlLeft.setVisibility(View.VISIBLE);

                                if (scroll.getChildAt(0).getHeight() < mTotalScreenHeight) {
                                } else {
                                }
                            }
                        });

					} else if (ItemDetailsFragmentTemplate3.this
							.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						// Portrait has one WebView, so both HTML parts are joined into a single
						// document in order.
						mDetailsHtml
								.loadDataWithBaseURL(
										"file:///android_asset/",
										STYLE
												+ mDetails.getHtmlContent()
												+ mDetails
													.getHtmlContent2()
												+ "</body></html>",
										"text/html", "UTF-8",
										"file:///android_asset/");

					}
                    // Set in both orientations; drives the main progress bar the same way the left
                    // client drives its own.
                    mDetailsHtml.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            progress.setVisibility(View.VISIBLE);
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            progress.setVisibility(View.GONE);
                            mDetailsHtml.setVisibility(View.VISIBLE);

                            if (scroll.getChildAt(0).getHeight() < mTotalScreenHeight) {
							} else {
							}
                        }
                    });
				}
			});

	}

	/**
	 * Moves the tabs, gallery and indicator up by the gallery's height, the links down by their
	 * own height and the HTML right by its width, then animates all back to 0. With a 400-pixel
	 * gallery they start at -400 and slide down into place.
	 */
	private void animateIn() {
		mTabs.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mGalleryContainer.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mIndicator.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mLinks.setTranslationY(mLinks.getMeasuredHeight());
		mDetailsHtml.setTranslationX(mDetailsHtml.getMeasuredWidth());

		mTabs.animate().translationY(0)
				.setDuration(ANIMATION_DURATION).start();
		mGalleryContainer.animate().translationY(0)
				.setDuration(ANIMATION_DURATION).start();
		mIndicator.animate().translationY(0)
				.setDuration(ANIMATION_DURATION).start();
		mLinks.animate().translationY(0)
				.setDuration(ANIMATION_DURATION).start();
		mDetailsHtml.animate().translationX(0)
				.setDuration(ANIMATION_DURATION).start();
	}

	/**
	 * Slides views out further than animateIn brings them in: a 400-pixel gallery moves to
	 * (int)(-1.5 * 400) = -600. The divider moves down twice the links' height.
	 */
	public void animateOut(Animator.AnimatorListener listener) {
		mTabs.animate().translationY((int) (-1.5 * mGalleryContainer.getMeasuredHeight()))
		.setDuration(ANIMATION_DURATION).start();
		mGalleryContainer.animate().translationY((int) (-1.5 * mGalleryContainer.getMeasuredHeight()))
				.setDuration(ANIMATION_DURATION).start();
		mIndicator.animate().translationY((int) (-1.5 * mGalleryContainer.getMeasuredHeight()))
				.setDuration(ANIMATION_DURATION).start();
		mLinks.animate().translationY(mLinks.getMeasuredHeight())
				.setDuration(ANIMATION_DURATION).start();
		mLinksDivider.animate().translationY(2 * mLinks.getMeasuredHeight())
		.setDuration(ANIMATION_DURATION).start();
		// The listener is attached only to the HTML animation; all animations share one duration,
		// so it fires about when they all end.
		mDetailsHtml.animate().setListener(listener)
				.translationX(mDetailsHtml.getMeasuredWidth())
				.setDuration(ANIMATION_DURATION).start();
	}

	@SuppressWarnings("rawtypes")
	private void setupImageGallery() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// A resource id of 0 is passed for the failure, stub and empty-URI images. Results are
			// cached in memory and on disk.
			final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(0).showStubImage(0).showImageForEmptyUri(0).cacheInMemory()
					.cacheOnDisc().build();
			final ImageLoader imageLoader = ImageLoader.getInstance();
			// Initialises the shared loader with default settings each time landscape images are
			// set up.
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

			// Pages are plain Views, so isViewFromObject is an identity check on the object
			// returned by instantiateItem.
			PagerAdapter adapter = new PagerAdapter() {

				@Override
				public int getCount() {

					return mDetails.getImageUrls().size();

				}

				@Override
				public boolean isViewFromObject(View view, Object o) {
					return view == o;
				}

				@Override
				public Object instantiateItem(ViewGroup container,
						final int position) {

					View view = LayoutInflater.from(getActivity())
							.inflate(R.layout.gallery_item, container, false);
					final ProgressBar bar = (ProgressBar) view
							.findViewById(R.id.progressBar_gal);
					ImageView imageView = (ImageView) view
							.findViewById(R.id.cachedImage);
					// The stored image paths are relative, so each is prefixed with the server
					// URL; the progress bar is hidden on failure, completion or cancellation
					// alike.
					String url = Api.SERVER_URL
							+ mDetails.getImageUrls().get(position);
					imageLoader.displayImage(url, imageView, defaultOptions,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View loadedView) {
									bar.setVisibility(View.VISIBLE);

								}

								@Override
								public void onLoadingFailed(String imageUri,
										View loadedView, FailReason failReason) {
									bar.setVisibility(View.GONE);

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View loadedView, Bitmap bitmap) {
									bar.setVisibility(View.GONE);

								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View loadedView) {
									bar.setVisibility(View.GONE);
								}
							});
					container.addView(view);
					// Opens the full-screen photo gallery at the tapped page, passing every image
					// path wrapped in Images.
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent in = new Intent(getActivity(),
									PhotoGallery.class);
							Images images = new Images();
							images.imageArrayList = mDetails.getImageUrls();
							in.putExtra("Images", images);
							in.putExtra("index", position);
							in.putExtra("id", "2");
							startActivity(in);
						}
					});
					return view;

				}

				// Removes the page view so the ViewPager can drop pages that have left its range.
				@Override
				public void destroyItem(ViewGroup container, int position,
						Object object) {
					container.removeView((View) object);
				}
			};

			mGallery.setVisibility(View.VISIBLE);
			mGallery.setAdapter(adapter);
			mGallery.getAdapter().notifyDataSetChanged();
			System.out.println("Details adapter count: " + adapter.getCount());
			mIndicator.setViewPager(mGallery);
		}
		// Portrait delegates the cover-flow setup to Utill, passing this fragment and the
		// container.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Utill.setupImageGallery(getActivity(), mDetails.getImageUrls(), this,
					mGalleryCoverFlow, null);
		}
	}

	/**
	 * Clears any existing links first so a repeated load does not add duplicates.
	 */
	private void setupLinks() {
		mLinks.removeAllViews();
		// The bottom link area is hidden only when all three lists (documents, web links, emails)
		// are empty; one entry in any of them shows it.
		if (mDetails.getPdfUrls().isEmpty() && mDetails.getExternalLinks().isEmpty() && mDetails.getExternal_email_links().isEmpty()) {
			mLinks.setVisibility(View.GONE);
			mLinksDivider.setVisibility(View.GONE);
			mLinkLayout.setVisibility(View.GONE);
		} else {
			mLinks.setVisibility(View.VISIBLE);
			mLinksDivider.setVisibility(View.VISIBLE);
			mLinkLayout.setVisibility(View.VISIBLE);
		}
		// Links are added in fixed order, documents first, then web links, then emails, each list
		// passed the value 3.
		Utill.addPdfLinks(getActivity(), mDetails, mLinks,3);
		Utill.addLinks(getActivity(), mDetails, mLinks,3);
		Utill.addEmailLinks(getActivity(), mDetails, mLinks,3);

	}

	/**
	 * Inflates one link view per document entry; tapping opens WebViewActivity with the URL under
	 * the "pdf" extra.
	 */
	private void addPdfLinks() {
		System.out.println("activity is null: " + (getActivity() == null));
		for (final LinkItem link : mDetails.getPdfUrls()) {
			TextView tv = (TextView) getLayoutInflater(null).inflate(
					R.layout.view_link_horizental, null);
			tv.setText(link.getName());
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent in = new Intent(getActivity(),
							WebViewActivity.class);
					in.putExtra("pdf", link.getUrl());
					startActivity(in);
				}
			});
			mLinks.addView(tv);
		}
	}

	/**
	 * Same pattern as addPdfLinks, but the URL goes under the "link" extra.
	 */
	private void addLinks() {
		for (final LinkItem link : mDetails.getExternalLinks()) {
			TextView tv = (TextView) getLayoutInflater(null).inflate(
					R.layout.view_link_horizental, null);
			tv.setText(link.getName());
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent in = new Intent(getActivity(), WebViewActivity.class);
					in.putExtra("link", link.getUrl());
					startActivity(in);
				}
			});
			mLinks.addView(tv);
		}
	}

	private void addEmailLinks() {
		// Each link carries only an id; the full email data is looked up when the link is tapped.
		for (final EmailLink link : mDetails.getExternal_email_links()) {
			TextView tv = (TextView) getLayoutInflater(null).inflate(
					R.layout.view_link_horizental, null);
			tv.setText(link.getName());
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Emails emailObject = null;
					// Case-insensitive match on id; the first match wins. If none matches,
					// emailObject stays null and the tap does nothing.
					for (int i = 0; i < Constants.emailList.size(); i++) {
						if (link.getId().equalsIgnoreCase(
								Constants.emailList.get(i).getId())) {
							emailObject = Constants.emailList.get(i);
							break;
						}
					}
					if (emailObject != null) {
						Intent emailIntent = new Intent(getActivity(),
								EmailActivity.class);
						emailIntent.putExtra("EmailObject", emailObject);
						emailIntent.putExtra("title",
								emailObject.getTitle_content());
						startActivity(emailIntent);
					}

				}
			});
			mLinks.addView(tv);
		}
	}

	/**
	 * Stops auto paging only after the HTML view has been touched, and only in landscape, where
	 * the pagers are bound.
	 */
	@Override
	public void onScrollChanged(int scrollY) {
		if (isTouch
				&& ItemDetailsFragmentTemplate3.this.getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mGallery.stopPaging();
			mVideoGallery.stopPaging();
		}

	}

	/**
	 * Down, up and cancel events need no handling here; these empty bodies satisfy the callbacks
	 * interface.
	 */
	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent() {

	}
}
