/*
 * Builds the home screen for one hotel: onCreateView binds the views, then init fills the title,
 * backgrounds, welcome HTML, ad banner and image gallery from the hotel held by Home. After the
 * first layout pass gives the views their measured sizes, animateIn slides the gallery and
 * indicator down and the welcome WebView up into place; animateOut reverses this for a caller
 * waiting on its listener. The gallery is a ViewPager whose pages load server images through
 * Universal Image Loader and open PhotoGallery on tap. onPause stores the current page in the
 * static Home.current_position, and onResume restores it and restarts auto paging.
 */
package com.belnonex.app.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belnonex.app.R;
import com.belnonex.app.activities.Home;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.connection.Api;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ViewPagerIndicator;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.Images;
import com.belnonex.app.utill.Utill;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
	/**
	 * Static and public, so each new instance overwrites it; the WebViewClient set in init hides
	 * it when the welcome page finishes loading.
	 */
	public static ProgressBar progress;
	DrawerLayout drawerLayout;
	AutoPagingViewPager mGallery;
	CirclePageIndicator mPagerIndicator;
	ViewPagerIndicator mPagerIndicatorWebView;
	FrameLayout mGalleryContainer;
	/**
	 * Static like progress; animateIn and animateOut slide it vertically by its own measured
	 * height.
	 */
	public static WebView mWelcomeDiv;
	private LinearLayout mainContentLayout;

	AutoPagingViewPager mWebViewBanner;
	FrameLayout mWebViewBannerContainer;

	/**
	 * Replaced by init with the hotel passed in; the gallery's click handler reads the image URL
	 * list from here.
	 */
	public Hotel mHotel;

	private CategoryItem mCategory;

	/**
	 * Milliseconds used by every slide in animateIn and animateOut.
	 */
	private final int ANIMATION_DURATION = 300;

	/**
	 * Set at the end of onCreateView to the image URL list of the hotel that init installed.
	 */
	ArrayList<String> urls = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);

		mGallery = (AutoPagingViewPager) view.findViewById(R.id.image_gallery);
		mWebViewBanner = (AutoPagingViewPager) view.findViewById(R.id.bannerpager);
		mPagerIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mPagerIndicatorWebView = (ViewPagerIndicator) view.findViewById(R.id.indicatorwebview);
		mGalleryContainer = (FrameLayout) view.findViewById(R.id.gallery_container);
		mWebViewBannerContainer = (FrameLayout) view.findViewById(R.id.banner_container);
		progress = (ProgressBar) view.findViewById(R.id.progressWebView);
		// The drawer is in the host activity's layout, not this fragment's, so it is looked up
		// through getActivity().
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_lay);
		mainContentLayout = (LinearLayout) view.findViewById(R.id.main_content);
		mWelcomeDiv = (WebView) view.findViewById(R.id.welcome_message);
		mHotel = new Hotel();
		mCategory = new CategoryItem();

		// Measured heights are zero before layout, so the entrance animation waits for the first
		// global layout; below Jelly Bean no listener is added and the views appear without
		// animating.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mGallery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed first so the animation runs only on the first layout pass, not on
					// every later relayout.
					mGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					animateIn();
				}
			});
		}

		// mHotel was just assigned, so this branch always runs; init swaps mHotel for Home.mHotel
		// before urls is read from it.
		if (mHotel != null) {
			init(Home.mHotel);
			urls = (ArrayList<String>) mHotel.getImageUrls();
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Home.current_position is static, so the page saved by an earlier onPause picks the
			// paging mode: startPaging2 when it equals the last child index, startPaging
			// otherwise. Any exception here is swallowed and the pager is left as it is.
			if (Home.current_position == mGallery.getChildCount() - 1) {
				mGallery.startPaging2();
			} else {
				mGallery.startPaging();
			}
			mGallery.setCurrentItem(Home.current_position);
		} catch (Exception e) {


		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The page is saved before both paging modes stop, so onResume of this or a later
			// instance can return to it.
			Home.current_position = mGallery.getCurrentItem();
			mGallery.stopPaging();
			mGallery.stopPaging2();
		} catch (Exception e) {


		}
	}

	/**
	 * Must run after onCreateView has bound the views; with no attached activity only mHotel
	 * changes and nothing is shown. Otherwise it styles and fills the views from the hotel, sets
	 * up the ad banner, and builds the gallery only when the hotel has image URLs.
	 */
	public void init(Hotel hotel) {
		mHotel = hotel;
		if (getActivity() != null) {
			// The title bar text is set only in portrait.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				Home.mTitleTextView.setText(hotel.getName());
			}
			mWelcomeDiv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			mWelcomeDiv.setBackgroundColor(getResources().getColor(android.R.color.transparent));

			// Prefix wrapped around the welcome message; the relative font URL resolves against
			// the asset base URL passed to loadDataWithBaseURL below.
			String webViewCSS = "<html><head><style>@font-face {\n"
					+ "   font-family: 'myface';\n"
					+ "   src: url('hypatia-sans-pro.otf'); \n"
					+ "}\n"
					+ "body { \n"
					+ "   font-family: 'myface';\n"
					+ "   color: white;\n"
					+ "   font-size: .1em;\n"
					+ "}\n"
					+ "</style></head><body>";

			System.out.println("Home Side message : " + hotel.getWelcomeMessage());

			Utill.setScreenBackground(getActivity(), hotel.getGallery_background());
			Utill.setBackground(getActivity(), mainContentLayout, hotel.getGallery_background());
			// Published in a static field shared through Constants.
			Constants.gallery_BackgroundColor = mHotel.getGallery_background();

			// The message HTML goes between webViewCSS and the closing tags; for example
			// "<p>Hi</p>" becomes "...<body><p>Hi</p></body></html>".
			if (hotel.getWelcomeMessage() != null) {
				mWelcomeDiv.loadDataWithBaseURL("file:///android_asset/", webViewCSS + hotel.getWelcomeMessage() + "</body></html>",
						"text/html", "UTF-8", "file:///android_asset/");
			}
			Utill.showAd(getActivity(), mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
			if (hotel.getImageUrls() != null) {
				setupImageGallery(hotel);
			}
			mWelcomeDiv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					progress.setVisibility(View.GONE);
				}
			});
		}
	}

    /* animate views */

	private void animateIn() {
		// Start offscreen: gallery and indicator are shifted up by the gallery's height (for
		// example 400 px gives -400), the welcome view down by its own height, then all three
		// animate back to 0 together.
		mGalleryContainer.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mPagerIndicator.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mWelcomeDiv.setTranslationY(mWelcomeDiv.getMeasuredHeight());
		mGalleryContainer.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
		mPagerIndicator.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
		mWelcomeDiv.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
	}

	/**
	 * Reverses animateIn; the listener is attached only to the welcome view's animation, which has
	 * the same duration as the other two, so it marks the end of the whole exit.
	 */
	public void animateOut(Animator.AnimatorListener listener) {
		mGalleryContainer.animate().translationY(-mGalleryContainer.getMeasuredHeight()).setDuration(ANIMATION_DURATION).start();
		mPagerIndicator.animate().translationY(-mGalleryContainer.getMeasuredHeight()).setDuration(ANIMATION_DURATION).start();
		mWelcomeDiv.animate().translationY(mWelcomeDiv.getMeasuredHeight()).setListener(listener).setDuration(ANIMATION_DURATION).start();
	}

	/* setup the image gallery */

	private void setupImageGallery(final Hotel hotel) {
		// Resource id 0 for the stub, failure and empty-URI images means no placeholder drawable;
		// loaded images are cached in memory and on disk.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(0)
				.showStubImage(0)
				.showImageForEmptyUri(0)
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		final ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is a process-wide singleton and is configured here before the adapter first
		// uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		PagerAdapter adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				// Read live from the hotel, so the page count follows its current list.
				return hotel.getImageUrls().size();
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return view == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {

				View view = LayoutInflater.from(getActivity()).inflate(R.layout.gallery_item, container, false);

				final ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar_gal);
				ImageView imageView = (ImageView) view.findViewById(R.id.cachedImage);

				Log.e("xxx", "URLFETCHED++++++" + hotel.getImageUrls().get(position));
				// Stored image paths start with "/" and are joined onto Api.SERVER_URL; for example
				// "/files/lobby.png" becomes SERVER_URL + "/files/lobby.png".
				String url = Api.SERVER_URL + hotel.getImageUrls().get(position);

				// The page's spinner shows while loading and is hidden on success, failure or
				// cancel alike.
				imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						bar.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						bar.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						bar.setVisibility(View.GONE);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

						bar.setVisibility(View.GONE);

					}
				});


				// The adapter must add each page to the container itself; destroyItem removes the
				// same view.
				container.addView(view);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), PhotoGallery.class);

						// PhotoGallery receives the tapped index, the fixed id "1" and mHotel's
						// whole URL list wrapped in Images; init set mHotel to the same hotel this
						// adapter reads.
						intent.putExtra("index", position);
						intent.putExtra("id", "1");
						Images images = new Images();
						images.imageArrayList = mHotel.getImageUrls();
						intent.putExtra("Images", images);
						startActivity(intent);

					}
				});
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};

		// The indicator is attached after the adapter so it sees the page count.
		mGallery.setAdapter(adapter);
		mPagerIndicator.setViewPager(mGallery);
	}
}
