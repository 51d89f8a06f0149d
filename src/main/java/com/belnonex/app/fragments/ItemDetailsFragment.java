/*
 * Shows one category item's details: an auto-paging image gallery with an optional video gallery,
 * an HTML description in a web view, and a row of PDF, web and email links. getInstance stores the
 * item in the arguments. onCreateView binds the views, sizes a blank spacer and calls init, which
 * asks ContentManager for the full details; its success callback fills mDetails and builds the
 * galleries, links and HTML. Both pager adapters and setupLinks read mDetails, so they only work
 * after that callback has run. Touch and scroll handlers switch the ObservableScrollView's
 * scrolling and the galleries' auto paging on and off, while onResume and onPause start and stop
 * paging.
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
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Api;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ObservableScrollView;
import com.belnonex.app.customViews.ObservableWebView;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.model.Images;
import com.belnonex.app.utill.Utill;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;

/**
 * Implements the scroll view's callbacks so that onScrollChanged can disable scrolling or stop
 * gallery paging, depending on whether the web view has been touched yet.
 */
public class ItemDetailsFragment extends Fragment implements ObservableScrollView.Callbacks {

    /**
     * Argument key under which getInstance stores the serialized CategoryItem; init reads it back
     * to get the item id.
     */
    public static final String EXTRA_DETAILS = "details";
    AutoPagingViewPager mGallery;
    AutoPagingViewPager mVideoGallery;
    CirclePageIndicator mIndicator;
    FrameLayout mGalleryContainer;
    LinearLayout mTabs;
    LinearLayout mLinkLayout;
    ObservableWebView mDetailsHtml;
    LinearLayout mLinks;
    View mLinksDivider;
    /**
     * Assigned only in init's success callback and null before it, so the adapters and setupLinks
     * must not run earlier.
     */
    public CategoryItemDetails mDetails;
    /**
     * Duration in milliseconds of every slide in animateIn and animateOut.
     */
    public static final int ANIMATION_DURATION = 500;

    ObservableScrollView scroll;
    /**
     * Height given to the blank spacer: first the display height (60% of it in landscape), then
     * the measured gallery height minus 50 once layout has run.
     */
    int screenHeight;

    View view_blank;
    ProgressBar progress;
    ImageView arrow_down;
    TextView images_tab;
    TextView videos_tab;

    /**
     * Static, so one value is shared by every instance of this fragment; onResume moves the image
     * gallery to this page.
     */
    public static int current_position;
    /**
     * Becomes true on the first touch of the web view and stays true; from then on onScrollChanged
     * stops paging instead of disabling scrolling.
     */
    boolean isTouch = false;

    private RelativeLayout mainContentLayout;

