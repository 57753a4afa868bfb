/*
 * Lists bills for payment, with date and status filters, a check box on each payable bill, a
 * select-all box, and a running total of the checked amounts. Each filter change reloads the bills
 * through the presenter. showBills resets the selection, and updateTotal recomputes the sum and
 * may tick select-all when every payable bill is checked. The selectAllByUser flag decides whether
 * unchecking select-all clears every row or only reflects one row being unchecked. Submitting
 * sends the checked payable bill numbers to the presenter, and onOrderCreated opens a success
 * screen or a mini program payment page, then closes this screen and the mall screen.
 */
package com.mimevik.app.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.BillBean;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.presenter.BillListPresenter;
import com.mimevik.app.mvp.view.adapter.BillListAdapter;
import com.mimevik.app.widget.EmptyView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.BillDatePopup;
import unnamed.BillListView;
import unnamed.BillStatusPopup;
import unnamed.DialogUtils;
import unnamed.MiniProgramHelper;
import unnamed.NumberUtils;

public class BillListActivity extends BaseActivity<BillListPresenter> implements BillListView
{
    TextView totalText, statusText, dateText;
    RecyclerView recyclerView;
    BillListAdapter adapter;
    /**
     * Filter values passed to the presenter; null means no filter on that field.
     */
    String selectedDate, selectedStatus;
    /**
     * Each popup is created on first use and reused after that.
     */
    BillStatusPopup statusPopup;
    BillDatePopup datePopup;
    CheckBox selectAllBox;
    /**
     * 是否用户手动全选
     */
    boolean selectAllByUser;

