/*
 * Feeds a RecyclerView with one list that holds categories first and then category items, mapping
 * each position to one of the two lists through getItem. Every row shows the entry's name, styled
 * with the text colours of the hosting TemplateHome6 activity's mHotel. The row image comes from
 * the entry's own image URL. For an item without a URL, the item's details are fetched and their
 * first image is shown. A tap on a row passes the bound entry to the supplied listener.
 */
package com.belnonex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome6;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.connection.Api;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

	/**
	 * Holds the details from the most recent ContentManager callback; it is overwritten by each
	 * callback and read only inside it.
	 */
	private CategoryItemDetails mDetails;
	private ImageLoader imageLoader;
	private LayoutInflater inflater = null;
	private List<? extends CategoryItem> mItems;
	private List<Category> mCategories;
	private DisplayImageOptions options;
	private final OnItemClickListener listener;
	/**
	 * Must be a TemplateHome6, because onBindViewHolder casts it to read the hotel's text styling.
	 */
	private Activity mContext;

	public CategoryAdapter(List<Category> categories,
						   List<? extends CategoryItem> itemList,
						   Activity activity, OnItemClickListener listener) {
		this.mCategories = categories;
		this.mItems = itemList;
		this.listener = listener;
		this.mContext = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Images are cached in memory and on disc, and the view is reset before each load, so a
		// recycled row does not keep showing the previous row's picture while loading.
		options = new DisplayImageOptions.Builder().showImageOnFail(0)
				.showStubImage(0).resetViewBeforeLoading()
				.showImageForEmptyUri(0).cacheInMemory().cacheOnDisc().build();

		// The loader is a process-wide singleton, so every adapter instance shares its caches.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View itemLayoutView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_category6, null);

		// create ViewHolder

		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		// The row is inflated with no parent, so the root's layout params are not resolved against
		// the RecyclerView.
		return viewHolder;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {

		// item is final so the click listener and the async callbacks below can capture it.
		final Object item = getItem(position);
		String categoryName;
		String imageUrl;
		// Stays 0 for a Category; it is used only on the CategoryItem path, where it is always
		// set.
		int itemId = 0;
		if (item instanceof Category) {
			categoryName = ((Category) getItem(position)).getName();
			imageUrl = ((Category) getItem(position)).getImage_url();
		} else {
			categoryName = ((CategoryItem) getItem(position)).getName();
			itemId = ((CategoryItem) getItem(position)).getId();
			imageUrl = ((CategoryItem) getItem(position)).getImage_url();
		}

		viewHolder.tv.setText(categoryName);

		// dynamic layout style

		String text_color = ((TemplateHome6) mContext).mHotel
				.getText_color();

		// The background colour and transparency are applied only together; with no background
		// colour, the alpha is also left unchanged.
		String text_background_color = ((TemplateHome6) mContext).mHotel
				.getText_background_color();
		float text_transparency_level = ((TemplateHome6) mContext).mHotel
				.getText_transparency_level();

		// set data to views
		viewHolder.tv.setText(categoryName);

		// style views
		if (text_color != null) {
			viewHolder.tv.setTextColor(Color.parseColor(text_color));
		}
		if (text_background_color != null) {
			// setAlpha on the layout fades the whole overlay, including the name drawn inside it.
			viewHolder.categoryLayout.setBackgroundColor(Color
					.parseColor(text_background_color));
			viewHolder.categoryLayout
					.setAlpha(text_transparency_level);
		}

		// A global flag: when set, every row hides its name overlay and shows only the image.
		if (Constants.disableCategory) {
			viewHolder.categoryLayout.setVisibility(View.GONE);
			viewHolder.tv.setVisibility(View.GONE);
		}

		// A null imageUrl (a category without an image) gives a null url, which the loader shows as
		// no image.
		String url = imageUrl == null ? null : Api.SERVER_URL + imageUrl;
		// The listener receives the raw entry, so it must handle both Category and CategoryItem.
		viewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(item);
			}
		});

		// The tag records which entry this holder currently shows, for the check in the details
		// callback.
		viewHolder.imageView.setTag(item);
		// Without a direct image URL the first image of the item's details is loaded; a category
		// has no details to query.
		if (imageUrl == null && item instanceof CategoryItem) {
			// get image
			ContentManager manager = new ContentManager(mContext);
			// The callback may arrive after the holder has been rebound, which is why it compares
			// the tag before touching the views.
			manager.getItem(itemId, new ContentManager.Callback<CategoryItemDetails>() {
				@Override
				public void success(final CategoryItemDetails data) {
					// Its tag names another row if the holder was recycled meanwhile.
					if (viewHolder.imageView.getTag() != item) return;
					mDetails = data;
					// Details with an empty image list load nothing, leaving the view as reset for
					// this row.
					if (mDetails.getImageUrls().size() > 0) {

						String popImage = mDetails.getImageUrls()
								.get(0);

						String popImageUrl = Api.SERVER_URL + popImage;

						// The progress bar is shown before loading starts and hidden on failure,
						// completion or cancellation.
						viewHolder.bar.setVisibility(View.VISIBLE);
						imageLoader
								.displayImage(
										popImageUrl,
										viewHolder.imageView,
										options,
										new ImageLoadingListener() {
											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												viewHolder.bar
														.setVisibility(View.VISIBLE);
											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
												viewHolder.bar
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingComplete(
													String imageUri,
													View view, Bitmap loadedImage) {
												viewHolder.bar
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
												viewHolder.bar
														.setVisibility(View.GONE);
											}
										});
					}
				}

				// On a failed details fetch, no image load starts for the row.
				@Override
				public void error(Exception error) {
					// ignore for now
				}
			});
		} else {
			// For a category with no image, url is null here, and the loader handles it as an
			// empty URI.
			imageLoader.displayImage(url, viewHolder.imageView, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							viewHolder.bar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {
							viewHolder.bar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, Bitmap loadedImage) {
							viewHolder.bar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							viewHolder.bar.setVisibility(View.GONE);
						}
					});
		}
	}

	@Override
	public int getItemCount() {
		// Example: 3 categories and 5 items give 8 rows.
		return mCategories.size() + mItems.size();
	}

	/**
	 * Positions below the category count index mCategories; later ones are shifted down by that
	 * count. With 3 categories, position 4 returns mItems.get(1).
	 */
	public Object getItem(int position) {
		if (position < mCategories.size()) {
			return mCategories.get(position);
		} else {
			return mItems.get(position - mCategories.size());
		}
	}

	/**
	 * Caches the row's subviews so onBindViewHolder does no lookups when a row is rebound.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		// Your holder should contain a member variable
		// for any view that will be set as you render a row
		public TextView tv;
		public ImageView imageView;
		public ProgressBar bar;
		public LinearLayout baseLayout;
		public RelativeLayout categoryLayout;

		// We also create a constructor that accepts the entire item row
		// and does the view lookups to find each subview
		public ViewHolder(View itemLayoutView) {
			// Each lookup runs once per inflated row, not on each bind.
			super(itemLayoutView);
			tv = (TextView) itemLayoutView.findViewById(R.id.categoryname);
			imageView = (ImageView) itemLayoutView.findViewById(R.id.bgimage);
			bar = (ProgressBar) itemLayoutView
					.findViewById(R.id.progressBar_gal);
			baseLayout = (LinearLayout) itemLayoutView
					.findViewById(R.id.base_layout);
			categoryLayout = (RelativeLayout) itemLayoutView
					.findViewById(R.id.category_bg);
		}
	}
}
