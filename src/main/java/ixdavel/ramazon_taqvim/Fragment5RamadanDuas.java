/*
 * Shows a swipeable pager of three dua images. onCreateView stores the activity as context before
 * attaching ImagePagerAdapter, which builds one ImageView per drawable from that context. The
 * title is set in onActivityCreated. A banner ad and an interstitial ad are loaded, and the
 * interstitial is shown as soon as it loads.
 */
package ixdavel.ramazon_taqvim;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import obsatix.Utils;

public class Fragment5RamadanDuas extends Fragment {

	private ViewPager viewPager;
	Context context;

	private InterstitialAd mInterstitialAd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Must be set before the adapter is attached, because instantiateItem reads context for
		// every page.
		context = getActivity();

		View v = inflater.inflate(R.layout.ramadan_duas, container, false);
		
		viewPager = (ViewPager) v.findViewById(R.id.view_pager_ramadan_dua);
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);
		
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(Utils.Interstitial);

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
			}
		});
		mInterstitialAd.loadAd(adRequest);

		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest0 = new AdRequest.Builder().addTestDevice(Utils.Banner)
				.build();
		mAdView.loadAd(adRequest0);

		return v;
	}



	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.title_section5));
	}

	/**
	 * Each page's key object is the ImageView itself, which is why isViewFromObject compares by
	 * identity and destroyItem casts the object back to remove it.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private int[] mImages = new int[] { R.drawable.duo_saharlik,
				R.drawable.duo_iftorlik, R.drawable.duo_tarobex, };

		@Override
		public int getCount() {
			return mImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is made on each call; the pager keeps only nearby pages, so pages
			// that leave that range are removed in destroyItem and rebuilt when the user returns
			// to them.
			ImageView imageView = new ImageView(context);
			int padding = context.getResources().getDimensionPixelSize(
					R.dimen.padding_small);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(mImages[position]);
			// The page is attached here, because the pager expects instantiateItem itself to add
			// the view to the container.
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
	}

}
