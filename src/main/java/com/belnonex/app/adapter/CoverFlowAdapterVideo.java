/*
 * Backs a cover-flow list of videos named by relative paths. Each row shows an ImageView that,
 * when tapped, opens VideoPlayer with a playable address in its "url" extra. getView first looks
 * for a copy in ContentManager's external cache directory and uses that local path if the file
 * exists; otherwise it joins the path to Api.SERVER_URL. The address is written to the shared url
 * field and then copied to a final local, so each row's click listener keeps its own.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.belnonex.app.R;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Api;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapterVideo extends BaseAdapter {
	private List<String> mData = new ArrayList<String>(0);
	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	
	/**
	 * Rewritten on every getView call, so it only holds the address of the row bound most
	 * recently.
	 */
	private String url;

	public CoverFlowAdapterVideo(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(0)
		.showStubImage(0)
		.showImageForEmptyUri(0)			
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public void setData(List<String> data)
	{
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size() ;
	}

	@Override
	public Object getItem(int pos) {
		return mData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView=convertView;
		ViewHolder holder=null;
		// The entry is appended to the cache directory with no separator added: for example,
		// directory "/c" and entry "/v/a.mp4" give "/c/v/a.mp4".
		File video  = new File(ContentManager.getExternalCacheDir(mContext) + mData.get(position));
		
		if(rowView==null){
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.view_video_view, null);
			holder = new ViewHolder();
			holder.image = (ImageView) rowView.findViewById(R.id.video_view);
			rowView.setTag(holder);
		} 
		
		// Read from the tag for both fresh and recycled views, since the fresh branch stored it
		// there just above.
		holder = (ViewHolder) rowView.getTag();
		final MediaController mediaController = new MediaController(mContext);
		mediaController.setAnchorView(holder.image);
		// The controller is anchored to the row image, sized 200 pixels wide with wrapping height,
		// and shifted 600 pixels to the right.
		FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.WRAP_CONTENT);
		mediaController.setLayoutParams(params);
		mediaController.setTranslationX(600);
		
		// Prefer the cached copy on disk, otherwise stream from the server
		if (video.exists()) 
		{
			System.out.println("loading video from disk: " + video.getAbsolutePath());
			url = ContentManager.getExternalCacheDir(mContext) + mData.get(position);
		} 
		else 
		{
			System.out.println("loading video from THE INTERWEBS");
			url = Api.SERVER_URL + mData.get(position);
		}
		// Each click listener captures this per-row copy rather than the shared field, which later
		// rows overwrite.
		final String videoUrl = url;
		
		
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent videoIntent = new Intent(mContext,VideoPlayer.class);
				// The address goes under the "url" key, whether it is a local file path or a
				// server URL.
				videoIntent.putExtra("url", videoUrl);
				mContext.startActivity(videoIntent);
			}
		});
		
		
		
		return rowView;

	}

	static class ViewHolder {
		public ImageView image;
	}
}
