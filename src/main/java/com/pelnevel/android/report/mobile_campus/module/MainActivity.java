/*
 * Hosts the app's main screen, where a bottom BadgeLayout tab bar switches among five fragments
 * that share one container. It also starts push broadcasts, unread badges, banners, an update
 * check and the map key request. initViews builds the fragments and the UnreadBadgePresenter
 * shared by the work and message fragments, then picks the start tab from AppConfig according to
 * login state. For logged-in users it also registers the push receiver, routes any payload stored
 * by parseIntent and shows banners. Tab ids go through getFragment, and showFragment with
 * getTabLayoutId keeps the visible fragment and the highlighted tab in step.
 */
package com.pelnevel.android.report.mobile_campus.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.ActivityLifecycleTracker;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.contact.view.ContactFragment;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.appconfig.AppConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestCallback;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ReceiverUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.school.util.SchoolUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushExtraBean;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushRefreshReceiver;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushRouteUtil;
import com.pelnevel.android.report.mobile_campus.commond.widget.BadgeLayout;
import com.pelnevel.android.report.mobile_campus.commond.widget.BouncedPicturesDialog;
import com.pelnevel.android.report.mobile_campus.commond.widget.TipsDialog;
import com.pelnevel.android.report.mobile_campus.module.app.api.AppApi;
import com.pelnevel.android.report.mobile_campus.module.app.util.SpecialAppRouter;
import com.pelnevel.android.report.mobile_campus.module.app.view.WorkFragment;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainListLoader;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;
import com.pelnevel.android.report.mobile_campus.module.main.view.WMHFragment;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadBadgePresenter;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.ConfigPresenter;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;
import com.pelnevel.android.report.mobile_campus.module.my.view.MyPageFragment;
import com.pelnevel.android.report.mobile_campus.module.startup.AppInitializer;
import com.pelnevel.android.report.mobile_campus.module.yiban.view.YiBanFragment;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivityEx {
	
	private WMHFragment mainFragment;
	private WorkFragment workFragment;
	private ContactFragment contactFragment;
	private MyPageFragment myPageFragment;
	private BaseFragmentEx yiBanFragment;
	private BadgeLayout badgeLayout;
	private JPushRefreshReceiver refreshReceiver;
	private LocalBroadcastManager broadcastManager;
	private BouncedPicturesDialog picturesDialog;
	private TipDialog updateDialog;
	/**
	 * Created in initViews around badgeLayout and handed to both the work and message fragments,
	 * so all of them drive the same unread counts; onDestroy clears its listeners.
	 */
	private UnreadBadgePresenter tabManager;
	
	
	private AppApi appPresenter = new AppApi();
	private ConfigPresenter configPresenter;
	private MainListLoader mainPresenter;
	
	/**
	 * Push payload read from the launching intent by parseIntent and replaced by onNewIntent;
	 * initViews only routes it when the user is logged in.
	 */
	private JPushExtraBean jpushExtra;
	
	
	@Override
	protected int getLayoutId() {
		return AppResources.Layout.mobile_campus_activity_main;
	}

	@Override
	public void initViews() {
		
		badgeLayout = (BadgeLayout) findView(AppResources.Id.badgeLayout);
		// Must exist before the fragments are built, because WorkFragment and WMHFragment receive
		// it as their badge callback.
		tabManager = new UnreadBadgePresenter(badgeLayout);
		
		workFragment = WorkFragment.newInstance(tabManager);
		mainFragment = WMHFragment.setCallback(tabManager);
		myPageFragment = MyPageFragment.newInstance();
		contactFragment = ContactFragment.newInstance();
		yiBanFragment = YiBanFragment.newInstance();
		picturesDialog = new BouncedPicturesDialog(context);
		mainPresenter = new MainListLoader();
		configPresenter = new ConfigPresenter();
		
		// Login state decides the start tab, and only logged-in users get push refreshes, payload
		// routing, banners and school setup; onDestroy's null checks rely on the receiver being
		// absent otherwise.
		if(LifeManagerKeys.isLogin()){
			switchTab(AppConfig.loginMainTabIndex);
			
			this.registerJPushReceiver();
			
			if(jpushExtra != null){
				JPushRouteUtil.INSTANCE.route(context, jpushExtra);
			}
			
			this.showBanners();
			
			SchoolUtil.init(context);
		}else{
			switchTab(AppConfig.unLoginMainTabIndex);
		}
		
		// These run for every user, logged in or not.
		this.checkUpdate();
		
		this.loadMapApiKey();
		
		AppInitializer.initialize();
		
		if(ActivityLifecycleTracker.isAppForeground()){
			PermissionUtils.doNothing();
		}
	}
	
	/**
	 * Resolves the id once for the fragment and once for the tab layout, so the shown fragment and
	 * the highlighted tab always come from the same mapping.
	 */
	private void switchTab(String tabId){
		Fragment fragment = getFragment(tabId);
		int tabLayoutId = getTabLayoutId(tabId);
		
		showFragment(fragment);
		badgeLayout.setTabBackground(tabLayoutId);
	}
	
	/**
	 * Maps the fragment chosen for tabId to the id of its tab view, falling back to layoutMain for
	 * anything unmatched. Choosing the message fragment also tints the status bar when logged in,
	 * so this call is not free of side effects.
	 */
	private int getTabLayoutId(String tabId){
		int layoutId = 0;
		
		Fragment fragment = getFragment(tabId);
		
		if(fragment == mainFragment){
			if(LifeManagerKeys.isLogin()){
				this.setStatusBarColor2(getResources().getColor(AppResources.Color.mobile_campus_main_title_color));
			}

			layoutId = AppResources.Id.layoutMessage;
		}else if(fragment == workFragment){
			layoutId = AppResources.Id.layoutMain;
		}else if(fragment == contactFragment){
			layoutId = AppResources.Id.layoutContact;
		}else if(fragment == myPageFragment){
			layoutId = AppResources.Id.layoutMyPage;
		}else if(fragment == yiBanFragment){
			layoutId = AppResources.Id.layoutYiban;
		}else{
			layoutId = AppResources.Id.layoutMain;
		}
		
		return layoutId;
	}
	
	/**
	 * Null or empty ids become "0". For example "2" gives contactFragment, while an unknown id
	 * such as "7" falls through to workFragment, so a bad config value still opens a usable tab.
	 */
	private Fragment getFragment(String tabId){
		if(TextUtils.isEmpty(tabId)){
			tabId = "0";
		}
		
		Fragment fragment = null;
		
		switch (tabId) {
		case "0":
			fragment = mainFragment;
			break;
			
		case "1":
			fragment = workFragment;
			break;
			
		case "2":
			fragment = contactFragment;
			break;
			
		case "3":
			fragment = myPageFragment;
			break;

		default:
			fragment = workFragment;
			break;
		}
		
		return fragment;
	}
	
	/**
	 * Requests the config entry named "lyyd3_android_gadkey" and, when the reply status is "0",
	 * installs the returned string as the key for maps, search services and location alike; any
	 * other status or a failed request only logs.
	 */
	private void loadMapApiKey(){
		// 加载高德地图Key
		configPresenter.setListener(new ResponseCallback<String>(String.class){
			@Override
			public void onSuccess(String status, String message, String code, 
					String data,
					Object owner) {
				if("0".equals(status)){
					MapsInitializer.setApiKey(data);
					ServiceSettings.getInstance().setApiKey(data);
					AMapLocationClient.setApiKey(data);
				}else{
					LogUtil.d(MainActivity.this.getClass(), "获取高德地图ApiKey失败");
				}
				
			}
			
			@Override
			public void onFailure(String status, String message, String code, 
					Object owner) {
				LogUtil.d(MainActivity.this.getClass(), "获取高德地图ApiKey失败");
			}

			@Override
			public void onFinish(Object owner) {
				
			}

		}).requestConfig("lyyd3_android_gadkey");
	}
	
	/**
	 * A blocking loading indicator is shown on start and dismissed in onFinish, which also covers
	 * failures. The update dialog appears only when the server returns a non-empty download url.
	 */
	private void checkUpdate(){
		// 检查更新
		configPresenter.checkVersion(new RequestCallback<NewestVersioin>(NewestVersioin.class){
			@Override
			public void onStart(Object owner) {
				LoadingUtil.showLoading(context,false);
			}
			@Override
			public void onSuccess(String status, String message, String code, NewestVersioin data,
					Object owner) {

				if(!TextUtils.isEmpty(data.url) ) {
					updateDialog = new TipDialog(context,new ConfirmCallback() {
						@Override
						public void onConfirm() {
							// The url is checked again at confirm time; an invalid one is logged
							// and the dialog does nothing.
							if(!FileUtil.isValidUrl(data.url)){
								LogUtil.d(MainActivity.class,"无效更新链接："+data.url);
								return;
							}
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(data.url));
							
							// Opens the url in a browser chooser only if some activity can handle
							// ACTION_VIEW for it; otherwise the user is told to install a browser.
							if(intent.resolveActivity(context.getPackageManager()) != null){
								L.d("componentName = " + intent.resolveActivity(context.getPackageManager()).getClassName());
								context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
							}else {
								Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
							}

						}
					});

					updateDialog.setDialogTitle("发现新版本，是否更新？");
					updateDialog.addHtmlContent(data.msg);
					updateDialog.show();
				}						
			}

			@Override
			public void onFailure(String status, String message, String code, Object owner) {
				showShortToast(message);
			}
			
			@Override
			public void onFinish(Object owner) {
				LoadingUtil.dismiss();
			}
		}).execute(context);
	}
	
	/**
	 * 加载并展示banner图。
	 */
	private void showBanners(){
		mainPresenter.loadBanners(new ListCallback<MainMessageItem.DataBannerBean>(MainMessageItem.DataBannerBean.class){
			@Override
			public void onSuccess(String status, String message, String code, ArrayList<MainMessageItem.DataBannerBean> data,
					Object owner) {
				// An empty or null list shows nothing, so the dialog never opens blank.
				if(data != null && !data.isEmpty()){
					picturesDialog.showBanners(data);
					picturesDialog.show();
				}
			}
		}).start();
	}
	
	/**
	 * 注册推送消息接收器。
	 */
	private void registerJPushReceiver(){
		// Local broadcasts only reach receivers within this app, and the action string comes from
		// ReceiverUtil so sender and receiver agree on it.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		refreshReceiver = new JPushRefreshReceiver();
		
		IntentFilter intentFilter = new IntentFilter(ReceiverUtil.getRefreshAction(context));
		broadcastManager.registerReceiver(refreshReceiver, intentFilter);
		
		refreshReceiver.setListener(new JPushRefreshReceiver.RefreshListener() {
			@Override
			public void onPush(Context context, Intent intent) {
				refreshBadges();
				
				if(mainFragment != null && mainFragment.isAdded()){
					mainFragment.onActivityResult(3417, Activity.RESULT_OK, null);
				}
				
				if(workFragment != null && workFragment.isAdded()){
					workFragment.onActivityResult(5467, Activity.RESULT_OK, null);
				}
			}
		});
	}
	
	/**
	 * 刷新TAB气泡提示数字。
	 */
	private void refreshBadges(){
		tabManager.refreshUnread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fields are only set when registerJPushReceiver ran, so a logged-out session skips
		// unregistering.
		if(broadcastManager != null && refreshReceiver != null){
			broadcastManager.unregisterReceiver(refreshReceiver);
			broadcastManager = null;
			refreshReceiver = null;
		}
		
		// Open dialogs are dismissed here so they are not left attached to a destroyed activity
		// window.
		if(picturesDialog != null){
			if(picturesDialog.isShowing()){
				picturesDialog.dismiss();
			}
		}
		
		if(updateDialog != null){
			if(updateDialog.isShowing()){
				updateDialog.dismiss();
			}
		}
		
		if(tabManager != null){
			tabManager.clearListeners();
		}
	}
	
	@Override
	public void initListeners() {
		// Reacts to the work fragment's inner tabs: position 0 forces a redraw of the whole window
		// and calls showAndHide(false), position 1 calls showAndHide(true), and other positions
		// change nothing.
		workFragment.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int index = tab.getPosition();
				switch (index) {
				case 0:
					getWindow().getDecorView().getRootView().invalidate();
					badgeLayout.showAndHide(false);
					break;

				case 1:
					badgeLayout.showAndHide(true);
					break;
				}
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				 
			}
		});
		
		badgeLayout.setOnTabClickListener(new BadgeLayout.OnTabClickListener() {
			@Override
			public boolean onTabClick(View v, int position) {
				// Every tab click first resets the status bar to the default title colour; the
				// message branch then overrides it for logged-in users.
				setStatusBarColor2(getResources().getColor(AppResources.Color.mobile_campus_title_color));
				
				// Returned to BadgeLayout, so clicks that end without switching fragments, such as
				// the Yiban tab when the user is logged out, report false.
				boolean handled = false;
				
				if(v.getId() == AppResources.Id.layoutMessage){
					badgeLayout.setMainNum(false);
					// 消息
					if(LifeManagerKeys.isLogin()){
						setStatusBarColor2(getResources().getColor(AppResources.Color.mobile_campus_main_title_color));
					}
					showFragment(mainFragment);
					// The message fragment's onStart is also called directly, so its start-up
					// refresh runs each time the tab is reselected, not only on lifecycle changes.
					mainFragment.onStart();
					handled = true;
				}else if( v.getId() == AppResources.Id.layoutYiban) {
					if(!LifeManagerKeys.isLogin()){
						showLoginTips();
					}else{
						// 易班
						if(!SpecialAppRouter.checkPhoneBound(MainActivity.this)){
							YDReportUtil.INSTANCE.recordClick("yiban", "yiban_index", "");
							showFragment(yiBanFragment);
							handled = true;
						}else{
							YDReportUtil.INSTANCE.recordClick("yiban", "yiban_tab", "");
						}
					}
				}else if(v.getId() == AppResources.Id.layoutMain){
					// 工作
					badgeLayout.setAppNum(false);
					showFragment(workFragment);
					handled = true;
				}else if(v.getId() == AppResources.Id.layoutContact){
					// 通讯录
					EventTracker.onEvent(context, "address_number");
					EventTracker.logEvent("address_number");
					showFragment(contactFragment);
					handled = true;
				}else if(v.getId() == AppResources.Id.layoutMyPage){
					// 我的
					showFragment(myPageFragment);
					handled = true;
				}else if(v.getId() == AppResources.Id.layoutClass){
					// 课表
					handled = true;
				}
				return handled;
			}
		});
	}
	
	private void showLoginTips(){
		TipsDialog dialog = new TipsDialog(context){
			@Override
			public void onConfirm() {
				// Confirming routes to the login screen and closes the dialog; cancelling keeps
				// the user on the current tab.
				MainActivity.this.navigate(MainActivity.this.context, RouteKeys.launchLogin,null);
				dismiss();
			}
		};
		
		dialog.setMessage(getString(AppResources.Strings.mobile_campus_login_tips));
		dialog.show();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public boolean parseIntent(Intent intent) {
	 	// Always returns true, so a missing extra just leaves jpushExtra null.
	 	jpushExtra = (JPushExtraBean)intent.getSerializableExtra("jpush_extra");
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// tabManager is null until initViews runs, and badges are only fetched for logged-in
		// users.
		if(tabManager != null){
			if(LifeManagerKeys.isLogin()){
				refreshBadges();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back sends the whole task to the background instead of finishing, so the main screen
			// keeps its state; returning true consumes the key.
			moveTaskToBack(true);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

		AppInitializer.initialize();

		// The "springboard" extra selects what a re-delivered intent does; a missing or unknown
		// value only re-runs AppInitializer.
		String action = intent.getStringExtra("springboard");
		if(!TextUtils.isEmpty(action)){
			switch (action) {
			case "switchToApp":
				
				mainFragment.reload();
				
				// The payload to show comes with the new intent.
				jpushExtra = (JPushExtraBean)intent.getSerializableExtra("jpush_extra");
				if(jpushExtra != null){
					Bundle param = new Bundle();
					param.putString("title", jpushExtra.TITLE);
					param.putString("CONTENT", jpushExtra.CONTENT);
					
					((BaseActivity)context).navigate((BaseActivity)context, RouteKeys.routerMainNotificationDetail, param);
				}
				break;
			case "jumpToLogin":
				// A logged-in user is sent to the app tab through a simulated click, so the same
				// click handling and badge updates run; others go to login.
				if(LifeManagerKeys.isLogin()){
					badgeLayout.performAppClick();
				}else{
					navigate(context, RouteKeys.launchLogin,null);
				}
				break;
			}
		}
	}

	/**
	 * Hides every fragment the manager holds, then shows the target, adding it to layoutContainer
	 * first if absent. The class simple name is the tag, so each fragment class is added at most
	 * once: the first switch to contactFragment adds it under "ContactFragment", and later
	 * switches only show it. commitNow applies the change before returning.
	 */
	private void showFragment(Fragment fragment){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		List<Fragment> list = fm.getFragments();
		if(list != null){
			for(Fragment item : list){
				ft.hide(item);
			}
		}

		Fragment targetFragment = fm.findFragmentByTag(fragment.getClass().getSimpleName());
		if(targetFragment != null){
			ft.show(targetFragment);
		}else{
			ft.add(AppResources.Id.layoutContainer, fragment, fragment.getClass().getSimpleName());
			ft.show(fragment);
		}
		
		ft.commitNow();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded to all five fragments whether or not they are added, so each one
		// must ignore request codes it does not own.
		super.onActivityResult(requestCode, resultCode, data);
		if(mainFragment != null){
			mainFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if(workFragment != null){
			workFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if(contactFragment != null){
			contactFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if(myPageFragment != null){
			myPageFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if(yiBanFragment != null){
			yiBanFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
