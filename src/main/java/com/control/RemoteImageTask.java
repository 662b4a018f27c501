/*
 * Downloads one image url on a background thread and hands the stream to the owning
 * RemoteImageView's imageLoader. Back on the UI thread, it reads the bitmap from that loader and
 * shows it. onPreExecute shows the placeholder and progress bar. doInBackground fetches only when
 * a connected network is allowed by the view's load policy. onPostExecute then displays the image,
 * retries on a cache miss, or drops a stale result. The task reads and writes many of imageView's
 * fields directly, so it shares that view's state.
 */
package com.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.util.BitmapFilter;
import com.util.BitmapUtils;
import com.util.net.ApnManager;
import com.control.callback.LoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/* ListImage LOADER       */
final class RemoteImageTask extends AsyncTask<String, Void, String> {
	
	
	/**
	 * The view whose fields steer loading and which receives the result; every callback here reads
	 * it.
	 */
	final RemoteImageView imageView;
	/**
	 * Only used for the connectivity checks in doInBackground.
	 */
	protected Context context;
	/**
	 * When true, the view's progressBar is shown before the download and hidden in onPostExecute
	 * when the result still matches the view.
	 */
	protected boolean showProgress;
	
	public RemoteImageTask(RemoteImageView imageView, Context context, boolean showProgress) {
		this.imageView = imageView;
		this.context = context;
		this.showProgress = showProgress;
	}
	
	/**
	 * Set from params[0] in doInBackground and compared with imageView.lastUrl in onPostExecute,
	 * which AsyncTask runs afterwards.
	 */
	private String url;
    
    @Override
    protected final String doInBackground(String... params) // params comes from the execute() call: params[0] is the url.
    {
    	url = params[0];
    	// An empty url skips all network work and yields an empty result.
    	if (url.equals("")) return "";
		InputStream instr = null;
        URL urlObj;
        try {
            urlObj =new  URL(url);
        }catch (MalformedURLException e)
        {
            e.printStackTrace();
            // Failures return the url itself, so onPostExecute still runs its cache lookup and may
            // request it again.
            return url;
        }
        URLConnection urlC = null;
        try {
        	urlC = urlObj.openConnection();
        }catch (IOException ioe)
        {
            Log.w("ApplicationContext.TAG", "Couldn't load bitmap from url: " + url);
            return url;
        }
        instr = null;
        try {
        	// Both networks are allowed unless the view's request listener supplies a load policy.
        	boolean withWifi = true;
        	boolean withMobile = true;
        	if (imageView.requestListener != null && imageView.requestListener.getLoadPolicy() != null) {
	        	withMobile = imageView.requestListener.getLoadPolicy().isMobileAllowed();
	        	withWifi = imageView.requestListener.getLoadPolicy().isWifiAllowed();
        	}
        	// && binds tighter than ||, so this reads: mobile connected and allowed, or wifi
        	// connected and allowed; with neither, nothing is downloaded and the url is still
        	// returned.
        	if (ApnManager.isMobileConnected(context) && withMobile || ApnManager.isWifiConnected(context) && withWifi) {
                urlC.connect();
	            instr = urlC.getInputStream();
	            // hand the downloaded stream to the loader's cache
	            if (imageView.imageLoader != null) {
	            	imageView.imageLoader.saveStream(url, instr);
	            }
	            instr.close();
        	}
        }catch (IOException ioe)
        {
            Log.w("ApplicationContext.TAG", "Couldn't load bitmap from url: " + url);
            return url;
        }
		finally
        {
            if (instr != null)
            {
                try { instr.close(); } catch ( IOException e) { e.printStackTrace(); }
            }
        }
	    
	    return url;
    }
    
    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }
    
    @Override
    protected final void onPostExecute(String result) {
    	super.onPostExecute(result);
    	if (imageView.callback != null) {
    		LoadListener listener = imageView.callback;
    	}
    	// Acts only if the view still wants this url; if a recycled row was rebound to another url
    	// meanwhile, lastUrl differs and only endLoadAnim runs.
    	if (url.equals(imageView.lastUrl) && !imageView.lastUrl.equals("")) {
    		Bitmap bitmap = null;
            if (imageView.imageLoader != null) 
            	bitmap = imageView.imageLoader.getBitmap(result, imageView.imageSize.intValue());
            if (bitmap == null) {
            	// A cache miss requests the same url again, at most RemoteImageView.MAX_LOADS times in all.
            	if (imageView.forceLoad) imageView.loadImageWithProgress(result, imageView.failResId.intValue(), imageView.imageSize.intValue(), imageView.imageLoader, imageView.forceLoad);
            	else imageView.fetchImage(result, imageView.failResId, imageView.imageSize, imageView.imageLoader);
            }
            else {
            	// In a list, a loadCount outside the visible range skips display: with rows 3 to 8
            	// visible, loadCount 10 returns here without hiding the progress bar.
            	if (imageView.parentListView != null && (imageView.loadCount < imageView.parentListView.getFirstVisiblePosition() || imageView.loadCount > imageView.parentListView.getLastVisiblePosition())) {
            		imageView.endLoadAnim();
            		return;
            	}
            	if (!imageView.displayBlocked && imageView.displayEnabled) {
            		// forceLoad picks a circular bitmap; otherwise roundCorners picks a rounded
            		// drawable using cornerRadius, else the plain bitmap.
            		if (imageView.forceLoad) {
            			imageView.setImageBitmap(BitmapUtils.toCircle(bitmap));
            		} else {
	            		if (imageView.roundCorners) imageView.setImageDrawable(BitmapFilter.toRoundCorner(bitmap, imageView.cornerRadius));
	            		else imageView.setImageDrawable(new BitmapDrawable(bitmap));
            		}
            	}
        		imageView.failedUrl = result;
            }
            if (showProgress)
	            if (imageView.progressBar  != null) {
 	           		imageView.progressBar.setVisibility(View.GONE);
	            }
    	} 
    	// Runs on every path except the early return above, which calls it itself.
    	imageView.endLoadAnim();
    }
    
    @Override
    protected final void onPreExecute() {
   		// Runs on the UI thread before doInBackground, so the placeholder shows while downloading.
   		imageView.setPlaceholderImage();
   		if (showProgress) {
            if (imageView.progressBar  != null) {
            	imageView.progressBar.setVisibility(View.VISIBLE);
	    	} 
        }
        super.onPreExecute();
    }
    
}
