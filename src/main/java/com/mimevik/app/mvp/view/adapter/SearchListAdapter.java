/*
 * Shows search results as a mixed list. View type 2 is a section header with a "more" link, and
 * view type 1 is a result row. A bean's type selects the domain: 0 for flights and 1 for
 * merchants. Tapping a result opens the flight list or the mall for that id. Tapping "more" clears
 * the activity stack down to MainActivity and switches it to the matching tab. setKeyword supplies
 * the text that result rows highlight.
 */
package com.mimevik.app.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.SearchBean;
import com.mimevik.app.mvp.model.params.FlightParams;
import com.mimevik.app.mvp.view.activity.FlightListActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;

import java.util.Date;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.DateUtils;
import unnamed.PriceFormatter;

public class SearchListAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {

    /**
     * Highlighted inside each result value; it starts empty.
     */
    String keyword = "";
    /**
     * Must be an Activity, because returnToMain casts it to finish it.
     */
    Context context;

    public SearchListAdapter(Context context, List<SearchBean> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_search);
        addItemType(2, R.layout.item_search_title);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore plain taps, and the only child view registered for clicks is
                // the header's tv_more.
                if (getItemViewType(position) == 1) {
                    openDetail(getData().get(position).getId(), getData().get(position).getType());
                }
            }
        });

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                returnToMain(getData().get(position).getType());
            }
        });

    }

    /**
     * For both types, the current activity finishes and every stacked activity except MainActivity
     * is closed. Each remaining MainActivity then switches to the flight tab (type 0) or the buy
     * tab (type 1). Any other type does nothing.
     */
    private void returnToMain(int type) {

        switch (type) {
            case 0:
                ((Activity)context).finish();
                ActivityStack.getInstance().finishAllExcept(new Class[]{MainActivity.class});
                for (Activity activity : ActivityStack.getInstance().getActivityList()) {
                    if (activity.getClass() == MainActivity.class) {
                        ((MainActivity) activity).selectFlightTab();
                    }
                }
                break;

            case 1:
                ((Activity)context).finish();
                ActivityStack.getInstance().finishAllExcept(new Class[]{MainActivity.class});
                for (Activity activity : ActivityStack.getInstance().getActivityList()) {
                    if (activity.getClass() == MainActivity.class) {
                        ((MainActivity) activity).selectBuyTab();
                    }
                }
                break;

        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(final BaseViewHolder holder, SearchBean bean) {

        switch (holder.getItemViewType()) {

            case 1:
                TextView tv_value = holder.getView(R.id.tv_value);
                // The keyword is highlighted with a fixed ARGB color in
                // PriceFormatter.highlightKeyword.
                tv_value.setText(PriceFormatter.highlightKeyword(context, bean.getValue(), keyword, 0xFF0064AC, 0, 0));

                // The divider is hidden only under the last item of the whole list. With 5 items,
                // position 4 has no divider.
                holder.setVisible(R.id.divider, holder.getAdapterPosition() != getData().size() - 1);
                break;

            case 2:
                holder.setText(R.id.tv_title, getTitleText(bean.getType()));
                holder.setText(R.id.tv_more, getMoreText(bean.getType()));
                holder.addOnClickListener(R.id.tv_more);

                break;

        }
    }

    /**
     * Type 0 treats the id as a flight number and searches the flight list for today's date in the
     * API format. Type 1 passes the id to MallActivity as "code".
     */
    private void openDetail(String id, int type) {
        switch (type) {

            case 0:
                Intent intent = new Intent(context, FlightListActivity.class);
                FlightParams params = new FlightParams();
                params.setDepDate(DateUtils.toApiDate(new Date()));
                params.setFlightNo(id);
                intent.putExtra("data", params);
                context.startActivity(intent);
                break;

            case 1:
                Intent intent2 = new Intent(context, MallActivity.class);
                intent2.putExtra("code", id);
                context.startActivity(intent2);
                break;

        }
    }

    /**
     * The texts are "More flights" and "More merchants". Other types return null, which leaves the
     * TextView blank.
     */
    private String getMoreText(int type) {
        switch (type) {
            case 0:
                return "更多航班";

            case 1:
                return "更多商家";

            default:
                return null;
        }
    }

    /**
     * The headers read "Today's flights" for type 0 and "Merchants" for type 1.
     */
    private String getTitleText(int type) {
        switch (type) {
            case 0:
                return "今日航班";

            case 1:
                return "商家";

            default:
                return null;
        }
    }

}
