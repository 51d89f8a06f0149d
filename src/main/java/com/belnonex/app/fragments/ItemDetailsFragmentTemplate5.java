/*
 * Shows the details of one catalog item: an image gallery or video gallery, HTML description text
 * and a row of PDF, web and email links, with a different arrangement for landscape and portrait.
 * A CategoryItem passed through getInstance is stored in the arguments, and init() reads it back
 * to load the full CategoryItemDetails through ContentManager. setLayout() builds the content view
 * and runs initComponent(), which binds views and calls init(), so the data is fetched again on
 * every view creation and configuration change. When the data arrives, the callback fills the
 * galleries, links and web views. Most methods check the current orientation, because some views,
 * such as mGallery or mGalleryCoverFlow, are bound only in one orientation.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import me.crosswall.lib.coverflow.core.PagerContainer;

public class ItemDetailsFragmentTemplate5 extends Fragment implements ObservableScrollView.Callbacks
{
    /**
     * Bundle key for the CategoryItem stored by getInstance and read back in init().
     */
    public static final String EXTRA_DETAILS = "details";
    /**
     * Duration in milliseconds shared by every slide animation in animateIn and animateOut.
     */
    public static final int ANIMATION_DURATION = 500;
    /**
     * Static, so it holds the details most recently loaded by any instance of this fragment and
     * stays after the fragment goes away.
     */
    public static CategoryItemDetails globalmDetails;
    /**
     * Gallery page restored in onResume for landscape; it is static, so all instances share it.
     */
    public static int current_position;
    ImageView arrow_down;
    TextView images_tab, videos_tab;
    View mLinksDivider;
    AutoPagingViewPager mGallery, mVideoGallery;
    ObservableWebView mDetailsHtml, mDetailsHtmlLeft;
    CirclePageIndicator mIndicator;
    LinearLayout mTabs, mLinks;
    FrameLayout mGalleryContainer;
    ProgressBar progress, progressLeft;
    ObservableScrollView scroll;
    int mTotalScreenHeight;
    boolean isTouch = false;
    String url = null;
    private CategoryItemDetails mDetails;
    private View mRoot;
    private LinearLayout mainContentLayout;
    private LinearLayout mLinkLayout;
    private RelativeLayout mainContentLayoutRelative;
    private PagerContainer mGalleryCoverFlow;
    private final String STYLE = "<html><head><style>"
            + "@font-face {\n" + "   font-family: 'myface';\n" + "   src: url('hypatia-sans-pro.otf'); \n" + "} \n" + "\n" + "body { \n" + "   font-family: 'myface';\n" + "   color: white;\n" + "   font-size: 0.8em;\n" + "}\n"
            + "</style></head><body>";

    public ItemDetailsFragmentTemplate5()
    {
    }

    /**
     * Stores the item under EXTRA_DETAILS so that init() can read it later, including when the
     * fragment is recreated from its arguments.
     */
    public static ItemDetailsFragmentTemplate5 getInstance(CategoryItem details)
    {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_DETAILS, details);
        ItemDetailsFragmentTemplate5 fragment = new ItemDetailsFragmentTemplate5();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only a shell; setLayout() later puts the real content inside its root_layout child.
        this.mRoot = inflater.inflate(R.layout.fragment_layout, null);
        return this.mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);
        // Builds the content only once the root view exists, because setLayout() looks up
        // root_layout in mRoot.
        setLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Runs only when the hosting activity handles configuration changes itself. The content is
        // rebuilt for the new orientation in the same fragment instance, and the item is loaded
        // again.
        setLayout();
    }


    /**
     * Puts a new content view into root_layout for the current orientation and then binds it. For
     * an orientation that is neither landscape nor portrait, view stays null and the old content
     * is kept.
     */
    private void setLayout()
    {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // The same resource id is used in both orientations. The casts in initComponent expect
            // main_content to be a RelativeLayout and image_gallery a PagerContainer in portrait,
            // and a LinearLayout and an AutoPagingViewPager in landscape.
            view = inflater.inflate(R.layout.fragment_itemdetails_fifthtemplate, null);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            view = inflater.inflate(R.layout.fragment_itemdetails_fifthtemplate, null);
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            ViewGroup viewGroup = (ViewGroup) this.mRoot.findViewById(R.id.root_layout);
            // Clears the previous content so that a rebuild after a rotation does not stack two
            // copies of the layout.
            viewGroup.removeAllViews();
            viewGroup.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            initComponent(view);
        }

    }

    /**
     * Binds every view field from the new content, sets up the listeners and starts loading the
     * data through init(). It must run after the view is attached to mRoot, because animateIn and
     * the visibility changes act on these fields.
     */
    private void initComponent(final View view)
    {

        mDetailsHtml = (ObservableWebView) view.findViewById(R.id.details_html);
        mDetailsHtmlLeft = (ObservableWebView) view.findViewById(R.id.details_htmlleft);
        // Portrait uses a cover-flow PagerContainer for images, while landscape uses an
        // auto-paging pager with a page indicator.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mainContentLayoutRelative = (RelativeLayout) view.findViewById(R.id.main_content);
            Utill.setBackground(getActivity(), mainContentLayoutRelative, Constants.gallery_BackgroundColor);
            mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
            mGalleryCoverFlow = (PagerContainer) view.findViewById(R.id.image_gallery);
            mVideoGallery = (AutoPagingViewPager) view.findViewById(R.id.video_gallery);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                // Waits for the first layout pass so that the measured sizes used by animateIn are
                // known.
                mGalleryCoverFlow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // Removes the listener on its first call so that the slide-in runs only
                        // once per layout, not on every later layout pass.
                        mGalleryCoverFlow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        animateIn();

                    }
                });
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mLinkLayout = (LinearLayout) view.findViewById(R.id.lay_bottom);
            mainContentLayout = (LinearLayout) view.findViewById(R.id.main_content);
            Utill.setBackground(getActivity(), mainContentLayout, Constants.gallery_BackgroundColor);
            mGallery = (AutoPagingViewPager) view.findViewById(R.id.image_gallery);
            mVideoGallery = (AutoPagingViewPager) view.findViewById(R.id.video_gallery);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                mGallery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        mGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        animateIn();

                    }
                });
            }
        }
        // These views are common to both orientations.
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mLinksDivider = view.findViewById(R.id.links_divider);
        mTabs = (LinearLayout) view.findViewById(R.id.image_video_tabs);
        mLinksDivider = view.findViewById(R.id.links_divider);
        mLinks = (LinearLayout) view.findViewById(R.id.links);
        mGalleryContainer = (FrameLayout) view.findViewById(R.id.gallery_container);
        progress = (ProgressBar) view.findViewById(R.id.progressWebView);
        progressLeft = (ProgressBar) view.findViewById(R.id.progressWebViewleft);
        // A transparent background lets the main_content background set above show through behind
        // the HTML.
        mDetailsHtml.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            mDetailsHtmlLeft.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        scroll = (ObservableScrollView) view.findViewById(R.id.scrollView1);
        images_tab = (TextView) view.findViewById(R.id.images_tab);
        videos_tab = (TextView) view.findViewById(R.id.videos_tab);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        mTotalScreenHeight = display.getHeight();
        int minHeight = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 48 * mTotalScreenHeight / 100 : mTotalScreenHeight * 60 / 100;
        // Loads the data only after every view field is bound, because the success callback writes
        // into them.
        init();
        scroll.setCallbacks(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Not removed after firing, so it runs on every layout pass of the scroll view and
            // keeps the side web view visible.
            scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    if (mDetailsHtmlLeft != null)
                    {
                        mDetailsHtmlLeft.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    if (mDetailsHtml != null)
                    {
                        mDetailsHtml.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        images_tab.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The tapped tab turns gray and the other gets back its drawable, so only one tab
                // looks selected.
                images_tab.setBackgroundColor(Color.GRAY);
                videos_tab.setBackgroundResource(R.drawable.right_switch);
                imagesTabClick();
            }
        });

        videos_tab.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                videos_tab.setBackgroundColor(Color.GRAY);
                images_tab.setBackgroundResource(R.drawable.left_switch);
                videosTabClick();
            }
        });


        // Returning false lets the WebView handle the touch itself. Before that, scrolling is
        // turned on for the outer scroll view, and the parent is again allowed to intercept touch
        // events.
        mDetailsHtml.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                scroll.setEnableScrolling(true);
                v.getParent().requestDisallowInterceptTouchEvent(false);
                isTouch = true;

                return false;
            }
        });
        mDetailsHtml.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback()
        {
            @Override
            public void onScroll(int l, int t)
            {
                // The content height is in CSS pixels, so it is multiplied by the scale to compare
                // it with the view height in screen pixels.
                int contentHeight = (int) Math.floor(mDetailsHtml.getContentHeight() * mDetailsHtml.getScale());
                int webViewHeight = mDetailsHtml.getHeight();
                int remaining = contentHeight - webViewHeight - 10;
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // mGallery is bound only in landscape, so paging and position restore are only done there.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mGallery.startPaging();
            mVideoGallery.startPaging();
            mGallery.setCurrentItem(current_position);
        }
    }

    @Override
    public void onPause()
    {
        // Stops the automatic page changes while the fragment is not in the foreground; onResume
        // starts them again.
        super.onPause();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mGallery.stopPaging();
            mVideoGallery.stopPaging();
        }
    }

    /**
     * Switches from the video gallery back to the image gallery for the current orientation, and
     * does nothing if the images are already visible. In landscape, the indicator is moved back to
     * the image pager.
     */
    public void imagesTabClick()
    {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !(mGallery.getVisibility() == View.VISIBLE))
        {
            mVideoGallery.setVisibility(View.GONE);
            mGallery.setVisibility(View.VISIBLE);
            mIndicator.setViewPager(mGallery);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !(mGalleryCoverFlow.getVisibility() == View.VISIBLE))
        {
            mVideoGallery.setVisibility(View.GONE);
            // In portrait, both the inner pager and its container are made visible, because
            // videosTabClick hides both.
            mGalleryCoverFlow.getViewPager().setVisibility(View.VISIBLE);
            mGalleryCoverFlow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of imagesTabClick: hides the image gallery, shows the video gallery, and in landscape
     * moves the indicator to the video pager.
     */
    public void videosTabClick()
    {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !(mVideoGallery.getVisibility() == View.VISIBLE))
        {
            mGallery.setVisibility(View.GONE);
            mVideoGallery.setVisibility(View.VISIBLE);
            mIndicator.setViewPager(mVideoGallery);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !(mVideoGallery.getVisibility() == View.VISIBLE))
        {
            mGalleryCoverFlow.getViewPager().setVisibility(View.GONE);
            mGalleryCoverFlow.setVisibility(View.GONE);
            mVideoGallery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the item back from the arguments and asks ContentManager for its full details. The
     * success callback fills the galleries, links and HTML views, and an error leaves the views as
     * they are.
     */
    public void init()
    {

        if (getActivity() != null)
        {
            CategoryItem item = (CategoryItem) getArguments().getSerializable(EXTRA_DETAILS);

            ContentManager contentManager = new ContentManager(getActivity());

            // If the callback runs after the fragment has left its activity, the getActivity()
            // check inside it skips all view updates.
            contentManager.getItem(item.getId(), new ContentManager.Callback<CategoryItemDetails>()
            {

                @Override
                public void success(CategoryItemDetails data)
                {
                    mDetails = data;
                    // Also published in the static field so other code can read the loaded
                    // details.
                    globalmDetails = mDetails;
                    if (getActivity() != null)
                    {
                        // The image/video tabs appear only when there are videos to switch to. For
                        // example, 3 images and 2 videos show the tabs with images first, while 0
                        // images and 2 videos hide the tabs and switch straight to the video
                        // gallery.
                        if (!mDetails.getVideoUrls().isEmpty())
                        {
                            mTabs.setVisibility(View.VISIBLE);
                            Utill.setupVideoGallery(getActivity(), mDetails, mVideoGallery);
                        } else
                            mTabs.setVisibility(View.GONE);

                        if (!mDetails.getImageUrls().isEmpty())
                            setupImageGallery();
                        else
                        {
                            // With neither images nor videos, the tabs stay hidden and neither
                            // gallery is set up.
                            if (!mDetails.getVideoUrls().isEmpty())
                            {
                                mTabs.setVisibility(View.GONE);
                                videosTabClick();
                            }

                        }


                        // Runs after the galleries so that the link row is filled however the
                        // gallery branches went.
                        setupLinks();

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        {
                            // In landscape the two HTML parts are shown side by side: the first in
                            // mDetailsHtml and the second in mDetailsHtmlLeft, each wrapped in
                            // STYLE and closed with body and html tags.
                            mDetailsHtml.loadDataWithBaseURL("file:///android_asset/", (STYLE + mDetails.getHtmlContent() + "</body></html>"), "text/html", "UTF-8", "file:///android_asset/");
                            mDetailsHtmlLeft.loadDataWithBaseURL("file:///android_asset/", (STYLE + mDetails.getHtmlContent2() + "</body></html>"), "text/html", "UTF-8", "file:///android_asset/");
                            mDetailsHtmlLeft.setWebViewClient(new WebViewClient()
                            {
                                @Override
                                public void onPageStarted(WebView view, String url, Bitmap favicon)
                                {
                                    super.onPageStarted(view, url, favicon);
                                    // Shows the left spinner while the left page loads and hides
                                    // it once the page is finished.
                                    progressLeft.setVisibility(View.VISIBLE);
                                }

                                @SuppressLint("NewApi")
                                @Override
                                public void onPageFinished(WebView view, final String url)
                                {
                                    super.onPageFinished(view, url);
                                    progressLeft.setVisibility(View.GONE);
                                    mDetailsHtmlLeft.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {
                            // Portrait has only one web view, so both HTML parts are joined into
                            // one page.
                            mDetailsHtml.loadDataWithBaseURL("file:///android_asset/", (STYLE + mDetails.getHtmlContent() + mDetails.getHtmlContent2() + "</body></html>"), "text/html", "UTF-8", "file:///android_asset/");
                        }

                        // Set for both orientations. It hides the main spinner and shows the web
                        // view once the page has finished loading.
                        mDetailsHtml.setWebViewClient(new WebViewClient()
                        {
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon)
                            {
                                super.onPageStarted(view, url, favicon);
                                progress.setVisibility(View.VISIBLE);
                            }

                            @SuppressLint("NewApi")
                            @Override
                            public void onPageFinished(WebView view, final String url)
                            {
                                super.onPageFinished(view, url);
                                progress.setVisibility(View.GONE);
                                mDetailsHtml.setVisibility(View.VISIBLE);
                            }
                        });

                    }


                }


                @Override
                public void error(Exception error)
                {
                }
            });
        }
    }

    /**
     * Each part starts moved out of view: the tabs, gallery and indicator up by the gallery
     * height, the links down by their own height and the HTML right by its width. Each then slides
     * back to zero. For example, with a 600 px gallery container, the top three views start at
     * -600 and reach 0 over 500 ms. It needs measured sizes, so it is only called from a global
     * layout listener.
     */
    private void animateIn()
    {
        // start off-screen, then slide into place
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
     * Reverse of animateIn, but the top views go 1.5 times the gallery height, for example
     * (int)(-600 * 1.5) = -900, and the divider goes twice the links height. The listener is
     * attached only to the HTML animation, so the caller is told when that slide ends; all the
     * animations share one duration.
     */
    public void animateOut(Animator.AnimatorListener listener)
    {

        this.mTabs.animate().translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5)).setDuration(ANIMATION_DURATION).start();
        this.mGalleryContainer.animate().translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5)).setDuration(ANIMATION_DURATION).start();
        this.mIndicator.animate().translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5)).setDuration(ANIMATION_DURATION).start();
        this.mLinks.animate().translationY(mLinks.getMeasuredHeight()).setDuration(ANIMATION_DURATION).start();
        this.mLinksDivider.animate().translationY(mLinks.getMeasuredHeight() * 2).setDuration(ANIMATION_DURATION).start();
        this.mDetailsHtml.animate().setListener(listener).translationX(mDetailsHtml.getMeasuredWidth()).setDuration(ANIMATION_DURATION).start();


    }

    /**
     * Picks the gallery helper that matches the views bound for this orientation: the auto-paging
     * pager with its indicator in landscape, the cover-flow container with no indicator in
     * portrait.
     */
    private void setupImageGallery()
    {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            Utill.setupAutoPageGallery(getActivity(), mDetails.getImageUrls(), this, mGallery, mIndicator);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            Utill.setupImageGallery(getActivity(), mDetails.getImageUrls(), this, mGalleryCoverFlow, null);

    }


    /**
     * Rebuilds the link row from the loaded details. The row, the divider and the bottom layout
     * are all hidden when there are no PDF, web or email links.
     */
    private void setupLinks()
    {
        // Clears old links first, so that loading again after a rotation does not add the same
        // links twice.
        this.mLinks.removeAllViews();

        if (mDetails.getPdfUrls().isEmpty() && mDetails.getExternalLinks().isEmpty() && mDetails.getExternal_email_links().isEmpty())
        {
            mLinks.setVisibility(View.GONE);
            mLinksDivider.setVisibility(View.GONE);
            mLinkLayout.setVisibility(View.GONE);
        } else
        {
            mLinks.setVisibility(View.VISIBLE);
            mLinksDivider.setVisibility(View.VISIBLE);
            mLinkLayout.setVisibility(View.VISIBLE);
        }


        // Links are added in this order, PDFs then web links then email, and each helper gets the
        // same value 5.
        Utill.addPdfLinks(getActivity(), mDetails, mLinks, 5);
        Utill.addLinks(getActivity(), mDetails, mLinks, 5);
        Utill.addEmailLinks(getActivity(), mDetails, mLinks, 5);
    }

    @Override
    public void onScrollChanged(int scrollY)
    {

    }

    @Override
    public void onDownMotionEvent()
    {

    }

    @Override
    public void onUpOrCancelMotionEvent()
    {

    }

}