    @Override
    public BillListPresenter createPresenter()
    {
        return new BillListPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.activity_bill_list;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setTitle("缴费账单");
        selectAllBox = findViewById(R.id.cb_all);
        totalText = findViewById(R.id.tv_amount);
        findClickableView(R.id.btn_submit, true);
        statusText = findClickableView(R.id.tv_status, true);
        dateText = findClickableView(R.id.tv_date, true);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BillListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                BillBean bill = (BillBean) adapter.getData().get(position);
                // Only payable bills can be checked; tapping any other bill opens the order page
                // instead.
                if (bill.isCanPay())
                {
                    // A tap on a payable row ends the "selected by user" state, so a later
                    // uncheck of the box clears nothing.
                    selectAllByUser = false;
                    //点击后选中
                    bill.setChecked(!bill.isChecked());
                    // Unchecking the box here fires its listener with false, which clears nothing
                    // because selectAllByUser was just reset.
                    if (!bill.isChecked()) selectAllBox.setChecked(false);
                    CheckBox checkBox = view.findViewById(R.id.cb_check);
                    // The row's check box is set directly instead of rebinding the whole list.
                    checkBox.setChecked(bill.isChecked());
                    updateTotal();
                }
                else
                {
                    //不可进行缴费的账单 跳转到订单页面
                    MiniProgramHelper.openMiniProgramPage(getActivity(), "/pages/transfer/index?type=user_order");
                }
            }
        });
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
            {
                List<BillBean> bills = adapter.getData();
                if (bills != null)
                {
                    // Checking marks every payable bill and leaves non-payable bills as they are.
                    if (checked)
                    {
                        int payableCount = 0;
                        for (BillBean bill : bills)
                        {
                            if (!bill.isCanPay()) continue;
                            payableCount++;
                            bill.setChecked(true);
                        }
                        // With no payable bill the box is unchecked again. That nested listener
                        // call sees selectAllByUser false and clears nothing, and the return skips
                        // the redraw here because no row changed.
                        if (payableCount == 0)
                        {
                            selectAllBox.setChecked(false);
                            showToastResId(R.string.no_payable_bill);
                            return;
                        }
                        else selectAllByUser = true;
                    }
                    else
                    {
                        // Rows are cleared only after a select-all, whether ticked by the user or
                        // by updateTotal, not when a single row was unchecked.
                        if (selectAllByUser)
                        {
                            for (BillBean bill : bills)
                            {
                                bill.setChecked(false);
                            }
                            selectAllByUser = false;
                        }
                    }
                }
                // Redraws every row because any number of check states may have changed.
                adapter.notifyDataSetChanged();
                updateTotal();
            }
        });
        reloadBills();
    }

    @Override
    public void showBills(List<BillBean> bills)
    {
        adapter.setNewData(bills);
        adapter.setEmptyView(new EmptyView(this));
        // Resets select-all for the new data. If the box was checked with selectAllByUser set, the
        // listener also unchecks the newly loaded bills.
        selectAllBox.setChecked(false);
        updateTotal();
    }

    @Override
    public void onOrderCreated(CreateOrderResult order, String errMsg)
    {
        // An error message takes priority. An order without an order number does nothing and
        // leaves the screen open.
        if (errMsg != null) DialogUtils.showMessage(this, getString(R.string.bill_failed), errMsg);
        else if (order != null && order.getOrderNo() != null)
        {
            if (order.isPayFinish())
            {
                //已支付完成 跳转到下单成功页面
                //构建商品数据
                GoodsParams goodsParams = new GoodsParams();
                goodsParams.setProductName("员工缴费");
                Intent intent = new Intent(this, OrderSuccessActivity.class);
                intent.putExtra("data", goodsParams);
                intent.putExtra("orderNo", order.getOrderNo());
                startActivity(intent);
            }
            else
            {
                // The inner page path carries its own query with ? and &, so it is URL-encoded
                // before it becomes the type parameter of the outer path.
                String page = "user_pay?orderNo=" + order.getOrderNo() + "&orderType=bill";
                MiniProgramHelper.openMiniProgramPage(this, "/pages/transfer/index?type=" + Uri.encode(page));
            }
            // Both the success branch and the payment branch close this screen and the mall
            // screen.
            finish();
            ActivityStack.getInstance().finishActivity(MallActivity.class);//销毁商城页面
        }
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
        int id = v.getId();
        if (id == R.id.btn_submit)
        {
            //提交账单
            submitPayment();
        }
        else if (id == R.id.tv_date)
        {
            //选择日期
            if (datePopup == null)
            {
                // onSelected gets a null value for the unfiltered choice, which restores the
                // default date label and the non-filter color.
                datePopup = new BillDatePopup(this)
                {

                    @Override
                    public void onSelected(String text, String value)
                    {
                        selectedDate = value;
                        reloadBills();
                        setFilterText(dateText, value == null ? getString(R.string.bill_date) : text, value != null);
                    }

                    @Override
                    public void onDismiss()
                    {
                        dateText.setActivated(false);
                    }
                };
            }
            datePopup.show(findViewById(R.id.layout_main), dateText);
            // The text stays activated while the popup is shown and is reset in onDismiss.
            dateText.setActivated(true);
        }
        else if (id == R.id.tv_status)
        {
            if (statusPopup == null)
            {
                //选择缴费状态
                statusPopup = new BillStatusPopup(this)
                {
                    @Override
                    public void onSelected(String text, String value)
                    {
                        selectedStatus = value;
                        reloadBills();
                        // Any status choice is shown in the filter color.
                        setFilterText(statusText, text, true);
                    }

                    @Override
                    public void onDismiss()
                    {
                        statusText.setActivated(false);
                    }
                };
            }
            statusPopup.show(findViewById(R.id.layout_main), statusText);
            statusText.setActivated(true);
        }
    }

    private void reloadBills()
    {
        presenter.loadBills(selectedDate, selectedStatus);
    }

    private void setFilterText(TextView view, String text, boolean isFilter)
    {
        view.setText(text);
        // The first color marks an active filter, the second the default state.
        view.setTextColor(isFilter ? 0xFF0064AC : 0xFF222222);
    }

    /**
     * 更新总计
     */
    private void updateTotal()
    {
        List<BillBean> bills = adapter.getData();
        int checkedCount = 0, uncheckedCount = 0;
        BigDecimal totalAmount = new BigDecimal(0);
        if (bills != null)
        {
            for (BillBean bill : bills)
            {
                // Non-payable bills count toward neither total, so they cannot block the automatic
                // select-all.
                if (!bill.isCanPay()) continue;
                if (bill.isChecked())
                {
                    checkedCount++;
                    // Amounts are summed as BigDecimal and turned into a double only for the check
                    // and display below.
                    totalAmount = totalAmount.add(new BigDecimal(bill.getBillAmount()));
                }
                else uncheckedCount++;
            }
            // Example: three payable bills are checked one by one; after the third, checked is 3
            // and unchecked is 0, so the box is ticked. That fires the listener with true, which
            // sets selectAllByUser and calls updateTotal again. The second pass skips this line,
            // so there is no loop.
            if (checkedCount > 0 && uncheckedCount == 0 && !selectAllByUser) selectAllBox.setChecked(true);
        }
        // A zero total, including when nothing is checked, leaves the text empty.
        if (totalAmount.doubleValue() > 0) totalText
                .setText(getString(R.string.total_amount2) + "¥" + NumberUtils.format(totalAmount.doubleValue()));
        else totalText.setText("");
    }

    /**
     * 提交账单
     */
    private void submitPayment()
    {
        List<BillBean> bills = adapter.getData();
        List<String> billNos = new ArrayList<>();
        if (bills != null)
        {
            for (BillBean bill : bills)
            {
                // Only bills that are both payable and checked are sent.
                if (bill.isCanPay() && bill.isChecked()) billNos.add(bill.getBillNo());
            }
        }
        if (billNos.size() > 0) presenter.submitOrder(billNos);
        else showToastResId(R.string.select_payable_bill_tips);
    }

    @Override
    public void hideLoading()
    {
        ViewDefaults.hideLoading(this);
    }

}
