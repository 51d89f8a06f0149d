/*
 * Shows the detail screen for one catalogue item. It reads the item passed in the starting Intent
 * and fetches its full details through ContentManager. From those details it fills an image
 * gallery, an optional video gallery with image/video tabs, a row of PDF, web and email links, and
 * HTML text in one or two WebViews. Portrait uses cover-flow views and a single WebView; landscape
 * uses auto-paging view pagers with a page indicator and splits the text across two WebViews, so
 * most methods branch on the current orientation and touch only the views that orientation looks
 * up. After the first layout pass the gallery, tabs, links and text slide into place, animateOut
 * slides them away again, and landscape paging runs between onResume and onPause.
 */
package com.belnonex.app.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.adapter.CoverFlowAdapterTemplate4;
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
import com.belnonex.app.model.Images;
import com.belnonex.app.utill.Utill;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.io.File;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Activity for item details. It receives scroll and touch callbacks from its ObservableScrollView
 * through the Callbacks interface. It holds view references for both orientations, and the fields
 * for the orientation not in use stay null.
 */
public class TemplateDetail extends AppCompatActivity implements ObservableScrollView.Callbacks {
    /**
     * Intent extra key under which the starting Intent must carry a serializable CategoryItem;
     * init reads it without any check.
     */
    public static final String EXTRA_DETAILS = "details";
    /**
     * Duration in milliseconds shared by every slide-in and slide-out animation, so all parts of
     * the screen start and finish together.
     */
    public static final int ANIMATION_DURATION = 500;


    TextView images_tab,videos_tab;
    private LinearLayout mainContentLayout,mainContentLayoutRelative;
    /**
     * Last video URL built by the landscape video adapter; rewritten every time that adapter
     * creates a page.
     */
    String url = null;
    /**
     * Set once the user touches the main WebView; read by onScrollChanged.
     */
    boolean isTouch=false;
    private PagerContainer mGalleryCoverFlow;
    LinearLayout mLinks,mTabs;
    private LinearLayout mLinkLayout;
    ImageView arrow_down;
    ProgressBar progress,progressLeft;
    private CategoryItemDetails mDetails;
    FrameLayout mGalleryContainer;
    private FeatureCoverFlow mVideoGalleryCoverFlow;
    private CoverFlowAdapterVideo mAdapterCoverFlowVideo;
    ObservableWebView mDetailsHtml;
    ObservableWebView mDetailsHtmlLeft;
    View mLinksDivider;
    /**
     * Static copy of the most recently loaded details, reachable from any code in the app;
     * overwritten on every successful fetch by any instance.
     */
    public static CategoryItemDetails globalmDetails;
    View  view_blank;
    ViewPagerIndicator mIndicator;
    AutoPagingViewPager mVideoGallery;
    AutoPagingViewPager mGallery;

    ObservableScrollView scroll;
    int mTotalScreenHeight;
    /**
     * Page the landscape image pager jumps to in onResume; being static, one value is shared by
     * every instance of this screen.
     */
    public static int current_position = 0;
    /**
     * Opening part of the HTML document that wraps the item text. It declares a font face loaded
     * from an asset file, sets white text at 0.8em and opens the body; callers append the content
     * and then close the body and html tags. The relative font URL resolves because pages are
     * loaded with the asset folder as base URL.
     */
    private final String STYLE = "<html><head><style>@font-face {\n   font-family: 'myface';\n   src: url('hypatia-sans-pro.otf'); \n} \n\nbody { \n   font-family: 'myface';\n   color: white;\n   font-size: 0.8em;\n}\n</style></head><body>";

