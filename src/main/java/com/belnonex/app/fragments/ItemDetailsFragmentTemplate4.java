/*
 * Shows one catalogue item's details: an image gallery, a video gallery chosen by two tabs, a row
 * of links and HTML text in one or two web views. The fragment inflates a shell layout, then
 * setLayout puts the detail layout inside it, and initComponent binds views whose types depend on
 * orientation: portrait uses a cover-flow container, landscape an auto-paging pager plus a second
 * web view. init asks ContentManager for the full details by item id, and its success callback
 * fills the galleries, links and HTML. View fields always point at the most recently inflated
 * layout, while current_position and globalmDetails are static and shared by every instance.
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
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.adapter.CoverFlowAdapterTemplate4;
import com.belnonex.app.adapter.CoverFlowAdapterVideo;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ObservableScrollView;
import com.belnonex.app.customViews.ObservableWebView;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.utill.Utill;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * An item detail fragment.
 */
public class ItemDetailsFragmentTemplate4 extends Fragment implements ObservableScrollView.Callbacks {

    /**
     * Animation length in milliseconds, used by every slide in animateIn and animateOut so that
     * all the views move together.
     */
    public static final int ANIMATION_DURATION = 500;

    /**
     * Argument key under which getInstance stores the summary CategoryItem and init reads it back.
     */
    public static final String EXTRA_DETAILS = "details";

    AutoPagingViewPager mGallery;
    LinearLayout mTabs;
    TextView videos_tab;
    TextView images_tab;
    FrameLayout mGalleryContainer;

    private LinearLayout mainContentLayout, mainContentLayoutRelative;
    private PagerContainer mGalleryCoverFlow;

    CirclePageIndicator mIndicator;
    LinearLayout mLinks;
    private LinearLayout mLinkLayout;
    AutoPagingViewPager mVideoGallery;
    ObservableWebView mDetailsHtml, mDetailsHtmlLeft;

    ObservableScrollView scroll;
    ProgressBar progress, progressLeft;
    View mLinksDivider;
    /**
     * Default display height in pixels, stored by initComponent on each layout rebuild.
     */
    int mTotalScreenHeight;
    String url = null;
    /**
     * Set to true by the main web view's touch listener.
     */
    boolean isTouch = false;
    private CategoryItemDetails mDetails;
    private View mRoot;
    /**
     * Static, so one value is shared by all instances; in landscape onResume moves the image pager
     * to this page.
     */
    public static int current_position;
    /**
     * Static copy of the details set in init's success callback, so it holds whatever item was
     * loaded most recently by any instance.
     */
    public static CategoryItemDetails globalmDetails;
    private final String STYLE = "<html><head><style>@font-face {\n" +
            "   font-family: 'myface';\n" +
            "   src: url('hypatia-sans-pro.otf'); \n} \n\nbody { \n" +
            "   font-family: 'myface';\n" +
            "   color: white;\n" +
            "   font-size: 0.8em;\n}\n</style></head><body>";
    private CoverFlowAdapterVideo mAdapterCoverFlowVideo;
    private CoverFlowAdapterTemplate4 mAdapterCoverFlow;

