/*
 * Hosts a four-tab screen (home, flight search, buy, user) whose tabs are fragments shown and
 * hidden inside one container, and it also handles refreshes and deep links. initData wires the
 * tab views, restores the saved tab through restorePosition and selectTab, subscribes to the
 * "refresh" bus channel, starts a login-aware refresh and then handles any "action" extra. A
 * refresh either asks the presenter to check employee status, with the answer coming back through
 * onJudgeEmployee, or goes straight to refreshFragments. position and currentFragment record the
 * visible tab; selectTab writes them, and onSaveInstanceState and onHomeMsg read them.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.rxbus.RxBus;
import com.mimevik.app.R;
import com.mimevik.app.dialog.PopupDialog;
import com.mimevik.app.mvp.model.bean.ServiceBean;
import com.mimevik.app.mvp.model.bean.UserInfo;
import com.mimevik.app.mvp.model.result.HomeMsgResult;
import com.mimevik.app.mvp.model.result.JudgeEmployeeResult;
import com.mimevik.app.mvp.presenter.MainPresenter;
import com.mimevik.app.mvp.view.fragment.BuyFragment;
import com.mimevik.app.mvp.view.fragment.FlightSearchFragment;
import com.mimevik.app.mvp.view.fragment.HomeFragment;
import com.mimevik.app.mvp.view.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.JsonUtils;
import unnamed.ServiceNavigator;
import unnamed.MainView;
import unnamed.UserManager;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    /**
     * The fragment now shown in the container; null until the first selectTab, and compared by
     * identity with the lazily made tab fragments.
     */
    private Fragment currentFragment;
    private HomeFragment homeFragment;
    private FlightSearchFragment flightFragment;
    private BuyFragment buyFragment;
    private UserFragment userFragment;
    FragmentManager fragmentManager;
    private TextView tvHome;
    private TextView tvFlight;
    private TextView tvBuy;
    private TextView tvUser;
    /**
     * Index of the visible tab, 0 to 3; saved under "position" and compared against in onHomeMsg.
     */
    int position = 0;
    /**
     * Tab views indexed by tab number, so updateTabSelection marks only the view at the selected
     * index; filled in initData.
     */
    List<View> tabViews = new ArrayList<>();

    /**
     * Each of these four getters creates its fragment on first use and then returns that same
     * instance, which lets selectTab and refreshFragments compare fragments by identity.
     */
    private BuyFragment buyFragment() {
        if (buyFragment == null) {
            buyFragment = BuyFragment.newInstance();
        }

        return buyFragment;
    }

    private FlightSearchFragment flightFragment() {
        if (flightFragment == null) {
            flightFragment = FlightSearchFragment.newInstance();
        }
        return flightFragment;
    }

    private HomeFragment homeFragment() {
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
        }
        return homeFragment;
    }


    private UserFragment userFragment() {
        if (userFragment == null) {
            userFragment = UserFragment.newInstance();
        }

        return userFragment;
    }


    /**
     * Reads the "action" extra of the current intent as ServiceBean JSON and opens that service.
     */
    private void handleIntentAction() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String action = mBundle.getString("action", null);
            // The parse runs before the null check: with no "action" extra or bad JSON, fromJson
            // returns null and nothing opens.
            ServiceBean bean = JsonUtils.fromJson(action, ServiceBean.class);
            if (bean != null) {
                ServiceNavigator.navigateToService(this, bean);
                Log.w("www", "有新跳转任务哦!");
            } else {
                Log.w("wwww", "没有跳转任务");
            }
        } else {
            Log.w("ddddd", "没有跳转任务2");
        }
    }


    /**
     * The bus callback may run off the main thread, so the refresh is posted to the UI thread and
     * dropped once the activity is finishing; onDestroy unregisters this subscriber.
     */
    private void subscribeRefresh() {
        ApiClient.syncUserInfo();
        RxBus.getDefault().subscribe(this, "refresh", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String channel) {
                Log.w("RxBus", channel + "_" + Thread.currentThread().getName());

                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshPage();

                        }
                    });
                }
            }
        });

    }

    /**
     * A logged-in user first has employee status checked, so fragments refresh later from
     * onJudgeEmployee with isLogout false; otherwise they refresh at once as logged out.
     */
    private void refreshPage() {
        if (isLoggedIn()) {
            presenter.checkEmployee(getUserInfo().getWxClientId());
        } else {
            refreshFragments(true);
        }
    }

    /**
     * Both home and user fragments are flagged for refresh, but only the one now visible reloads
     * immediately; the hidden one is left to act on its flag. Fragments not yet created are
     * skipped.
     */
    private void refreshFragments(boolean isLogout) {
        if (homeFragment != null) {
            homeFragment.setNeedRefresh(true);
        }

        if (userFragment != null) {
            userFragment.setNeedsRefresh(true);
        }

        if (getCurrentFragment() != null && !getCurrentFragment().isHidden()) {

            if (getCurrentFragment() == homeFragment) {
                homeFragment.refreshPages(isLogout);
            } else if (getCurrentFragment() == userFragment) {
                userFragment.reloadData(isLogout);
            }

        }
    }



    /**
     * Falls back to tab 0 when there is no saved state or no "position" key. Tab fragments that
     * the system restored are removed, since the lazy getters make the tabs anew.
     */
    private void restorePosition(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", 0);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getId() == R.id.layout_content) transaction.remove(fragment);
            }
            // commitNow applies the removal before selectTab queues its own transaction, so
            // restored and new tab fragments never sit in the container together.
            transaction.commitNow();
        }
        selectTab(position);
    }

    /**
     * Maps a tab index to its fragment: 0 home, 1 flight, 2 buy, 3 user; any other index gives
     * null.
     */
    private Fragment fragmentAt(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = homeFragment();
                break;
            case 1:
                fragment = flightFragment();
                break;
            case 2:
                fragment = buyFragment();
                break;
            case 3:
                fragment = userFragment();
                break;
        }
        return fragment;
    }

    private void updateTabSelection(int index) {

        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(index == i);
        }
    }

    public void  selectUserTab(){
        selectTab(3);
    }

    public  void notifyWxClient(int wxClientId){
        presenter.loadPage(wxClientId);
    }

    /**
     * Hides the current fragment and either adds the target on its first visit or shows it again
     * later, so each tab keeps its view state between switches. Selecting the visible tab skips
     * the transaction but still updates the tab views and position.
     */
    public void selectTab(int position) {

        Fragment needAttachFragment = fragmentAt(position);

        try {

            if (currentFragment != needAttachFragment) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (currentFragment == null) {
                    if (!needAttachFragment.isAdded()) {
                        transaction.add(R.id.layout_content, needAttachFragment);
                        // commit is asynchronous; the fields below are updated at once, before the
                        // transaction actually runs.
                        transaction.commit();
                    } else {
                        transaction.show(needAttachFragment);
                        transaction.commit();
                    }

                } else {

                    if (!needAttachFragment.isAdded()) {

                        transaction.hide(currentFragment);
                        transaction.add(R.id.layout_content, needAttachFragment);
                        transaction.commit();

                    } else {
                        transaction.hide(currentFragment);
                        transaction.show(needAttachFragment);
                        transaction.commit();
                    }

                }

            }
            updateTabSelection(position);
            this.position = position;
            this.currentFragment = needAttachFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Activity getActivity() {
        // The base result is ignored and this activity itself is returned.
        super.getActivity();
        return this;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views, tabViews and fragmentManager must be set before restorePosition, since selectTab
        // uses all of them.
        tvHome = findClickableView(R.id.tv_home, true);
        tvFlight = findClickableView(R.id.tv_flight, true);
        tvBuy = findClickableView(R.id.tv_buy, true);
        tvUser = findClickableView(R.id.tv_user, true);
        tabViews.clear();
        tabViews.add(0, tvHome);
        tabViews.add(1, tvFlight);
        tabViews.add(2, tvBuy);
        tabViews.add(3, tvUser);
        fragmentManager = getSupportFragmentManager();
        restorePosition(savedInstanceState);
        subscribeRefresh();
        // Runs once here, after subscribing, so the first screen reflects the login state even
        // before any "refresh" event.
        refreshPage();
        handleIntentAction();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_home:
                selectTab(0);
                break;
            case R.id.tv_flight:
                selectTab(1);
                break;
            case R.id.tv_buy:
                selectTab(2);
                break;
            case R.id.tv_user:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which handleIntentAction reads.
        setIntent(intent);
        handleIntentAction();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by restorePosition when the activity is re-created.
        outState.putInt("position", position);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }


    public void selectBuyTab() {
        selectTab(2);
    }

    public void selectFlightTab() {
        selectTab(1);
    }

    public void selectHomeTab() {
        selectTab(0);
    }

    @Override
    public void onJudgeEmployee(JudgeEmployeeResult result) {
        UserInfo userInfo = UserManager.getUserInfo();

        if (result != null && userInfo != null) {
            if (result.getIsEmployee() == 1 &&  userInfo.getOpenId() == null) {
                UserManager.gotoLogin();
                return;
            }

            userInfo.setIsEmployee(result.getIsEmployee());
            UserManager.saveUserInfo(userInfo);
            refreshFragments(false);
        }
    }

    @Override
    public void onHomeMsg(HomeMsgResult result, int checkPosition) {
        if (result != null && result.getPopupImg() != null) {
            if (position == checkPosition) {
                new PopupDialog(this, result).showDialog();
            }

        }
    }


}
