/*
 * Shows a hotel's categories and items as two horizontal rows under an ad banner: the upper row
 * gets even-indexed entries and the lower row odd-indexed ones. Arrow buttons and a timer step
 * each row, the timer every ten seconds. The host supplies the lists through setData, and
 * onActivityCreated or a later buildNav turns them into row adapters, then wires the arrows and
 * timers for the current orientation. Tapping an entry tagged with a Category asks the parent
 * NavigtionFragmentTemplate3 for the next level, and any other tag opens the item's detail view
 * through showDetailsFragment. The hotel, the toolbar buttons and the fromItemDetails flag are
 * static members shared with TemplateHome3, and the gallery colour is shared through Constants.
 */
package com.belnonex.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome3;
import com.belnonex.app.adapter.ThirdTemplateAdapterLower;
import com.belnonex.app.adapter.ThirdTemplateAdapterUpper;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.ViewPagerIndicator;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.INavFragmentItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.lucasr.twowayview.TwoWayView;

/**
 * Implements INavFragmentItem, through which the navigation host hands it the lists in setData.
 */
public class HomeFragmentTemplate3  extends Fragment implements INavFragmentItem {
    private CategoryItem mCategory;
   public static final String TAG_ITEM_DETAILS = "details";
   private TwoWayView listviewUpper;
   private TwoWayView listviewLower;
   private RelativeLayout nextUpper,nextLower,prevUpper,prevLower;
   /**
    * Landscape cursors shared by the arrow handlers and the landscape timer. The posted runnables
    * read these fields when they run, not when they are posted, so a change made in between also
    * moves the selection.
    */
   private int positionUpper,positionLower;
   private final int ANIMATION_DURATION = 300;
   private CategoryItem finalCategoryItem;
   AutoPagingViewPager mWebViewBanner; 
   FrameLayout mWebViewBannerContainer;
   ViewPagerIndicator mPagerIndicatorWebView;
   /**
    * Static, so it holds the hotel of whichever instance ran onCreateView last.
    */
   public static Hotel mHotel;
   DrawerLayout drawerLayout;
   ArrayList<String> urls = new ArrayList<String>();
   
   private ImageView mBackBtn;
   private Toolbar mToolBar;
   private LinearLayout mainContentLayout;
   
   public static ProgressBar progress;
   public static WebView mWelcomeDiv;
   public Categories  mCategoriesObject;
   public TopCategoryItems mItemsObject;
   
   /**
    * Null until setData runs, and onActivityCreated builds the rows only once both lists are set.
    */
   List <Category> mCategories;
   List <? extends CategoryItem> mItems;
   public HomeFragmentTemplate3() {
       // Required empty public constructor
   }

   /**
    * Finds the rows, arrows and banner in the inflated layout, and the toolbar and back button in
    * the host activity, so the activity's layout must already hold those ids. Click listeners are
    * attached here, but the adapters come later from buildNav.
    */
   public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
       // Inflate the layout for this fragment
       View view =  inflater.inflate(R.layout.fragment_homethird, null);
       mHotel = new Hotel();
       mCategoriesObject = new Categories();
       mainContentLayout = (LinearLayout)  view.findViewById(R.id.main_contentlay);
       mToolBar = (Toolbar) getActivity().findViewById( R.id.toolbar_actionbar);
       // The toolbar takes the colour Constants holds before init runs, so a new gallery colour
       // that init stores is not applied to the toolbar here.
       mToolBar.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));
       mPagerIndicatorWebView = (ViewPagerIndicator) view.findViewById(R.id.indicatorwebview);
       mWebViewBannerContainer = (FrameLayout) view.findViewById(R.id.banner_container);
       mCategory = new CategoryItem();
       mWebViewBanner = (AutoPagingViewPager) view.findViewById(R.id.bannerpager);
       mBackBtn = (ImageView) getActivity().findViewById(R.id.back_button);


       listviewLower = (TwoWayView) view.findViewById (R.id.listviewlower);
       listviewUpper = (TwoWayView) view.findViewById (R.id.listviewupper);
       nextUpper = (RelativeLayout) view.findViewById (R.id.nextupper);
       nextLower = (RelativeLayout) view.findViewById (R.id.nextlower);
       prevUpper = (RelativeLayout) view.findViewById (R.id.prevupper);
       prevLower = (RelativeLayout) view.findViewById (R.id.prevlower);
       
       // init reads this hotel right away, so TemplateHome3.mHotel must be set before this view is
       // created. The placeholder created above is never read.
       mHotel = TemplateHome3.mHotel;
      
       // init runs after every view lookup, because it colours the content and banner views and
       // hands the banner views to Utill.showAd.
       init();
      
       
       // Both rows share one listener, which tells categories from items by the tapped view's tag.
       listviewLower.setOnItemClickListener(mNavItemClickListener);
       listviewUpper.setOnItemClickListener(mNavItemClickListener);
         
       return view;

   }

