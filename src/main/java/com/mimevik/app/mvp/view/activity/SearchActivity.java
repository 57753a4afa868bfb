/*
 * Keyword search screen that starts a search on every text change and on the keyboard's search
 * action. searchKeyword sends a non-blank trimmed keyword to the presenter, or clears the results
 * for blank input. showSearchResult flattens the flight-number and business groups into one list
 * of header and row items for SearchListAdapter. A type extra of 1 switches to purchase mode,
 * which changes the hint and keeps only the business group. The empty message appears only when a
 * non-blank keyword found nothing.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.SearchBean;
import com.mimevik.app.mvp.model.result.SearchResult;
import com.mimevik.app.mvp.presenter.SearchPresenter;
import com.mimevik.app.mvp.view.adapter.SearchListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtils;
import unnamed.SearchView;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView {
    EditText searchInput;
    RecyclerView resultList;
    SearchListAdapter searchAdapter;
    TextView emptyView;

    int searchType = 0;//0搜索  1购票搜索

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void initInjector() {
        ViewDefaults.initInjector(this);
    }

    @Override
    public Activity getActivity() {
        super.getActivity();
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Clearing the text fires afterTextChanged, which calls searchKeyword with a blank
                // keyword and so hides the empty view; the adapter is then cleared explicitly.
                searchInput.setText("");
                searchAdapter.setNewData(null);
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.search);
        // A missing extra gives 0, the plain search mode.
        searchType = getIntent().getIntExtra("type", 0);
        searchInput = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.tv_empty);
        findClickableView(R.id.tv_cancel, true);
        resultList = findViewById(R.id.recyclerView);
        initList();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action hides the keyboard and repeats the search for the current
                // text. Returning true consumes the action, while other actions fall through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(context, searchInput);
                    searchKeyword();
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword();
            }
        });

        if(searchType==1){
            searchInput.setHint(R.string.buy_search_hint);
        }
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    private void searchKeyword() {
        String keyword = searchInput.getText().toString().trim();
        // Blank or whitespace-only input never reaches the presenter; showSearchResult(null, "")
        // empties the list and hides the empty message.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.search(keyword, null);
        }else {
            showSearchResult(null,"");
        }
    }

    private void initList() {
        resultList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchListAdapter(this, null);
        resultList.setAdapter(searchAdapter);

    }

    @Override
    public void showSearchResult(SearchResult result, String keyword) {
        // The list is rebuilt from scratch each time and replaces the adapter's data entirely.
        List<SearchBean> data = new ArrayList<>();

        if (result != null) {
            // In purchase mode the airport, flight and service lists are dropped from the result,
            // so only business entries can appear.
            if(searchType==1){
                result.setAirportInfoList(null);
                result.setFlightNoList(null);
                result.setServiceList(null);
            }
            if (result.getFlightNoList() != null && result.getFlightNoList().size() > 0) {
                // Each group starts with a header item (itemType 2) carrying the group's type,
                // followed by one row (itemType 1) per entry; type 0 marks flights.
                SearchBean searchBean = new SearchBean();
                searchBean.setItemType(2);
                searchBean.setType(0);
                data.add(searchBean);
                for (SearchResult.FlightNoListBean flightNoListBean : result.getFlightNoList()) {
                    SearchBean bean = new SearchBean();
                    bean.setType(0);
                    bean.setValue(flightNoListBean.getFlightNo());
                    // A flight row uses its flight number as both its display value and its id.
                    bean.setId(flightNoListBean.getFlightNo());
                    bean.setItemType(1);
                    data.add(bean);
                }
            }
            if (result.getBusinessList() != null && result.getBusinessList().size() > 0) {
                SearchBean searchBean = new SearchBean();
                searchBean.setItemType(2);
                searchBean.setType(1);
                data.add(searchBean);
                for (SearchResult.BusinessListBean businessListBean : result.getBusinessList()) {
                    SearchBean bean = new SearchBean();
                    bean.setType(1);
                    bean.setValue(businessListBean.getName());
                    // A business row shows the name but carries the code as its id.
                    bean.setId(businessListBean.getCode());
                    bean.setItemType(1);
                    data.add(bean);
                }
            }

        }

        searchAdapter.setNewData(data);
        searchAdapter.setKeyword(keyword);
        // For example, keyword "abc" with no matches shows the empty view, while a blank keyword
        // hides it even though the list is empty.
        emptyView.setVisibility(data.size() == 0 && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }
}