    private CoverFlowAdapterTemplate4 mAdapterCoverFlow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_itemdetails_fourthtemplate);
        mDetailsHtml = (ObservableWebView) findViewById(R.id.details_html);
        mDetailsHtmlLeft = (ObservableWebView)findViewById(R.id.details_htmlleft);
        // The same ids are cast to different view types per orientation: PagerContainer and
        // FeatureCoverFlow in portrait, AutoPagingViewPager in landscape. Only the branch for the
        // current orientation may look them up.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
            mainContentLayoutRelative = (LinearLayout) findViewById(R.id.main_content);
            mLinkLayout = (LinearLayout) findViewById(R.id.lay_bottom);
            Utill.setBackground(this, mainContentLayoutRelative, Constants.gallery_BackgroundColor);

            mGalleryCoverFlow = (PagerContainer) findViewById(R.id.image_gallery);
            mVideoGalleryCoverFlow = (FeatureCoverFlow) findViewById(R.id.video_gallery);



            // The video adapter is only created in portrait, and setupVideoGallery's portrait
            // branch relies on it.
            mAdapterCoverFlowVideo = new CoverFlowAdapterVideo(this);

            // The entrance animation is hooked only on API 16 and newer; on older devices the
            // views stay at their laid-out positions without animating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mGalleryCoverFlow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes animateIn run once, on the first
                        // layout pass, when measured sizes are known; otherwise every later layout
                        // would restart the animation.
                        mGalleryCoverFlow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        animateIn();
                    }
                });
            }
        }else  if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            mLinkLayout = (LinearLayout) findViewById(R.id.lay_bottom);
            mainContentLayout = (LinearLayout) findViewById(R.id.main_content);
            Utill.setBackground(this, mainContentLayout, Constants.gallery_BackgroundColor);
            mGallery = (AutoPagingViewPager) findViewById(R.id.image_gallery);
            mVideoGallery = (AutoPagingViewPager) findViewById(R.id.video_gallery);
            // animate in our gallery after the gallery/details are measured and layed out
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Same one-shot hook as in portrait, attached to the landscape image pager.
                mGallery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        animateIn();
                    }
                });
            }
        }


        // These views are looked up in both orientations and are used by the animations and setup
        // methods below.
        mIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        mLinksDivider = findViewById(R.id.links_divider);
        mTabs = (LinearLayout) findViewById(R.id.image_video_tabs);

        mLinksDivider = findViewById(R.id.links_divider);
        mLinks = (LinearLayout) findViewById(R.id.links);


        mGalleryContainer = (FrameLayout) findViewById(R.id.gallery_container);
        
        progress = (ProgressBar) findViewById(R.id.progressWebView);
        progressLeft  = (ProgressBar) findViewById(R.id.progressWebViewleft);
        // A transparent background lets the layout background set by Utill.setBackground show
        // behind the white HTML text.
        mDetailsHtml.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The left WebView gets a transparent background only in landscape, the only orientation
        // that loads content into it.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
            mDetailsHtmlLeft.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        scroll = (ObservableScrollView) findViewById(R.id.scrollView1);



        images_tab = (TextView) findViewById(R.id.images_tab);
        videos_tab = (TextView) findViewById(R.id.videos_tab);



        // Screen height in pixels, kept in a field for the page-finished checks in init.
        Display display = getWindowManager().getDefaultDisplay();
         mTotalScreenHeight = display.getHeight();
        int mHeightOfScreenTemp = 0;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mHeightOfScreenTemp = mTotalScreenHeight * 48 / 100;
        } else {
            mHeightOfScreenTemp = mTotalScreenHeight * 60 / 100;
        }

        // init needs mTabs, mLinks, the WebViews and the gallery views found above, because its
        // success callback writes to all of them.
        init();
        // Registers this activity for the scroll view's Callbacks, which drive onScrollChanged and
        // the motion-event methods.
        scroll.setCallbacks(this);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // This listener is never removed, so on every layout pass it keeps both WebViews
            // visible.
            scroll.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    mDetailsHtml.setVisibility(View.VISIBLE);
                    mDetailsHtmlLeft.setVisibility(View.VISIBLE);


                }

            });
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait only the single WebView is shown; the left one keeps whatever visibility
            // the layout gives it.
            scroll.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    mDetailsHtml.setVisibility(View.VISIBLE);


                }

            });
        }
        // Tapping a tab greys it, gives the other tab its normal switch drawable, and then swaps
        // which gallery is visible.
        images_tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                images_tab.setBackgroundColor(Color.GRAY);
                videos_tab.setBackgroundResource(R.drawable.right_switch);
                imagesTabClick();
            }
        });


        videos_tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                videos_tab.setBackgroundColor(Color.GRAY);
                images_tab.setBackgroundResource(R.drawable.left_switch);

                videosTabClick();
            }
        });

        // Each touch on the text re-enables scrolling of the outer scroll view and lets it
        // intercept later events, so a drag moves the whole page.
        mDetailsHtml.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                scroll.setEnableScrolling(true);

                view.getParent().requestDisallowInterceptTouchEvent(false);
                isTouch = true;

                // Returning false leaves the event unconsumed, so the WebView still handles taps
                // and links itself.
                return false;
            }



        });



        mDetailsHtml.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int t, int oldt) {

                int contentHeight = (int)Math.floor(mDetailsHtml.getContentHeight() * mDetailsHtml.getScale());
                int webViewHeight = mDetailsHtml.getHeight();
                int diff = (contentHeight-webViewHeight) - 10;


            }

        });

    }
    /**
     * Loads the item's details and builds the screen from them. Precondition: the Intent has
     * extras with a CategoryItem under EXTRA_DETAILS; a missing extras bundle throws a
     * NullPointerException here. All view setup happens inside the success callback, because every
     * view depends on the fetched details.
     */
    public void init() {
        CategoryItem categoryItem = (CategoryItem) getIntent().getExtras().getSerializable(EXTRA_DETAILS);
        ContentManager manager = new ContentManager(this);
        // The item is fetched by its id, and the result arrives through the Callback's success or
        // error method.
        manager.getItem(categoryItem.getId(), new ContentManager.Callback<CategoryItemDetails>() {
            @Override
            public void success(CategoryItemDetails details) {
                // The details are stored first because every setup method called below reads
                // mDetails.
                mDetails = details;
                globalmDetails = mDetails;

                // When videos exist, the tabs are shown and the video gallery is built first. In
                // landscape it is built hidden, so the image gallery set up next is what the user
                // sees.
                if (!mDetails.getVideoUrls().isEmpty()) {
                    mTabs.setVisibility(View.VISIBLE);

                    setupVideoGallery();

                }else{
                    mTabs.setVisibility(View.GONE);
                }
                // If both lists are empty, neither gallery gets an adapter and the tabs stay
                // hidden.
                if (!mDetails.getImageUrls().isEmpty()) {
                    setupImageGallery();

                }else if (!mDetails.getVideoUrls().isEmpty()) {
                    mTabs.setVisibility(View.GONE);
                    videosTabClick();
                }

                // Links are built whatever the gallery outcome; setupLinks hides the row itself
                // when there are none.
                setupLinks();

                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape splits the text: the main WebView gets the first HTML part and the
                    // left WebView the second. Each part is wrapped in STYLE and closing tags and
                    // loaded with the asset folder as base URL.
                    mDetailsHtml.loadDataWithBaseURL("file:///android_asset/", STYLE + mDetails.getHtmlContent() + "</body></html>", "text/html", "UTF-8", "file:///android_asset/");
                    mDetailsHtmlLeft.loadDataWithBaseURL("file:///android_asset/", STYLE + mDetails.getHtmlContent2() + "</body></html>", "text/html", "UTF-8", "file:///android_asset/");
                    // The left view's client shows its own progress bar while loading and makes
                    // the view visible once the page is done.
                    mDetailsHtmlLeft.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            progressLeft.setVisibility(View.VISIBLE);
                        }

                        @Override
                        @SuppressLint("NewApi")
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            progressLeft.setVisibility(View.GONE);
                            mDetailsHtmlLeft.setVisibility(View.VISIBLE);
                            if (scroll.getChildAt(0).getHeight() >= mTotalScreenHeight) {
                            }
                        }
                    });
                }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait has one WebView, so both HTML parts are joined into a single
                    // document.
                    mDetailsHtml.loadDataWithBaseURL("file:///android_asset/", STYLE + mDetails.getHtmlContent()+mDetails.getHtmlContent2()+ "</body></html>", "text/html", "UTF-8", "file:///android_asset/");
                }

                // The main view's client toggles the main progress bar and reveals the view once
                // loading ends, in either orientation.
                mDetailsHtml.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progress.setVisibility(View.GONE);
                        mDetailsHtml.setVisibility(View.VISIBLE);
                        if (scroll.getChildAt(0).getHeight() >= mTotalScreenHeight) {
                        }
                    }
                });




            }

            @Override
            public void error(Exception ex) {
                progress.setVisibility(View.GONE);
                // Only the landscape layout has the left progress bar.
                if (progressLeft != null) {
                    progressLeft.setVisibility(View.GONE);
                }
                Toast.makeText(TemplateDetail.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Slides the header tabs, gallery, indicator, links and text in from off-screen. It first
     * offsets each view by a measured size: the top parts up by the gallery container's height,
     * the links down by their own height, and the text right by its width. It then animates every
     * offset back to zero. Measured sizes are zero before layout, so it is only called from the
     * global layout listeners. Example: a 400 px gallery container starts at -400 and reaches 0
     * after 500 ms.
     */
    private void animateIn() {
        // animate out the elements to dynamically animate them in
        mTabs.setTranslationY(-(mGalleryContainer.getMeasuredHeight()));
        mGalleryContainer.setTranslationY(-(mGalleryContainer.getMeasuredHeight()));
        mIndicator.setTranslationY(-(mGalleryContainer.getMeasuredHeight()));
        // The links row enters from below, unlike the top parts, which enter from above.
        mLinks.setTranslationY(mLinks.getMeasuredHeight());

        mDetailsHtml.setTranslationX(mDetailsHtml.getMeasuredWidth());

        mTabs.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();
        mGalleryContainer.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();
        mIndicator.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();

        mLinks.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();

        mDetailsHtml.animate()
                .translationX(0)
                .setDuration(ANIMATION_DURATION)
                .start();
    }

    /**
     * Reverse of animateIn. The top parts move up by 1.5 times the gallery container's height (400
     * px gives -600), the links move down by their own height and the divider by twice that, and
     * the text slides out to the right. Only the text animation carries the caller's listener;
     * because all parts share one duration, its end marks the end of the whole exit.
     */
    public void animateOut(Animator.AnimatorListener listener) {
        mTabs.animate()
                .translationY((int) (-(mGalleryContainer.getMeasuredHeight()) * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mGalleryContainer.animate()
                .translationY((int) (-(mGalleryContainer.getMeasuredHeight()) * 1.5))
                .setDuration(ANIMATION_DURATION)
                .start();

        mIndicator.animate()
                .translationY((int) (-(mGalleryContainer.getMeasuredHeight()) * 1.5))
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
     * Builds the image gallery from the detail's image URLs. Landscape gets a ViewPager adapter
     * backed by Universal Image Loader with memory and disk caching, while portrait hands the URLs
     * and the PagerContainer to Utill.
     */
    private void setupImageGallery() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(0)
                    .showStubImage(0)
                    .showImageForEmptyUri(0)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            final ImageLoader imageLoader = ImageLoader.getInstance();
            // The shared ImageLoader is configured with library defaults before displayImage uses
            // it.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            PagerAdapter mAdapterGallery = new PagerAdapter() {
                @Override
                public int getCount() {
                    // The page count equals the number of image URLs, so an empty list gives an
                    // empty pager.
                    return mDetails.getImageUrls().size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Each page's key object is its root view itself, the same object
                    // instantiateItem returns.
                    return view == object;
                }

                @Override
                public Object instantiateItem(final ViewGroup container, final int position) {
                    // Inflates with attachToRoot false and then adds the view to the container
                    // explicitly below, as PagerAdapter expects.
                    View parent = LayoutInflater.from(TemplateDetail.this)
                            .inflate(R.layout.gallery_item, container, false);
                    final ProgressBar bar = (ProgressBar) parent.findViewById(R.id.progressBar_gal);
                    final ImageView imageView = (ImageView) parent.findViewById(R.id.cachedImage);
                    // Image paths are relative and get Api.SERVER_URL as a prefix. The page's
                    // progress bar is shown when loading starts and hidden on success, failure or
                    // cancel.
                    imageLoader.displayImage(Api.SERVER_URL + mDetails.getImageUrls().get(position), imageView, options, new ImageLoadingListener() {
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
                    container.addView(parent);
                    // Tapping an image opens PhotoGallery with the whole URL list, the tapped
                    // position as starting index, and an "id" of "2".
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent photoGalleryIntent = new Intent(TemplateDetail.this, PhotoGallery.class);
                            Images images = new Images();
                            images.imageArrayList = mDetails.getImageUrls();
                            photoGalleryIntent.putExtra("Images", images);
                            photoGalleryIntent.putExtra("index", position);
                            photoGalleryIntent.putExtra("id", "2");
                            startActivity(photoGalleryIntent);
                        }
                    });
                    return parent;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };
            mGallery.setVisibility(View.VISIBLE);
            // Setting the adapter and then attaching the indicator makes the indicator follow this
            // pager; notifyDataSetChanged refreshes the page count in between.
            mGallery.setAdapter(mAdapterGallery);
            mGallery.getAdapter().notifyDataSetChanged();
            System.out.println("Details adapter count: " + mAdapterGallery.getCount());
            mIndicator.setViewPager(mGallery);
        } if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait work is delegated to Utill, which receives the URL list and the cover-flow
            // container.
            Utill.setupImageGallery(this, mDetails.getImageUrls(), mGalleryCoverFlow);
        }

    }

    /**
     * Builds the video gallery. In landscape each pager page shows an image view that opens
     * VideoPlayer; in portrait the URLs go to the cover-flow adapter created in onCreate.
     */
    private void setupVideoGallery() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PagerAdapter mAdapterVideoGallery = new PagerAdapter() {
                @Override
                public int getCount() {
                    return mDetails.getVideoUrls().size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(final ViewGroup container, final int position) {
                    // The cache path is built by appending the video's relative path to the
                    // external cache directory path. If that file exists the video plays from
                    // disk; otherwise it plays from Api.SERVER_URL plus the same relative path.
                    final File video = new File(ContentManager.getExternalCacheDir(TemplateDetail.this) + mDetails.getVideoUrls().get(position));
                    View video_row = LayoutInflater.from(TemplateDetail.this)
                            .inflate(R.layout.view_video_view, null);
                    final ImageView videoView = (ImageView) video_row.findViewById(R.id.video_view);
                    MediaController mediaController = new MediaController(TemplateDetail.this);
                    mediaController.setAnchorView(videoView);
                    mediaController.setLayoutParams(new FrameLayout.LayoutParams(200,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    mediaController.setTranslationX(600);

                    if (video.exists()) {
                        System.out.println("loading video from disk: " + video.getAbsolutePath());
                        url = ContentManager.getExternalCacheDir(TemplateDetail.this) + mDetails.getVideoUrls().get(position);
                    } else {
                        System.out.println("loading video from THE INTERWEBS");
                        url = Api.SERVER_URL + mDetails.getVideoUrls().get(position);
                    }
                    // keep this page's url; the field is overwritten when neighbouring pages are created
                    final String pageUrl = url;
                    System.out.println("video Urls: " + Api.SERVER_URL + mDetails.getVideoUrls().get(position));
                    // The view added here is the one returned, which is what destroyItem later
                    // removes.
                    container.addView(video_row, 0);

                    videoView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent videoPlayerIntent = new Intent(TemplateDetail.this, VideoPlayer.class);
                            videoPlayerIntent.putExtra("url", pageUrl);
                            startActivity(videoPlayerIntent);
                        }
                    });
                    return video_row;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {

                    // The cast requires the root of view_video_view to be a FrameLayout; any other
                    // root type throws a ClassCastException here.
                    container.removeView((FrameLayout) object);
                }
            };
            // The pager is built hidden; videosTabClick, or the images-empty path in init, makes
            // it visible.
            mVideoGallery.setVisibility(View.GONE);
            mVideoGallery.setAdapter(mAdapterVideoGallery);
            mVideoGallery.getAdapter().notifyDataSetChanged();
        }if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        // In portrait the cover-flow adapter gets the URL list, and the cover flow is shown
        // straight away.
        mAdapterCoverFlowVideo.setData(mDetails.getVideoUrls());
        System.out.println("Details adapter count: "+mAdapterCoverFlowVideo.getCount());


        mVideoGalleryCoverFlow.setVisibility(View.VISIBLE);
        mVideoGalleryCoverFlow.setAdapter(mAdapterCoverFlowVideo);
            }
    }
    /**
     * Rebuilds the links row from scratch; clearing it first stops repeated calls from stacking
     * duplicate links.
     */
    private void setupLinks() {
        mLinks.removeAllViews();
        // With no PDF, web or email links, the row, its divider and its container are all hidden.
        if (mDetails.getPdfUrls().isEmpty() &&
                mDetails.getExternalLinks().isEmpty() &&
                mDetails.getExternal_email_links().isEmpty()) {
            mLinks.setVisibility(View.GONE);
            mLinksDivider.setVisibility(View.GONE);
            mLinkLayout.setVisibility(View.GONE);

        } else {
            mLinks.setVisibility(View.VISIBLE);
            mLinkLayout.setVisibility(View.VISIBLE);
            mLinksDivider.setVisibility(View.VISIBLE);
            // Links are appended in a fixed order: PDFs, then web links, then email links.
            Utill.addPdfLinks(this, mDetails, mLinks,4);
            Utill.addLinks(this, mDetails, mLinks,4);
            Utill.addEmailLinks(this, mDetails, mLinks,4);
        }
    }

    /**
     * Scroll callback from the scroll view; isTouch is true once the user has touched the main
     * WebView.
     */
    @Override
    public void onScrollChanged(int scrollY) {
        if(isTouch){

        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }
    /**
     * In landscape only, both pagers start auto paging and the image pager moves to the static
     * current_position. The orientation check matters because these pager fields are null in
     * portrait. Any exception from setCurrentItem is swallowed, so resuming is not interrupted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGallery.startPaging();
            mVideoGallery.startPaging();
            try{
                mGallery.setCurrentItem(current_position);
            }catch (Exception pe){
            }
        }
    }

    /**
     * Stops the auto paging started in onResume. The two must stay paired so the pagers do not
     * keep paging while the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGallery.stopPaging();
            mVideoGallery.stopPaging();
        }
    }


    /**
     * Shows the image gallery in place of the video gallery for the current orientation. It acts
     * only when the image view is not already visible, so repeated taps change nothing. In
     * landscape it also reattaches the page indicator to the image pager.
     */
    public void imagesTabClick(){

        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(mGallery.getVisibility()!=View.VISIBLE){
                mVideoGallery.setVisibility(View.GONE);
                mGallery.setVisibility(View.VISIBLE);
                mIndicator.setViewPager(mGallery);

            }}
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if(mGalleryCoverFlow.getVisibility()!=View.VISIBLE){

                mVideoGalleryCoverFlow.setVisibility(View.GONE);
                mGalleryCoverFlow.setVisibility(View.VISIBLE);

            }
        }
    }
    /**
     * Mirror of imagesTabClick for videos: if the video view is not already visible, it hides the
     * image view and shows the video view, and in landscape it points the indicator at the video
     * pager.
     */
    public void videosTabClick(){
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mVideoGallery.getVisibility() != View.VISIBLE) {
                mGallery.setVisibility(View.GONE);
                mVideoGallery.setVisibility(View.VISIBLE);
                mIndicator.setViewPager(mVideoGallery);

            }
        }
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mVideoGalleryCoverFlow.getVisibility() != View.VISIBLE) {
                mGalleryCoverFlow.setVisibility(View.GONE);
                mVideoGalleryCoverFlow.setVisibility(View.VISIBLE);

            }
        }
    }

}