public void onActivityCreated( Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
       // Rows are built here only when setData has already run, and otherwise a later buildNav
       // call is needed.
       if (listviewUpper != null && listviewLower != null && mCategories != null && mItems != null) {
           buildNav();
       }  

   }

public void onResume(){
       super.onResume();
   }

   /**
    * Each call installs fresh adapters and rewires the arrows and timers. It does nothing while
    * the fragment has no activity, because the adapters take the activity as their context.
    */
   public void buildNav() {
	   Log.e("xxx","into buildnav");
       if (getActivity() != null) {
    	   Log.e("xxx","changing adapters");
           setListviewAdapters();
           
       }
   }

   private AdapterView.OnItemClickListener mNavItemClickListener    = new AdapterView.OnItemClickListener() {
       public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
                    
           // The parent fragment is cast before the tag is checked, so every click needs the
           // parent to be a NavigtionFragmentTemplate3 or absent, and a category click needs it to
           // be present.
           NavigtionFragmentTemplate3 fragment = (NavigtionFragmentTemplate3) getParentFragment();
           if (view.getTag() instanceof Category) {
        	   Log.e("xxx","here in category");
               // The shared flag records whether the last tap went to a deeper category (false) or
               // to an item's details (true).
               TemplateHome3.fromItemDetails = false;
                 fragment.showNextCategory((Category) view.getTag());
           } else {
        	   TemplateHome3.fromItemDetails = true;
        	   Log.e("xxx","here in categoryitem");
               showCategoryItem((CategoryItem) view.getTag());
           }
       }
   };

   /**
    * Only keeps the references, and nothing is rebuilt until onActivityCreated or buildNav runs.
    */
   @Override
   public void setData( List <Category> categories,  List <? extends CategoryItem> items) {
       mCategories = categories;
       mItems = items;
   }
   /**
    * Item taps from both rows arrive here.
    */
   @SuppressLint("NewApi")
   private void showCategoryItem( CategoryItem item) {
       showDetailsFragment(getActivity(), item);
   }

   /**
    * Before the detail view opens, the shared toolbar shows the back controls and hides the mail,
    * share, form and user buttons. Both back controls call the activity's back handling. A banner's
    * item opens here too (Utill).
    */
   public static void showDetailsFragment(final Activity activity, CategoryItem item) {
         
       // Set here as well as in the row listener, because banner items reach this method without
       // passing through that listener.
       TemplateHome3.fromItemDetails = true;
       TemplateHome3.navBtn.setVisibility(View.VISIBLE);
       TemplateHome3.mBackBtn.setVisibility(View.VISIBLE);      
       TemplateHome3.mailbtn.setVisibility(View.GONE);
       TemplateHome3.sharebtn.setVisibility(View.GONE);
       TemplateHome3.formbtn.setVisibility(View.GONE);
       TemplateHome3.userbtn.setVisibility(View.GONE);
       TemplateHome3.mBackBtn.setOnClickListener(new View.OnClickListener() {
     	
     	@Override
     	public void onClick(View v) {
     		activity.onBackPressed();
     	}
       });
       // The home control is rebound only when TemplateHome3.listCategories holds at most one
       // entry, and with more entries its current listener stays.
       if(TemplateHome3.listCategories.size() <= 1){
       TemplateHome3.home.setOnClickListener(new View.OnClickListener() {
            
           @Override
           public void onClick(View v) {
              activity.onBackPressed();                  
           }
       });
       }

       // Each call creates a new ItemDetailsFragmentTemplate3 and passes it to Utill.openDetail
       // with the item and the activity.
       Utill.openDetail(item, activity, new ItemDetailsFragmentTemplate3());
      
   }
   @Override
   public void onPause() {
       super.onPause();
      
   }

   // The row timers go with the rows; onActivityCreated starts them again with a new view.
   @Override
   public void onDestroyView() {
       super.onDestroyView();
       if (timer1 != null) timer1.cancel();
       if (timer2 != null) timer2.cancel();
       if (timer3 != null) timer3.cancel();
   }
   
   /**
    * Set Hotel Info in init Method
    */
  
   
    public void init(){
	    // init works on views found in onCreateView, so it must run after those lookups, and it
	    // does nothing without an activity.
	    if(getActivity()!=null){
	    	
	    	// The colour is applied only when one is set, because Color.parseColor cannot take
	    	// null. Without one, the shared constant keeps the colour it has.
	    	if(mHotel.getGallery_background()!=null){
	      		
	    	Constants.gallery_BackgroundColor = mHotel.getGallery_background();             
		    // Color.parseColor throws on text it cannot read, so the gallery value must be a
		    // colour string such as "#RRGGBB".
		    mainContentLayout.setBackgroundColor(Color.parseColor(mHotel.getGallery_background()));
		    mWebViewBannerContainer.setBackgroundColor(Color.parseColor(mHotel.getGallery_background()));
	    	}
		    if(mHotel.getGallery_background()!=null)
		    Constants.gallery_BackgroundColor = mHotel.getGallery_background(); 
		  
			// The banner is set up whether or not a gallery colour is present.
			Utill.showAd(getActivity(), mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);

			
		   
	    }
    }  
   /**
    * Portrait timer for the upper row, kept in a field so that a restart and onDestroyView can
    * cancel it.
    */
   Timer timer3;
    private void timerNextPreviousEventPortraitUpper(){
    	// Cancelling first means repeated buildNav calls leave one running timer per row instead
    	// of a stack of them.
    	if(timer3!=null){
    		timer3.cancel();
    	}
    	 timer3= new Timer();
    	 // Runs at once and then every 10000 ms on the timer's own thread. The selection change is
    	 // posted to the row so it runs on the UI thread.
    	 timer3.schedule(new TimerTask() {

 			@Override
 			public void run() {
 				  int position = listviewUpper.getCheckedItemPosition();
                   position++;
                   listviewUpper.getItemAtPosition(position);
                   // last is the index just past the last visible entry. With 8 entries and entry
                   // 3 last visible, last is 4 and the row jumps to 4. With entry 7 last visible,
                   // last is 8, which exceeds 7, so the row wraps to 0.
                   final int last = listviewUpper.getLastVisiblePosition()+1;
                   
                   
                       if (last > listviewUpper.getAdapter().getCount() - 1)

                       {
                           System.out.println("Next is Impossilble");
                         listviewUpper.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     listviewUpper.setSelection(0);
                                     
                                 }
                             });

                       } else
                           listviewUpper.post(new Runnable() {
                               @Override
                               public void run() {
                                   listviewUpper.setSelection(last);
                                   
                               }
                           });

 			}
 		}, 0, 10000);
     }
     
    /**
     * Portrait timer for the lower row, restarted and cancelled in the same way as the upper one.
     */
    Timer timer2;
     private void timerNextPreviousEventPortraitLower(){
    	 if(timer2!=null){
    		 timer2.cancel();
    	 }
    	 timer2= new Timer();
    	 timer2.schedule(new TimerTask() {

  			@Override
  			public void run() {
  				 int position = listviewLower.getCheckedItemPosition();
                   position++;
                   listviewLower.getItemAtPosition(position);
                   final int last = listviewLower.getLastVisiblePosition()+1;
                   
                   
                       // The same stepping as the upper row's timer: jump just past the visible
                       // range, or wrap to 0 once the final entry is visible.
                       if (last > listviewLower.getCount() - 1)

                       {
                           System.out.println("Next is Impossilble");
                         listviewLower.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     listviewLower.setSelection(0);
                                     
                                 }
                             });

                       } else
                           listviewLower.post(new Runnable() {
                               @Override
                               public void run() {
                                   listviewLower.setSelection(last);
                                   
                               }
                           });

  			}
  		}, 0, 10000);
     }
     
     /**
      * Tick counters for the landscape timer. Their parity picks the step direction, and they keep
      * counting across timer restarts.
      */
     private int upperCounter=0;
     private int lowerCounter=0;
     Timer timer1;
     /**
      * Landscape timer for both rows. Each tick resets both cursors to the row sizes, so steps
      * never pile up across ticks, and then moves the two rows in opposite directions.
      */
     private void timerNextPreviousEvent(){
    	 if(timer1!=null){
    		 timer1.cancel();
    	 }
    	 timer1 = new Timer();
    	 timer1.schedule(new TimerTask() {

   			@Override
   			public void run() {
   				

	              upperCounter++;
	              lowerCounter++;
   				
	              /**
	               * upper two way view next and prev event here
	               */
	              
                  final int listViewUpperSize = listviewUpper.getAdapter().getCount();
                  final int listViewLowerSize = listviewLower.getCount();
                  positionUpper=listViewUpperSize;
                  positionLower=listViewLowerSize;

                  // Upper row: odd ticks step back and even ticks step forward. With 10 entries
                  // the first tick selects 6 (10 - 4) and the second asks for 14 (10 + 4). With 6
                  // or fewer entries it alternates between 0 and the last entry.
                  if(upperCounter%2==0){
	                  if(positionUpper <=6){

	                  listviewUpper.post(new Runnable() {
	                           @Override
	                           public void run() {
	                        	   listviewUpper.setSelection(listviewUpper.getCount() - 1);

	                           }
	                       });



	                  } else if (positionUpper > 6){
	                      positionUpper=positionUpper+4;
	                  listviewUpper.post(new Runnable() {
	                       @Override
	                       public void run() {
	                    	   listviewUpper.setSelection(positionUpper);

	                       }
	                   });



	                  }
                  } else {
                	  if(positionUpper >6){
                		  positionUpper = positionUpper-4;

                		  listviewUpper.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     listviewUpper.setSelection(positionUpper);

                                 }
                             });
                		  }
                	  
                	  else if(positionUpper <=6){
                		  listviewUpper.post(new Runnable() {
                              @Override
                              public void run() {
                                  listviewUpper.setSelection(0);                    
                              }
                          });
                	  }
                	  
                  }
                  // The lower row uses the opposite parity, so on the first tick it moves forward
                  // while the upper row moves back. With 10 entries that gives 14, then 6.
                  if(lowerCounter%2!=0){
	            	  if(positionLower <=6){

		                  listviewLower.post(new Runnable() {
		                           @Override
		                           public void run() {
		                               listviewLower.setSelection(listviewLower.getCount() - 1);

		                           }

		                       });

		                           

		                  } else if (positionLower > 6){
		                      positionLower= positionLower+4;
		                  listviewLower.post(new Runnable() {
		                       @Override
		                       public void run() {
		                           listviewLower.setSelection(positionLower);

		                       }
		                   });

		                        

		                  }
                  } else {
	                	  if(positionLower >6){
	                		  positionLower = positionLower-4;
	                		  listviewLower.post(new Runnable() {
	                              @Override
	                              public void run() {
	                                  listviewLower.setSelection(positionLower);                    
	                              }
	                          });
	                	  }
	                	
	                	  else if(positionLower <=6){
		                		  listviewLower.post(new Runnable() {
		                              @Override
		                              public void run() {
		                                  listviewLower.setSelection(0);                    
		                              }
		                          });
                  }
                

   			}
   		}}, 0, 10000);
     }
     /**
      * Landscape arrows. The cursors start at the row sizes when this runs, and each click moves
      * them by 4 from there, so clicks add up until the timer's next tick resets them. With 10
      * entries, next gives 14, then prev gives 10, 6 and 0. After that prev keeps selecting 0 and
      * leaves the cursor at 6.
      */
     private void clickNextPrevEvents(){
    	 /**
    	  * Upper Next prev Events here
    	  */
    	 final int listViewUpperSize = listviewUpper.getAdapter().getCount();
         final int listViewLowerSize = listviewLower.getCount();
         positionUpper=listViewUpperSize;
         positionLower=listViewLowerSize;
    	  
    	 nextUpper.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  // Rows of 6 or fewer entries jump straight to the last entry instead of
				  // stepping.
				  if(positionUpper <=6){

	                  listviewUpper.post(new Runnable() {
	                           @Override
	                           public void run() {
	                               listviewUpper.setSelection(listviewUpper.getCount() - 1);

	                           }
	                       });

	                          

	                  } else if (positionUpper > 6){
	                      positionUpper=positionUpper+4;
	                  listviewUpper.post(new Runnable() {
	                       @Override
	                       public void run() {
	                           listviewUpper.setSelection(positionUpper);

	                       }
	                   });

	                        

	                  }
				
			}
		});
    	 // The lower row's arrows follow the same rules, using the lower row's own count.
    	 nextLower.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				if(positionLower <=6){

	                  listviewLower.post(new Runnable() {
	                           @Override
	                           public void run() {
	                               listviewLower.setSelection(listviewLower.getCount() - 1);

	                           }

	                       		});

	                          

	                  } else if (positionLower > 6){
	                      positionLower= positionLower+4;
	                  listviewLower.post(new Runnable() {
	                       @Override
	                       public void run() {
	                           listviewLower.setSelection(positionLower);

	                       }
	                   });

	                        

	                  }
 				
 			}
 		});
    	 prevUpper.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				 if(positionUpper >6){
               		  positionUpper = positionUpper-4;

               		  listviewUpper.post(new Runnable() {
                                @Override
                                public void run() {
                                    listviewUpper.setSelection(positionUpper);

                                }
                            });
               	  }
               	  
               	  else if(positionUpper <=6){
               		  listviewUpper.post(new Runnable() {
                             @Override
                             public void run() {
                                 listviewUpper.setSelection(0);                    
                             }
                         });
               	  }
 				
 			}
 		});
    	 prevLower.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				if(positionLower >6){
             		  positionLower = positionLower-4;

             		  listviewLower.post(new Runnable() {
                               @Override
                               public void run() {
                                   listviewLower.setSelection(positionLower);

                               }

                           		});
             	  }
             	  
             	  else if(positionLower <=6){
	                		  listviewLower.post(new Runnable() {
	                              @Override
	                              public void run() {
	                                  listviewLower.setSelection(0);                    
	                              }
	                          });
	                	  }
  			}
  		});
     }
   
   
   
   
   
   /**
    * Splits the lists by index parity, even indexes to the upper row and odd ones to the lower, so
    * the rows interleave: items A, B, C, D, E give A, C, E above and B, D below. mCategories must
    * be non-null.
    */
   private void setListviewAdapters() {
	   List<CategoryItem> partitionItemList1= new ArrayList<CategoryItem>();
	   List<CategoryItem> partitionItemList2= new ArrayList<CategoryItem>();
	   List<Category> partitionCategoryList1 = new ArrayList<Category>();
	   List<Category> partitionCategoryList2 = new ArrayList<Category>();
	  
	   
	   // With no categories, both adapters receive the whole, empty category list, and only the
	   // items are split.
	   if(mCategories.size()==0){
		   
		   if(!mItems.isEmpty()){
			   Log.e("xxx",String.valueOf(mItems.get(0).getId()));
		   }
		   for(int i=0;i<mItems.size();i++){
			   if(i%2 == 0){
				   partitionItemList1.add(mItems.get(i));
				   }
			   else{
				   partitionItemList2.add(mItems.get(i));
			   }
			   }
		   // A single item leaves the odd list empty, so the lower row is hidden and given no
		   // adapter; the timers and arrows read the row's own count, 0 while it has none.
		   if(partitionItemList2.size()>0){
			   listviewLower.setVisibility(View.VISIBLE);
			   ThirdTemplateAdapterLower adapterLower =new ThirdTemplateAdapterLower(getActivity(), mCategories, partitionItemList2);
			   ThirdTemplateAdapterUpper adapterUpper =new ThirdTemplateAdapterUpper(getActivity(), mCategories, partitionItemList1);
			   listviewUpper.setAdapter(adapterUpper);
			   listviewLower.setAdapter(adapterLower);
		   
		   }else{
			   
			   ThirdTemplateAdapterUpper adapterUpper =new ThirdTemplateAdapterUpper(getActivity(), mCategories, partitionItemList1);
			   listviewUpper.setAdapter(adapterUpper);
			   listviewLower.setVisibility(View.GONE);
		   }
	   
	   }
	   else {
		   for(int i=0;i<mItems.size();i++){
			   if(i%2 == 0){
				   partitionItemList1.add(mItems.get(i));
				   }
			   else{
				   partitionItemList2.add(mItems.get(i));
			   }
			   }
		   // Categories split the same way, so three categories and two items give categories 0
		   // and 2 with item 0 above, and category 1 with item 1 below.
		   for(int i=0;i<mCategories.size();i++){
			   if(i%2 == 0){
				   partitionCategoryList1.add(mCategories.get(i));
				   }
			   else{
				   partitionCategoryList2.add(mCategories.get(i));
			   }
			   }
		   // When categories are present, the lower row is shown when either split gives it
		   // something, e.g. one category and two items.
		   if(partitionCategoryList2.size()>0 || partitionItemList2.size()>0){
			   listviewLower.setVisibility(View.VISIBLE);
		   ThirdTemplateAdapterLower adapterLower =new ThirdTemplateAdapterLower(getActivity(), partitionCategoryList2, partitionItemList2);
		   ThirdTemplateAdapterUpper adapterUpper =new ThirdTemplateAdapterUpper(getActivity(), partitionCategoryList1, partitionItemList1);
		   listviewUpper.setAdapter(adapterUpper);
		   listviewLower.setAdapter(adapterLower);		   
		   
		   }else{
			   
			   ThirdTemplateAdapterUpper adapterUpper =new ThirdTemplateAdapterUpper(getActivity(), partitionCategoryList1, partitionItemList1);
			   listviewUpper.setAdapter(adapterUpper);
			   listviewLower.setVisibility(View.GONE);
		   }
		   
	   }
	   
       // Orientation picks the arrow and timer behaviour. setOnClickListener replaces earlier
       // handlers, so the arrows follow the latest build. Any other orientation value leaves the
       // arrows and timers as they were.
       if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
           clickNextPrevEvents();
           timerNextPreviousEvent();
       }
       
       if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
           clickNextPrevPortrait();
           timerNextPreviousEventPortraitUpper();
           timerNextPreviousEventPortraitLower();
       }
       
   }

  
   /**
    * Portrait arrows step from the visible range instead of from a stored cursor.
    */
   private void clickNextPrevPortrait() {
       

       nextUpper.setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v) {
               
               int position = listviewUpper.getCheckedItemPosition();
               position++;
               listviewUpper.getItemAtPosition(position);
               final int last = listviewUpper.getLastVisiblePosition()+1;
               
               
                   // Next wraps to 0 when the checked entry plus one equals the index past the
                   // last visible entry, for example checked 4 with 4 last visible gives 5 == 5.
                   // Otherwise it selects the entry just past the visible range, so with entry 3
                   // last visible it selects 4.
                   if (position == last)

                   {
                       System.out.println("Next is Impossilble");
                     listviewUpper.post(new Runnable() {
                             @Override
                             public void run() {
                                 listviewUpper.setSelection(0);
                                 
                             }
                         });

                   } else
                       listviewUpper.post(new Runnable() {
                           @Override
                           public void run() {
                               listviewUpper.setSelection(last);
                               
                           }
                       });
           }
       });




      prevUpper.setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v) {
               
               int position = listviewUpper.getCheckedItemPosition();
               position--;
               listviewUpper.getItemAtPosition(position);
               // With entry 3 first visible and a checked position other than 2, the click selects
               // entry 2.
               final int last = listviewUpper.getFirstVisiblePosition();
               
               
                   // Position 1 means the checked item was 2, and then the click does nothing. In
                   // every other case the selection moves to the item before the first visible one.
                   if (position==1)

                   {
                       System.out.println("previous is Impossilble");

                   } else
                       listviewUpper.post(new Runnable() {
                           @Override
                           public void run() {
                               listviewUpper.setSelection(last-1);
                               
                           }
                       });
           }
       });
      // The lower row's arrows follow the same rules as the upper row's.
      nextLower.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {

               int position = listviewLower.getCheckedItemPosition();
               position++;
               listviewLower.getItemAtPosition(position);
               final int last = listviewLower.getLastVisiblePosition()+1;


                   if (position == last)

                   {
                       System.out.println("Next is Impossilble");
                     listviewLower.post(new Runnable() {
                             @Override
                             public void run() {
                                 listviewLower.setSelection(0);

                             }
                         });

                   } else
                       listviewLower.post(new Runnable() {
                           @Override
                           public void run() {
                               listviewLower.setSelection(last);

                           }
                       });
           }
       });
     prevLower.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {

              int position = listviewLower.getCheckedItemPosition();
              position--;
              listviewLower.getItemAtPosition(position);
              final int last = listviewLower.getFirstVisiblePosition();


                  if (position==1)

                  {
                      System.out.println("previous is Impossilble");

                  } else
                      listviewLower.post(new Runnable() {
                          @Override
                          public void run() {
                              listviewLower.setSelection(last-1);

                          }
                      });
          }
      });
   }
}
