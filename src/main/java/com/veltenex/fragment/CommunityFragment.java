/*
 * Shows a community feed screen: onAttach keeps the activity as context, and onCreateView inflates
 * the layout. It then starts a frame animation for loading, wires the open button and list rows to
 * click listeners, and calls loadFeeds. loadFeeds registers and selects login and push
 * implementations on the community SDK, then fetches the latest feeds only when a network is
 * present. hideLoading, which is package-visible, hides the loading layout and stops the
 * animation.
 */
package com.veltenex.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veltenex.R;
import com.veltenex.Widget.UmengPushImpl;
import com.veltenex.Widget.XiaoShuBaoLoginImpl;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;

/**
 * Fragment for community of the application
 */

public class CommunityFragment extends Fragment {

	private LinearLayout layoutLoading;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	CommunitySDK communitySdk;
	Context context;
	ListView listView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so loadFeeds already has this context.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_community, container,
				false);
		// The loading animation starts before the fetch is issued, so it runs while feeds load.
		initLoadingView(view);
		initListView(view);
		loadFeeds();
		return view;
	}

	private void initListView(View view) {

		listView = (ListView) view.findViewById(R.id.listview_community);
		Button openButton = (Button) view.findViewById(R.id.btn_community_open);
		openButton.setOnClickListener(new CommunityClickListener(this));
		listView.setOnItemClickListener(new CommunityItemClickListener(this));
	}

	private void loadFeeds() {

		communitySdk = CommunityFactory.getCommSDK(context);
		CommConfig config = CommConfig.getConfig();
		LoginSDKManager loginManager = config.getLoginSDKManager();
		// Each implementation is registered under a name and then selected by that same name, so
		// the strings passed to addImpl and useThis must match.
		loginManager.addImpl("umeng_login", new XiaoShuBaoLoginImpl());
		loginManager.useThis("umeng_login");
		PushSDKManager.getInstance().addImpl("my_push", new UmengPushImpl());
		PushSDKManager.getInstance().useThis("my_push");
		// With no network no fetch is made, and nothing here hides the loading layout.
		if (com.veltenex.net.DeviceUtils.getNetworkType(context) != com.veltenex.net.DeviceUtils.NET_NONE) {
			communitySdk.fetchLastestFeeds(new FeedsFetchListener(this));
		}

	}

	private void initLoadingView(View view) {
		layoutLoading = (LinearLayout) view
				.findViewById(R.id.layout_loading_xiaoxiong);
		loadingImage = (ImageView) view.findViewById(R.id.im_loading_animation);
		loadingImage.setImageResource(R.drawable.loading_animation);
		// The cast holds only while the resource set just above is an animation drawable.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();

	}

	/**
	 * This stops the frame animation and also clears any view animation set on the image.
	 */
	final void hideLoading() {
		layoutLoading.setVisibility(View.GONE);
		loadingAnimation.stop();
		loadingImage.clearAnimation();
	}

}
