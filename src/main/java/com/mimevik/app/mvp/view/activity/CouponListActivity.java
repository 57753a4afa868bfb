/*
 * Lists the vouchers for one merchant and returns the chosen one to the caller. The merchant ID
 * and the order amount come from the intent. A tapped voucher is returned as "id" and "amount"
 * only if the order amount reaches its limit; otherwise a toast refuses it. The cancel button
 * appears once vouchers are loaded and returns an empty id with amount 0, so the caller also gets
 * RESULT_OK when no voucher is used.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.CouponBean;
import com.mimevik.app.mvp.presenter.CouponListPresenter;
import com.mimevik.app.mvp.view.adapter.CouponListAdapter;
import com.mimevik.app.widget.EmptyView;

import java.util.List;

import unnamed.CouponListView;

public class CouponListActivity extends BaseActivity<CouponListPresenter> implements CouponListView
{
    RecyclerView recyclerView;
    CouponListAdapter adapter;
    Button cancelButton;

    @Override
    public CouponListPresenter createPresenter()
    {
        return new CouponListPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setTitle("我的代金券");
        //商户ID
        String merchantId = getIntent().getStringExtra("merchantId");
        //金额
        double amount = getIntent().getDoubleExtra("amount", 0);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CouponListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only the merchant ID goes to the presenter; the amount is checked locally when a voucher
        // is tapped.
        presenter.loadCoupons(merchantId);
        cancelButton = findClickableView(R.id.btn_cancel, true);
        // Stays hidden until showCoupons reports at least one voucher.
        cancelButton.setVisibility(View.GONE);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                CouponBean coupon = (CouponBean) adapter.getData().get(position);
                // Example: an amount of 50 is accepted for a voucher with limit 50 and refused for
                // one with limit 60; equal values pass.
                if (amount >= coupon.getLimitMoney())
                {
                    Intent intent = new Intent();
                    intent.putExtra("id", coupon.getId());
                    intent.putExtra("amount", coupon.getAmount());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else showToast("当前代金券不可用");
            }
        });
    }

    @Override
    public void showCoupons(List<CouponBean> coupons)
    {
        EmptyView emptyView = new EmptyView(this);
        emptyView.setMessage("暂无可用代金券");
        // The empty view is set before the data, so an empty result shows the no-voucher message.
        adapter.setEmptyView(emptyView);
        adapter.setNewData(coupons);
        // With no vouchers there is nothing to decline, so the cancel button is hidden.
        if (coupons == null || coupons.size() == 0) cancelButton.setVisibility(View.GONE);
        else cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getActivity()
    {
        super.getActivity();
        return this;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.btn_cancel)
        {
            Intent intent = new Intent();
            // An empty id with amount 0 is returned under RESULT_OK, the same code used for a real
            // selection.
            intent.putExtra("id", "");
            intent.putExtra("amount", 0);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void hideLoading()
    {
        ViewDefaults.hideLoading(this);
    }
}