    /**
     * The item goes into the arguments bundle as a Serializable, so it is still there when the
     * system recreates the fragment.
     */
    public static ItemDetailsFragment getInstance(CategoryItem details) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DETAILS, details);
        ItemDetailsFragment f = new ItemDetailsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Display height kept before the landscape reduction; onPageFinished compares the scroll
     * content height against it to decide whether to show the arrow.
     */
    int mTotalScreenHeight;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_item_details, null);

        // setup web view
        mDetailsHtml = (ObservableWebView) view.findViewById(R.id.details_html);
        Utill.setWebviewSettings(mDetailsHtml);

        mGallery = (AutoPagingViewPager) view.findViewById(R.id.image_gallery);
        mVideoGallery = (AutoPagingViewPager) view.findViewById(R.id.video_gallery);

        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mLinksDivider = view.findViewById(R.id.links_divider);
        mTabs = (LinearLayout) view.findViewById(R.id.image_video_tabs);
        mLinksDivider = view.findViewById(R.id.links_divider);
        mLinks = (LinearLayout) view.findViewById(R.id.links);
        mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
        mGalleryContainer = (FrameLayout) view.findViewById(R.id.gallery_container);
        arrow_down = (ImageView) view.findViewById(R.id.arrow_down);
        progress = (ProgressBar) view.findViewById(R.id.progressWebView);
        view_blank = view.findViewById(R.id.view_blank);
        scroll = (ObservableScrollView) view.findViewById(R.id.scrollView1);
        images_tab = (TextView) view.findViewById(R.id.images_tab);
        videos_tab = (TextView) view.findViewById(R.id.videos_tab);

        mainContentLayout = (RelativeLayout) view.findViewById(R.id.main_content);
        // Raw display height in pixels, used only as a first guess for the spacer before the
        // gallery has been measured.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        mTotalScreenHeight = screenHeight;
        
     // Checks the orientation of the screen
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
        	// In landscape the spacer gets 60% of the display height, e.g. a 720-pixel display
        	// gives 720*60/100 = 432.
        	screenHeight = screenHeight*60/100;
        } 

        Utill.setWebBackground(getActivity(), mDetailsHtml, Constants.gallery_BackgroundColor);

        // Gives the spacer its provisional height right away; the layout listener further down
        // replaces it with the measured gallery height.
        view_blank.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenHeight));

        // animateIn reads measured sizes, which are zero before layout, so it waits for the first
        // global layout. On versions below Jelly Bean this listener is not added and the parts
        // appear without sliding in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mGallery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the entry animation run once, not on every
                    // later layout pass.
                    mGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    animateIn();
                }
            });
        }
        // Every view that init and its callback touch has been bound above, so init must come
        // after the lookups.
        init();

        // Registers this fragment for onScrollChanged and the motion callbacks.
        scroll.setCallbacks(this);

        // The first layout pass starts the page at the top and shows the web view; the listener
        // then removes itself, so later passes leave the reader's place alone.
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scroll.scrollTo(0, 0);
                        mDetailsHtml.setVisibility(View.VISIBLE);
                    }
                });

        // Once laid out, the spacer is resized to the gallery's height less 50 pixels, e.g. a
        // 600-pixel gallery gives a 550-pixel spacer.
        view_blank.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        view_blank.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        screenHeight = mGallery.getHeight() - 50;
                        view_blank.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, screenHeight));
                    }
                });

        // disables scrolling on 'fake' view to allow swiping on image gallery
        view_blank.setOnTouchListener(new View.OnTouchListener() {

            // Returning false does not consume the touch, so it still reaches other views;
            // scrolling stays off until the web view is touched again.
            public boolean onTouch(View v, MotionEvent event) {
                scroll.setEnableScrolling(false);
                return false;
            }
        });

        // images tab
        images_tab.setOnClickListener(new View.OnClickListener() {

            // The clicked tab turns gray and the other gets its switch drawable back, marking
            // which pager is shown.
            public void onClick(View v) {
                images_tab.setBackgroundColor(Color.GRAY);
                videos_tab.setBackgroundResource(R.drawable.right_switch);

                imagesTabClick();
            }
        });

        // videos tab
        videos_tab.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                videos_tab.setBackgroundColor(Color.GRAY);
                images_tab.setBackgroundResource(R.drawable.left_switch);
                videosTabClick();
            }
        });

        // web view handlers
        mDetailsHtml.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Re-enable scrolling and let the parent intercept touches
                // on the web view
                scroll.setEnableScrolling(true);
                v.getParent().requestDisallowInterceptTouchEvent(false);
                // Switches onScrollChanged over to stopping auto paging instead of disabling
                // scrolling.
                isTouch = true;
                return false;
            }
        });

        // Shows the down arrow only when the web view is within 10 pixels of its bottom, e.g.
        // content height 1000 at scale 1.5 gives 1500; with a 400-pixel view end_no is 1090, so t
        // of 1090 or more shows the arrow.
        mDetailsHtml.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            public void onScroll(int l, int t) {
                int contentHeight = (int) Math.floor(mDetailsHtml.getContentHeight()
                        * mDetailsHtml.getScale());
                int webViewHeight = mDetailsHtml.getHeight();

                int end_no = contentHeight - webViewHeight - 10;

                if (t >= end_no) {
                    arrow_down.setVisibility(View.VISIBLE);

                } else {
                    arrow_down.setVisibility(View.INVISIBLE);

                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both pagers resume auto paging here, matching the stop in onPause.
        mGallery.startPaging();
        mVideoGallery.startPaging();

        // Any exception while restoring the page is ignored, leaving the gallery on its current
        // page.
        try {
            mGallery.setCurrentItem(current_position);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mGallery.stopPaging();
        mVideoGallery.stopPaging();
    }

    /**
     * Acts only when the image pager is hidden, so repeated clicks do not rebind the indicator;
     * the video pager is hidden and the indicator follows the image pager.
     */
    public void imagesTabClick() {
        if (mGallery.getVisibility() != View.VISIBLE) {
            mVideoGallery.setVisibility(View.GONE);
            mGallery.setVisibility(View.VISIBLE);
            mIndicator.setViewPager(mGallery);
        }
    }

    /**
     * Mirror of imagesTabClick: hides the image pager, shows the video pager and points the
     * indicator at it.
     */
    public void videosTabClick() {
        if (mVideoGallery.getVisibility() != View.VISIBLE) {
            mGallery.setVisibility(View.GONE);
            mVideoGallery.setVisibility(View.VISIBLE);
            mIndicator.setViewPager(mVideoGallery);
        }
    }

    /**
     * Can be called before onCreateView, hence the null check; after that each call shows the
     * arrow whether visible is true or false.
     */
    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        if (arrow_down != null) {
            arrow_down.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Opening HTML for the description: white text at 0.8em in a font loaded from a relative URL,
     * which resolves against the asset base URL passed to loadDataWithBaseURL.
     */
    private final String STYLE = "<html><head><style>@font-face {\n"
            + "   font-family: 'myface';\n" + "   src: url('hypatia-sans-pro.otf'); \n"
            + "} \n\nbody { \n" + "   font-family: 'myface';\n"
            + "   color: white;\n   font-size: 0.8em;\n" + "}\n"
            + "</style></head><body>";

    /**
     * Starts loading the item's details and sets the background; all view work happens in the
     * callback once the details arrive.
     */
    public void init() {

        Utill.setBackground(getActivity(), mainContentLayout, Constants.gallery_BackgroundColor);

        // Stops here when the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        CategoryItem categoryItem = (CategoryItem) getArguments().getSerializable(EXTRA_DETAILS);
        ContentManager cm = new ContentManager(getActivity());

        cm.getItem(categoryItem.getId(), new ContentManager.Callback<CategoryItemDetails>() {
            // Failures are ignored: the galleries, links and HTML are then never filled.
            public void error(Exception e) {
            }

            @Override
            public void success(CategoryItemDetails contentBO) {
                // Each fragment keeps its own details; the adapters below read them on every call.
                mDetails = contentBO;
                // The callback can arrive after the fragment has been detached; then mDetails is
                // kept but no view is touched.
                if (getActivity() == null) {
                    return;
                }
                // When videos exist the tabs are shown and the video pager is built;
                // setupVideoGallery leaves it hidden, so the images show first.
                if (!mDetails.getVideoUrls().isEmpty()) {
                    mTabs.setVisibility(View.VISIBLE);
                    setupVideoGallery();
                } else {
                    mTabs.setVisibility(View.GONE);

                }
                if (!mDetails.getImageUrls().isEmpty()) {
                    setupImageGallery();
                } else {
                    // With videos but no images the tabs are hidden again and the video pager is
                    // shown at once, with the indicator bound to it.
                    if (!mDetails.getVideoUrls().isEmpty()) {
                        mTabs.setVisibility(View.GONE);
                        videosTabClick();

                    }
                }

                setupLinks();

                // Page is STYLE, both HTML parts and the closing tags; the asset base URL lets the
                // font in STYLE load from the app's assets.
                mDetailsHtml.loadDataWithBaseURL("file:///android_asset/",
                        STYLE + mDetails.getHtmlContent() + mDetails.getHtmlContent2()
                                + "</body></html>", "text/html", "UTF-8", "file:///android_asset/");

                mDetailsHtml.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progress.setVisibility(View.VISIBLE);
                    }

                    @SuppressLint("NewApi")
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progress.setVisibility(View.GONE);
                        mDetailsHtml.setVisibility(View.VISIBLE);

                        // The arrow shows when the scroll view's content is at least as tall as
                        // the full display height, e.g. content 2000 against a 1280 display.
                        if (scroll.getChildAt(0).getHeight() >= mTotalScreenHeight) {
                            arrow_down.setVisibility(View.VISIBLE);
                        } else {
                            arrow_down.setVisibility(View.INVISIBLE);
                        }
                    }
                });

            }
        });
    }

    /**
     * Moves each part off screen by its own measured size, then slides it back to zero over
     * ANIMATION_DURATION: tabs, gallery and indicator from above by the gallery height, links from
     * below, and the web view from the right by its width.
     */
    private void animateIn() {
        mTabs.setTranslationY(-(mGalleryContainer.getMeasuredHeight()));
        mGalleryContainer.setTranslationY(-(mGalleryContainer.getMeasuredHeight()));
        mIndicator.setTranslationY(-(mGalleryContainer.getMeasuredHeight()));
        mLinks.setTranslationY(mLinks.getMeasuredHeight());
        mDetailsHtml.setTranslationX(mDetailsHtml.getMeasuredWidth());

        mTabs.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mGalleryContainer.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mIndicator.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mLinks.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mDetailsHtml.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
    }

    /**
     * Slides the top parts up by 1.5 times the gallery height (a 400-pixel gallery moves them to
     * -600), the links down by their height and the divider by twice that. The listener is
     * attached only to the web view's animation, so the caller hears when that one ends; all use
     * the same duration.
     */
    public void animateOut(Animator.AnimatorListener listener) {

        mTabs.animate().translationY(-(int) (mGalleryContainer.getMeasuredHeight() * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mGalleryContainer.animate().translationY(-(int) (mGalleryContainer.getMeasuredHeight() * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mIndicator.animate().translationY(-(int) (mGalleryContainer.getMeasuredHeight() * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mLinks.animate().translationY(mLinks.getMeasuredHeight()).setDuration(ANIMATION_DURATION)
                .start();
        mLinksDivider.animate().translationY(mLinks.getMeasuredHeight() * 2)
                .setDuration(ANIMATION_DURATION)
                .start();

        mDetailsHtml.animate().setListener(listener).translationX(mDetailsHtml.getMeasuredWidth())
                .setDuration(ANIMATION_DURATION)
                .start();
    }

    private void setupImageGallery() {

        // Resource id 0 for the fail, stub and empty-URI images; loaded images are cached in
        // memory and on disc.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(0).showStubImage(0).showImageForEmptyUri(0)
                .cacheInMemory().cacheOnDisc().build();
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // The shared ImageLoader is given a default configuration before the adapter below first
        // calls displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads mDetails on every call, so the page count always matches the loaded
                // details.
                return mDetails.getImageUrls().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page's key object is its inflated view, as returned by instantiateItem.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.gallery_item, container, false);

                final ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar_gal);
                final ImageView imageView = (ImageView) view.findViewById(R.id.cachedImage);
                // Image paths in the details are relative and are prefixed with the server base
                // URL.
                String url = Api.SERVER_URL + mDetails.getImageUrls().get(position);

                // The page's progress bar is shown when loading starts and hidden on completion,
                // failure or cancellation.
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
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        bar.setVisibility(View.GONE);
                    }
                });

                container.addView(view);

                // A tap opens PhotoGallery at this page's index, with "id" set to "2" and the full
                // image path list wrapped in an Images object.
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivity(), PhotoGallery.class);
                        in.putExtra("index", position);
                        in.putExtra("id", "2");
                        Images images = new Images();
                        images.imageArrayList = mDetails.getImageUrls();
                        in.putExtra("Images", images);
                        startActivity(in);

                    }
                });

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        };

        // Shows the pager, attaches the adapter and binds the indicator to it, in that order.
        mGallery.setVisibility(View.VISIBLE);
        mGallery.setAdapter(adapter);
        System.out.println("Details adapter count: " + adapter.getCount());
        mIndicator.setViewPager(mGallery);

    }

    /**
     * Rewritten by each video page's instantiateItem, so it holds the URL of the last page built.
     */
    String url = null;

    private void setupVideoGallery() {
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mDetails.getVideoUrls().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Path of the local copy: the external cache directory string with the video's
                // relative path appended.
                File file = new File(ContentManager.getExternalCacheDir(getActivity())
                        + mDetails.getVideoUrls().get(position));
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_video_view, null);
                final ImageView videoView = (ImageView) view.findViewById(R.id.video_view);

                MediaController controller = new MediaController(getActivity());
                controller.setAnchorView(videoView);
                controller.setLayoutParams(new FrameLayout.LayoutParams(200,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                controller.setTranslationX(600);

                // A video already in the cache is played from disk; otherwise its URL is built
                // from the server base and the relative path.
                if (file.exists()) {
                    System.out.println("loading video from disk: " + file.getAbsolutePath());
                    url = ContentManager.getExternalCacheDir(getActivity())
                            + mDetails.getVideoUrls().get(position);
                } else {
                    System.out.println("loading video from THE INTERWEBS");
                    url = Api.SERVER_URL + mDetails.getVideoUrls().get(position);
                }
                // each page plays its own video, not the last one instantiated
                final String itemUrl = url;

                System.out.println("video Urls: " + Api.SERVER_URL + mDetails.getVideoUrls().get(position));

                // The page view is added to the pager at index 0.
                container.addView(view, 0);

                videoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap opens VideoPlayer with this page's resolved URL under "url".
                        Intent in = new Intent(getActivity(), VideoPlayer.class);
                        in.putExtra("url", itemUrl);
                        startActivity(in);
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((FrameLayout) object);
            }

        };
        // Built hidden; the videos tab or the images-empty branch in init makes it visible.
        mVideoGallery.setVisibility(View.GONE);
        mVideoGallery.setAdapter(adapter);

    }

    /**
     * Clears old link views first so repeated calls do not add duplicates. When there are no PDF,
     * web or email links, the list, divider and bottom layout are all hidden; otherwise they are
     * shown and filled in the order PDF, web, then email.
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
            Utill.addPdfLinks(getActivity(), mDetails,
                    mLinks, 1);
            Utill.addLinks(getActivity(), mDetails, mLinks, 1);
            Utill.addEmailLinks(getActivity(), mDetails,
                    mLinks, 1);
        }

    }

    /**
     * Before the web view is touched, any scroll disables further scrolling; after the touch,
     * scrolling stops auto paging on both pagers until onResume starts it again.
     */
    @Override
    public void onScrollChanged(int scrollY) {

        if (isTouch) {
            mGallery.stopPaging();
            mVideoGallery.stopPaging();
        } else {
            scroll.setEnableScrolling(false);
        }
    }

    /**
     * Required by the callbacks interface; down and up events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }
}