    /**
     * Stores the summary item as a Serializable argument; arguments survive recreation through the
     * empty constructor, so init can still read the item id after the system rebuilds the
     * fragment.
     */
    public static ItemDetailsFragmentTemplate4 getInstance(CategoryItem details) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_DETAILS, details);
        ItemDetailsFragmentTemplate4 fragment = new ItemDetailsFragmentTemplate4();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemDetailsFragmentTemplate4() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so this only creates the outer shell; setLayout later fills its
        // root_layout child with the real content.
        mRoot = inflater.inflate(R.layout.fragment_layout, null);

        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The detail views, listeners and data load all start here, after the shell view exists.
        setLayout();
    }

    /**
     * Runs when the activity handles the configuration change itself; rebuilding rebinds every
     * view field, starts a new init request and registers fresh listeners.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayout();
    }


    /**
     * Clears root_layout, adds a freshly inflated detail layout that matches its parent, and binds
     * it; if orientation is neither landscape nor portrait nothing is inflated and the old views
     * stay in place.
     */
    private void setLayout() {
        View officeLayout = null;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both branches inflate the same id, so Android resolves the variant for the current
            // configuration; initComponent expects image_gallery to be a PagerContainer in
            // portrait and an AutoPagingViewPager in landscape.
            officeLayout = inflater.inflate(R.layout.fragment_itemdetails_fourthtemplate, null);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            officeLayout = inflater.inflate(R.layout.fragment_itemdetails_fourthtemplate, null);
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup viewGroup = (ViewGroup) mRoot.findViewById(R.id.root_layout);
            viewGroup.removeAllViews();
            viewGroup.addView(officeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            initComponent(officeLayout);
        }
    }

    /**
     * Binds the fields for the new layout, then calls init once every view its callback touches is
     * bound, and afterwards wires the tab, touch and scroll listeners.
     */
    private void initComponent(View view) {

        mDetailsHtml = (ObservableWebView) view.findViewById(R.id.details_html);
        mDetailsHtmlLeft = (ObservableWebView) view.findViewById(R.id.details_htmlleft);
        // Both web views get the shared settings before init loads any HTML into them.
        Utill.setWebviewSettings(mDetailsHtml);
        Utill.setWebviewSettings(mDetailsHtmlLeft);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mainContentLayoutRelative = (LinearLayout) view.findViewById(R.id.main_content);

            mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
            Utill.setBackground(getActivity(), mainContentLayoutRelative, Constants.gallery_BackgroundColor);

            // In portrait the image gallery is a cover-flow PagerContainer; mGallery is not bound
            // in this branch.
            mGalleryCoverFlow = (PagerContainer) view.findViewById(R.id.image_gallery);
            mVideoGallery = (AutoPagingViewPager) view
                    .findViewById(R.id.video_gallery);


            mAdapterCoverFlowVideo = new CoverFlowAdapterVideo(getActivity());

            // One-shot listener: waits for the first layout pass so measured sizes are non-zero,
            // removes itself so the entrance plays once, then calls animateIn; below API 16 it is
            // not registered and the views appear without animating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mGalleryCoverFlow.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mGalleryCoverFlow.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                                animateIn();
                            }
                        });
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape binds the auto-paging image pager instead of the cover flow, with the same
            // one-shot entrance animation below.
            mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
            mainContentLayout = (LinearLayout) view.findViewById(R.id.main_content);
            Utill.setBackground(getActivity(), mainContentLayout,
                    Constants.gallery_BackgroundColor);
            mGallery = (AutoPagingViewPager) view
                    .findViewById(R.id.image_gallery);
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

        // Views present in both orientations' layouts.
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mLinksDivider = view.findViewById(R.id.links_divider);
        mTabs = (LinearLayout) view.findViewById(R.id.image_video_tabs);
        mLinksDivider = view.findViewById(R.id.links_divider);
        mLinks = (LinearLayout) view.findViewById(R.id.links);
        mGalleryContainer = (FrameLayout) view.findViewById(R.id.gallery_container);
        progress = (ProgressBar) view.findViewById(R.id.progressWebView);
        progressLeft = (ProgressBar) view.findViewById(R.id.progressWebViewleft);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }

        scroll = (ObservableScrollView) view.findViewById(R.id.scrollView1);
        images_tab = (TextView) view.findViewById(R.id.images_tab);
        videos_tab = (TextView) view.findViewById(R.id.videos_tab);

        // Display.getHeight reports the default display height in pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int screenHeight = display.getHeight(); // deprecated
        mTotalScreenHeight = screenHeight;

        init();
        // Scroll callbacks go to the three empty Callbacks methods at the end of this class.
        scroll.setCallbacks(this);

        // These layout listeners are never removed, so each layout pass makes the orientation's
        // web view visible again: the left one in landscape, the main one in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scroll.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (mDetailsHtmlLeft != null) {
                                mDetailsHtmlLeft.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            scroll.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (mDetailsHtml != null) {
                                mDetailsHtml.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

        // The tapped tab turns grey, the other tab gets its switch drawable back, and the matching
        // gallery is shown.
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
        // Returning false lets the web view still handle the touch; before that it re-enables
        // scrolling on the outer scroll view and allows the parent to intercept touches again.
        mDetailsHtml.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                scroll.setEnableScrolling(true);
                view.getParent().requestDisallowInterceptTouchEvent(false);
                isTouch = true;

                return false;
            }
        });
        mDetailsHtml
                .setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

                    @Override
                    public void onScroll(int l, int t) {

                        // Rendered content height is the CSS content height times the zoom scale,
                        // e.g. 800 × 1.5 = 1200 px; with a 900 px tall view, difference = 1200 −
                        // 900 − 10 = 290, the remaining scroll distance less a 10 px margin.
                        int height = (int) Math.floor((mDetailsHtml
                                .getContentHeight() * mDetailsHtml
                                .getScale()));
                        int webViewHeight = mDetailsHtml.getHeight();
                        int difference = height - webViewHeight - 10;
                    }
                });

    }

    /**
     * Only landscape has auto-paging image and video pagers, so paging restarts there and the
     * image pager returns to current_position; portrait does nothing here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGallery.startPaging();
            mVideoGallery.startPaging();
            mGallery.setCurrentItem(current_position);
        }

    }

    /**
     * Stops both landscape pagers; the null checks cover pagers that were never bound.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mGallery != null)
                mGallery.stopPaging();
            if (mVideoGallery != null)
                mVideoGallery.stopPaging();
        }

    }

    /**
     * click event of Images section tab
     */
    public void imagesTabClick() {
        // Does nothing if the image gallery is already visible; otherwise it hides the video pager
        // and, in landscape, also moves the indicator back to the image pager.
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
     * click event of Videos section tab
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
     * Returns early when detached because ContentManager needs the activity; expects the arguments
     * that getInstance sets.
     */
    public void init() {

        if (getActivity() == null)
            return;
        CategoryItem item = (CategoryItem) getArguments().getSerializable(EXTRA_DETAILS);

        ContentManager cm = new ContentManager(getActivity());
        // The callback may arrive after the fragment has detached, hence the getActivity check;
        // mDetails and globalmDetails are still stored before that check.
        cm.getItem(item.getId(), new ContentManager.Callback<CategoryItemDetails>() {
            @Override
            public void success(CategoryItemDetails data) {
                mDetails = data;
                globalmDetails = mDetails;
                if (getActivity() == null) return;

                // The tabs appear only when videos exist, and the video pager is filled in either
                // orientation.
                if (!mDetails.getVideoUrls().isEmpty()) {
                    mTabs.setVisibility(View.VISIBLE);
                    Utill.setupVideoGallery(getActivity(), mDetails,
                            mVideoGallery);
                } else {
                    mTabs.setVisibility(View.GONE);
                }

                // With images, the gallery is built and the tabs keep the visibility set above.
                // With no images but, say, 2 videos, the tabs are hidden and videosTabClick shows
                // the video pager in place of the empty image gallery. With neither, nothing is
                // shown.
                if (!mDetails.getImageUrls().isEmpty()) {
                    setupImageGallery();
                } else if (!mDetails.getVideoUrls().isEmpty()) {
                    mTabs.setVisibility(View.GONE);
                    videosTabClick();
                }

                // Links are rebuilt on every load.
                setupLinks();

                // Landscape splits the text: the first HTML part goes to the main view and the
                // second to the left view, while portrait joins both parts in the main view.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The asset base URL lets the font reference in STYLE load from the app's
                    // assets; the last argument is the history URL.
                    mDetailsHtml.loadDataWithBaseURL(
                            "file:///android_asset/",
                            STYLE
                                    + mDetails.getHtmlContent() + "</body></html>",
                            "text/html", "UTF-8", "file:///android_asset/");
                    mDetailsHtmlLeft.loadDataWithBaseURL("file:///android_asset/",
                            STYLE
                                    + mDetails.getHtmlContent2()
                                    + "</body></html>",
                            "text/html", "UTF-8", "file:///android_asset/");
                    // The left view shows its own spinner while loading and is made visible when
                    // the page finishes.
                    mDetailsHtmlLeft.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageStarted(WebView view, String url,
                                                  Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            progressLeft.setVisibility(View.VISIBLE);
                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            progressLeft.setVisibility(View.GONE);
                            mDetailsHtmlLeft.setVisibility(View.VISIBLE);
                        }

                    });
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mDetailsHtml.loadDataWithBaseURL(
                            "file:///android_asset/",
                            STYLE
                                    + mDetails.getHtmlContent() + mDetails.getHtmlContent2() + "</body></html>",
                            "text/html", "UTF-8", "file:///android_asset/");
                }

                // The main web view's client is set in both orientations and toggles the main
                // spinner around loading.
                mDetailsHtml.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progress.setVisibility(View.VISIBLE);
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progress.setVisibility(View.GONE);
                        mDetailsHtml.setVisibility(View.VISIBLE);
                    }
                });


            }

            // A failure stops the spinner and says so.
            @Override
            public void error(Exception error) {
                // The getActivity check stops the toast from being built without a context after
                // detach; only the main spinner is hidden here.
                if (getActivity() == null) return;
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The three Callbacks methods below are required by ObservableScrollView.Callbacks and have
     * empty bodies.
     */
    @Override
    public void onScrollChanged(int scrollY) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent() {
    }

    /**
     * Moves each view off its place by its measured size, then animates it back to zero: tabs,
     * gallery and indicator start one gallery height above (a 400 px gallery starts at −400),
     * links start one own height below, and the main web view starts one own width to the right;
     * before layout the sizes are 0 and nothing moves.
     */
    private void animateIn() {


        mTabs.setTranslationY(-mGalleryContainer.getMeasuredHeight());
        mGalleryContainer.setTranslationY(-mGalleryContainer
                .getMeasuredHeight());
        mIndicator.setTranslationY(-mGalleryContainer.getMeasuredHeight());
        mLinks.setTranslationY(mLinks.getMeasuredHeight());
        mDetailsHtml.setTranslationX(mDetailsHtml.getMeasuredWidth());

        mTabs.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();

        mGalleryContainer
                .animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();

        mIndicator
                .animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();

        mLinks.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mDetailsHtml.animate().translationX(0).setDuration(ANIMATION_DURATION)
                .start();
    }

    /**
     * Reverse of animateIn, moving further out: tabs, gallery and indicator go to −1.5 gallery
     * heights (400 → −600), links down by their own height and the divider by twice that; the
     * listener goes only on the web view's animation, which has the same duration as the others.
     */
    public void animateOut(Animator.AnimatorListener listener) {


        mTabs.animate()
                .translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mGalleryContainer.animate()
                .translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mIndicator.animate()
                .translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mLinks.animate()
                .translationY(mLinks.getMeasuredHeight())
                .setDuration(ANIMATION_DURATION)
                .start();

        mLinksDivider.animate()
                .translationY(mLinks.getMeasuredHeight() * 2)
                .setDuration(ANIMATION_DURATION)
                .start();

        mDetailsHtml.animate()
                .setListener(listener)
                .translationX(mDetailsHtml.getMeasuredWidth())
                .setDuration(ANIMATION_DURATION)
                .start();
    }

    /**
     * Passes this fragment to the Utill helper for the current orientation: an auto-paging pager
     * with indicator in landscape, the cover-flow container in portrait.
     */
    private void setupImageGallery() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Utill.setupAutoPageGallery(getActivity(), mDetails.getImageUrls(), this, mGallery, mIndicator);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Utill.setupImageGallery(getActivity(), mDetails.getImageUrls(), this, mGalleryCoverFlow, mIndicator);
        }
    }

    /**
     * Clears old link views first so reloads after rotation add no duplicates; if there are no
     * PDF, external or email links, the links row, divider and bottom layout are hidden, otherwise
     * the three kinds are added in that order, each helper getting the same constant 4.
     */
    private void setupLinks() {
        mLinks.removeAllViews();

        if (mDetails.getPdfUrls().isEmpty() && mDetails.getExternalLinks().isEmpty() && mDetails.getExternal_email_links().isEmpty()) {
            mLinks.setVisibility(View.GONE);
            mLinksDivider.setVisibility(View.GONE);
            mLinkLayout.setVisibility(View.GONE);
        } else {
            mLinksDivider.setVisibility(View.VISIBLE);
            mLinks.setVisibility(View.VISIBLE);
            mLinkLayout.setVisibility(View.VISIBLE);

            Utill.addPdfLinks(getActivity(), mDetails, mLinks, 4);
            Utill.addLinks(getActivity(), mDetails, mLinks, 4);
            Utill.addEmailLinks(getActivity(), mDetails, mLinks, 4);
        }
    }
}
