/*
 * Shows the full details of one category item. The fragment is created from a serialized
 * CategoryItem argument and loads the full details through ContentManager, which reports back
 * through a callback. That callback fills an image pager and a video pager, a row of links, and
 * two web views whose HTML is wrapped in a shared style block. Layout listeners start a slide-in
 * animation once the gallery has been measured, and animateOut slides the same views away for a
 * caller that passes a listener. Auto-paging runs from onResume to onPause and also stops once the
 * user has touched the main web view and the scroll view then moves.
 */
package com.belnonex.app.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ObservableScrollView;
import com.belnonex.app.customViews.ObservableWebView;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.utill.Utill;

/**
 * Registered as the scroll view's callbacks so scroll and touch events come back here. Only
 * onScrollChanged acts on them.
 */
public class ItemDetailsFragmentTemplate2 extends Fragment implements
        ObservableScrollView.Callbacks {

    /**
     * Shares the gallery area with mVideoGallery. The tab methods keep just one of the two visible
     * and bind the indicator to it.
     */
    AutoPagingViewPager mGallery;
    AutoPagingViewPager mVideoGallery;
    /**
     * mDetailsHtml shows getHtmlContent() and mDetailsHtmlLeft shows getHtmlContent2().
     */
    ObservableWebView mDetailsHtml, mDetailsHtmlLeft;
    CirclePageIndicator mIndicator;
    LinearLayout mLinks;
    View mLinksDivider;
    /**
     * Key under which getInstance stores the CategoryItem and init reads it back.
     */
    public static final String EXTRA_DETAILS = "details";
    FrameLayout mGalleryContainer;
    /**
     * Assigned only in the ContentManager success callback and null before that, so every setup
     * method that reads it must run from that callback.
     */
    private CategoryItemDetails mDetails;
    LinearLayout mLinkLayout;
    TextView images_tab, videos_tab;
    View  view_blank;
    LinearLayout mTabs,mainContentLayout;
    private final String STYLE = "<html><head>"
            + "<style>" + "@font-face {\n"
            + "   font-family: 'myface';\n" + "   src: url('hypatia-sans-pro.otf'); \n"
            + "} \n" + "\n" + "body { \n" + "   font-family: 'myface';\n"
            + "   color: white;\n" + "   font-size: 0.8em;\n" + "}\n" + ""
            + "</style>" + "</head><body>";
    /**
     * Duration in milliseconds shared by every slide in animateIn and animateOut.
     */
    public final static int ANIMATION_DURATION = 500;
    int mTotalScreenHeight;
    String url = null;
    ProgressBar progress, progressLeft;
    public static int current_position;
    ObservableScrollView scroll;
    /**
     * Becomes true on the first touch of mDetailsHtml and is not reset here. After that, every
     * scroll change stops both pagers.
     */
    boolean isTouch = false;
    ImageView arrow_down;
    /**
     * Static, so it outlives this fragment and holds the details from whichever instance loaded
     * last.
     */
    public static CategoryItemDetails globalmDetails;

    /**
     * Stores the summary item as a Serializable argument, so the framework can recreate the
     * fragment through the empty constructor and init can still read it.
     */
    public static ItemDetailsFragmentTemplate2 getInstance(CategoryItem details) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DETAILS, details);

        ItemDetailsFragmentTemplate2 fragment = new ItemDetailsFragmentTemplate2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor that the framework uses on recreation. All state comes from
     * the arguments bundle.
     */
    public ItemDetailsFragmentTemplate2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root parameters are not resolved against
        // container. The framework attaches the returned view itself.
        View myView = inflater.inflate(R.layout.fragment_itemdetails_secondtemplate,
                null);

        mDetailsHtml = (ObservableWebView) myView
                .findViewById(R.id.details_html);
        mDetailsHtmlLeft = (ObservableWebView) myView.findViewById(R.id.details_htmlleft);

        // Both web views get the same settings before any content is loaded into them.
        Utill.setWebviewSettings(mDetailsHtml);
        Utill.setWebviewSettings(mDetailsHtmlLeft);

        mGallery = (AutoPagingViewPager) myView.findViewById(R.id.image_gallery);
        mVideoGallery = (AutoPagingViewPager) myView
                .findViewById(R.id.video_gallery);
        mIndicator = (CirclePageIndicator) myView.findViewById(R.id.indicator);

        mLinksDivider = myView.findViewById(R.id.links_divider);

        mTabs = (LinearLayout) myView.findViewById(R.id.image_video_tabs);

        mLinksDivider = myView.findViewById(R.id.links_divider);
        mLinks = (LinearLayout) myView.findViewById(R.id.links);
        mLinkLayout = (LinearLayout) myView.findViewById(R.id.lay_bottom);

        mGalleryContainer = (FrameLayout) myView
                .findViewById(R.id.gallery_container);

        progress = (ProgressBar) myView.findViewById(R.id.progressWebView);

        progressLeft = (ProgressBar) myView
                .findViewById(R.id.progressWebViewleft);

        // Transparent backgrounds let the main_content background set in init show through behind
        // the white text set by STYLE.
        mDetailsHtml.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        mDetailsHtmlLeft.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));

        scroll = (ObservableScrollView) myView.findViewById(R.id.scrollView1);

        images_tab = (TextView) myView.findViewById(R.id.images_tab);
        videos_tab = (TextView) myView.findViewById(R.id.videos_tab);
        mainContentLayout = (LinearLayout) myView.findViewById(R.id.main_content);

        // screen height
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Height in pixels of the default display, read once per view creation.
        mTotalScreenHeight = display.getHeight();

        // gallery height share of the screen (computed but not applied)
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Integer math multiplies before dividing: a 1920 px portrait screen gives 1920*48/100
            // = 921, and a 1080 px landscape screen gives 1080*60/100 = 648.
            int galleryHeight = mTotalScreenHeight * 48 / 100;
        } else {
            int galleryHeight = mTotalScreenHeight * 60 / 100;
        }

        // The slide-in is scheduled only on API 16 and above. On older devices the views simply
        // appear in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mGallery.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first makes animateIn run once. Sizes are
                            // measured by this point, and animateIn needs them for its start
                            // offsets.
                            mGallery.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);

                            animateIn();
                        }

                    });
        }

        // Starts the asynchronous load. It must come after the view lookups above because the
        // callback uses those fields.
        init();


        scroll.setCallbacks(this);

        // This listener is never removed, so it runs on every layout pass and makes both web views
        // visible each time.
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        mDetailsHtml.setVisibility(View.VISIBLE);
                        mDetailsHtmlLeft.setVisibility(View.VISIBLE);

                    }
                });

        // The clicked tab turns gray and the other gets its switch drawable back before the pagers
        // are swapped.
        images_tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                images_tab.setBackgroundColor(Color.GRAY);
                videos_tab
                        .setBackgroundResource(R.drawable.right_switch);
                imagesTabClick();
            }
        });

        videos_tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                videos_tab.setBackgroundColor(Color.GRAY);
                images_tab
                        .setBackgroundResource(R.drawable.left_switch);

                videosTabClick();
            }
        });

        // Returning false leaves the touch to the web view itself. Before that it turns scrolling
        // on for the outer scroll view and lets the parent intercept again.
        mDetailsHtml.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                scroll.setEnableScrolling(true);
                v.getParent().requestDisallowInterceptTouchEvent(false);
                isTouch = true;
                return false;
            }
        });

        mDetailsHtml.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

            @Override
            public void onScroll(int l, int t) {
                // Content height in screen pixels is CSS height times scale. For example, 2000 ×
                // 1.5 = 3000, and with an 800 px view the bottom offset is 3000 − 800 − 10 = 2190.
                int contentHeight = (int) Math.floor(mDetailsHtml
                        .getContentHeight() * mDetailsHtml.getScale());
                int webViewHeight = mDetailsHtml.getHeight();

                int bottom = contentHeight - webViewHeight - 10;
            }
        });

        return myView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging runs only while the fragment is resumed. onPause stops both pagers again.
        mGallery.startPaging();
        mVideoGallery.startPaging();
    }

    @Override
    public void onPause() {
        super.onPause();
        mGallery.stopPaging();
        mVideoGallery.stopPaging();
    }

    /**
     * Does nothing if the image pager is already visible, so the indicator is not rebound on
     * repeated clicks.
     */
    public void imagesTabClick() {
        if (mGallery.getVisibility() != View.VISIBLE) {
            mVideoGallery.setVisibility(View.GONE);
            mGallery.setVisibility(View.VISIBLE);
            mIndicator.setViewPager(mGallery);

        }

    }

    /**
     * Mirror of imagesTabClick: hides the image pager and points the indicator at the video pager.
     */
    public void videosTabClick() {
        if (mVideoGallery.getVisibility() != View.VISIBLE) {
            mGallery.setVisibility(View.GONE);
            mVideoGallery.setVisibility(View.VISIBLE);
            mIndicator.setViewPager(mVideoGallery);

        }

    }

    /**
     * Paints the background, then fetches the item's details by id. The callback builds the
     * galleries, links and HTML.
     */
    public void init() {

        Utill.setBackground(getActivity(), mainContentLayout,
                Constants.gallery_BackgroundColor);

        if (getActivity() != null) {
            CategoryItem details = (CategoryItem) getArguments()
                    .getSerializable(EXTRA_DETAILS);

            ContentManager cm = new ContentManager(getActivity());
            // The result can arrive after the fragment is detached, which is why both callback
            // paths check getActivity() before touching views.
            cm.getItem(details.getId(), new ContentManager.Callback<CategoryItemDetails>() {

                @Override
                public void success(CategoryItemDetails details) {

                    mDetails = details;
                    globalmDetails = mDetails;

                    if (getActivity() != null) {

                        // Tabs appear only when there are videos. The video pager is filled here,
                        // but which pager shows depends on the layout and later tab clicks.
                        if (!mDetails.getVideoUrls().isEmpty()) {
                            mTabs.setVisibility(View.VISIBLE);
                            setupVideoGallery();
                        } else {

                            mTabs.setVisibility(View.GONE);
                        }

                        if (!mDetails.getImageUrls().isEmpty()) {
                            setupImageGallery();
                        } else {
                            // With videos but no images only one gallery exists, so the tabs are
                            // hidden again and the video pager is shown with the indicator bound
                            // to it.
                            if (!mDetails.getVideoUrls().isEmpty()) {
                                mTabs.setVisibility(View.GONE);
                                videosTabClick();
                            }
                        }

                        setupLinks();

                        // The asset base URL lets the relative font reference in STYLE resolve.
                        // The same URL is passed as the history URL.
                        mDetailsHtml.loadDataWithBaseURL("file:///android_asset/",
                                STYLE + mDetails.getHtmlContent()
                                        + "</body></html>", "text/html",
                                "UTF-8", "file:///android_asset/");

                        mDetailsHtmlLeft.loadDataWithBaseURL(
                                "file:///android_asset/",
                                STYLE + mDetails.getHtmlContent2()
                                        + "</body></html>", "text/html",
                                "UTF-8", "file:///android_asset/");

                        // Shows the left spinner while the page loads, then hides it and reveals
                        // the web view when the page finishes.
                        mDetailsHtmlLeft
                                .setWebViewClient(new WebViewClient() {

                                    @Override
                                    public void onPageStarted(WebView view,
                                                              String url, Bitmap favicon) {
                                        super.onPageStarted(view, url, favicon);
                                        progressLeft.setVisibility(View.VISIBLE);
                                    }

                                    @SuppressLint("NewApi")
                                    @Override
                                    public void onPageFinished(WebView view,
                                                               String url) {
                                        super.onPageFinished(view, url);
                                        progressLeft.setVisibility(View.GONE);
                                        mDetailsHtmlLeft
                                                .setVisibility(View.VISIBLE);
                                    }
                                });

                        // Same progress handling as the left view, using the main spinner.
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
                }

                @Override
                public void error(Exception e) {
                    // Ignores the error if detached. Otherwise it hides the main spinner and shows
                    // the load_failed message.
                    if (getActivity() == null) return;
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Each view starts shifted by its measured size and slides back to zero. Tabs, gallery and
     * indicator start above by the gallery height (600 px gives −600), links start below by their
     * own height, and the HTML view starts to the right by its width.
     */
    private void animateIn() {
        mTabs.setTranslationY(-mGalleryContainer.getMeasuredHeight());
        mGalleryContainer.setTranslationY(-mGalleryContainer.getMeasuredHeight());
        mIndicator.setTranslationY(-mGalleryContainer.getMeasuredHeight());
        mLinks.setTranslationY(mLinks.getMeasuredHeight());
        mDetailsHtml.setTranslationX(mDetailsHtml.getMeasuredWidth());

        mTabs.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mGalleryContainer.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mIndicator.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mLinks.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
        mDetailsHtml.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
    }

    /**
     * Moves the top views up by 1.5 times the gallery height (600 px gives −900) and the divider
     * down by twice the links' height. The caller's listener is attached only to the HTML view's
     * animation, which ends with the others since all share ANIMATION_DURATION.
     */
    public void animateOut(Animator.AnimatorListener listener) {
        mTabs.animate().translationY(-(int) (mGalleryContainer.getMeasuredHeight() * 1.5)).setDuration(ANIMATION_DURATION).start();
        mGalleryContainer.animate().translationY(-(int) (mGalleryContainer.getMeasuredHeight() * 1.5)).setDuration(ANIMATION_DURATION).start();
        mIndicator.animate().translationY(-(int) (mGalleryContainer.getMeasuredHeight() * 1.5)).setDuration(ANIMATION_DURATION).start();
        mLinks.animate().translationY(mLinks.getMeasuredHeight()).setDuration(ANIMATION_DURATION).start();
        mLinksDivider.animate().translationY(mLinks.getMeasuredHeight() * 2).setDuration(ANIMATION_DURATION).start();
        mDetailsHtml.animate().setListener(listener).translationX(mDetailsHtml.getMeasuredWidth()).setDuration(ANIMATION_DURATION).start();
    }

    private boolean doNotifyDataSetChangedOnce = true;

    /**
     * Utill fills the pager from the image URLs and binds the indicator to it. This fragment is
     * passed in as well.
     */
    private void setupImageGallery() {
        Utill.setupAutoPageGallery(getActivity(), mDetails.getImageUrls(), this,
                mGallery, mIndicator);
    }

    /**
     * Builds the video pager from the whole details object, not just a URL list.
     */
    private void setupVideoGallery() {
        Utill.setupVideoGallery(getActivity(), mDetails, mVideoGallery);
    }

    private void setupLinks() {

        // Clearing first stops repeated calls from adding duplicate rows.
        mLinks.removeAllViews();

        // The whole link section, divider and bottom layout are hidden only when the PDF, external
        // and email lists are all empty.
        if (mDetails.getPdfUrls().isEmpty() && mDetails.getExternalLinks().isEmpty() && mDetails.getExternal_email_links().isEmpty()) {
            mLinks.setVisibility(View.GONE);
            mLinksDivider.setVisibility(View.GONE);
            mLinkLayout.setVisibility(View.GONE);
        } else {
            mLinks.setVisibility(View.VISIBLE);
            mLinksDivider.setVisibility(View.VISIBLE);
            mLinkLayout.setVisibility(View.VISIBLE);

            Utill.addPdfLinks(getActivity(), mDetails, mLinks, 2);
            Utill.addLinks(getActivity(), mDetails, mLinks, 2);
            Utill.addEmailLinks(getActivity(), mDetails, mLinks, 2);
        }

    }

    @Override
    public void onScrollChanged(int scrollY) {

        // Stopped pagers are restarted only by the next onResume.
        if (isTouch) {
            mGallery.stopPaging();
            mVideoGallery.stopPaging();
        }

    }

    /**
     * Required by ObservableScrollView.Callbacks. There is no action on touch down.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Required by the interface. There is no action on release or cancel.
     */
    @Override
    public void onUpOrCancelMotionEvent() {

    }

}
